/*
 * Serves HTTP on a loopback port chosen when the server is created; start must be called before
 * any request is answered, because the thread pool is set there. handle strips leading slashes
 * from the path. GET requests go to get, which answers the WeChat token call and the file routes.
 * A multipart POST is answered only for upload_img. Any other POST is decoded as a form, and its
 * "data" JSON is kept per path for lastRequest before Store.api answers it. A null answer becomes
 * a 404 and a RuntimeException a 500. Generated PNGs are cached per path, and zips per book until
 * publishBookVersion drops them.
 */
package backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend replacement used by tests and the start command (test code, not part of the app).
 * A small HTTP server on a free port of 127.0.0.1 (the JDK's HttpServer) that answers every path of
 * net.ellazo.ApiService (form POSTs whose field "data" is the bean's JSON, plus LogInterceptor's
 * common fields such as token), WeChat's GET sns/oauth2/access_token, covers and other images
 * (img/*.png placeholders), uploaded pictures (upload/*), the package an update offers (apk/*.apk)
 * and the password zips of the books (books/&lt;id&gt;.zip). The rules and in-memory state are in
 * Store, seeded from /seed.json; the files are made by Media.
 * <p>
 * How a book reaches the app: pb/book/detail gives zip_url and "password" (the zip password,
 * AES/ECB/PKCS5Padding with bookKey, Base64) only to members or for free books; BookDownloader hands
 * that password to the start hook (decrypted by BookDetailActivity) and takes the size from the zip
 * answer's Content-Length.
 */
public class BackendServer {

    private final HttpServer server;
    private final Store store;
    private ExecutorService pool;
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<Integer, byte[]> zips = new HashMap<>();
    private final Map<String, JsonObject> asked = new HashMap<>();

    /** @param bookKey the app's R.string.real_pwd, used to encrypt the zip passwords. Binds the port. */
    public BackendServer(String bookKey) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        store = new Store(bookKey, url(), readSeed());
        server.createContext("/", this::handle);
    }

    public void start() {
        pool = Executors.newCachedThreadPool();
        server.setExecutor(pool);
        server.start();
    }

    /** "http://127.0.0.1:PORT/": the app's AppConfig.baseUrl and wxApiBaseUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        if (pool != null) {
            pool.shutdownNow();
        }
    }

    // ------------------------------------------------------------------ calls for tests only

    /** Makes the user a member for a year (the only way to membership). */
    public void makeMember(String uid) {
        store.makeMember(uid, 365);
    }

    /** Publishes a new version of the book's zip (its zipVersion goes up by one). */
    public void publishBookVersion(int bookId) {
        store.newZipVersion(bookId);
        synchronized (zips) {
            zips.remove(bookId);
        }
    }

    /** The SMS code last issued for the phone by pb/passport/sendSmsCodeV1 (null if none pending). */
    public String smsCodeFor(String phone) {
        return store.smsCodeFor(phone);
    }

    /** Registers a WeChat auth code (what SendAuth.Resp carries) for the WeChat user openid/unionid. */
    public void addWxCode(String code, String openid, String unionid) {
        store.addWxCode(code, openid, unionid);
    }

    /** What pb/app/up answers: up 1 when the client's version is older than version. */
    public void setUpdate(String version, boolean force, String content, String url) {
        store.setUpdate(version, force, content, url);
    }

    /** What pb/activity/popInfo answers for the type (1 = splash ad): show 1 with this picture and link. */
    public void showPop(int type, String id, String imgUrl, String url, String clickType) {
        store.showPop(type, id, imgUrl, url, clickType);
    }

    /** Adds a message for every user (type 1 with picture, 2 plain text); returns its id. */
    public String addMessage(int type, String title, String content) {
        return store.addMessage(type, title, content);
    }

    /** Gives the user a coupon (what a finished task or an invited friend earns); createTime in millis. */
    public void addTicket(String uid, String name, int day, long createTime) {
        store.addTicket(uid, name, day, createTime);
    }

    /** The push client id the user's app last sent with pb/app/pushinfo ("" if none). */
    public String pushClientIdOf(String uid) {
        return store.pushClientIdOf(uid);
    }

    /** A fresh valid login token of the user (null for an unknown uid). */
    public String tokenFor(String uid) {
        return store.tokenFor(uid);
    }

    /** The uid of the phone user (null if none). */
    public String uidOfPhone(String phone) {
        return store.uidOfPhone(phone);
    }

    /** Adds a book to the catalogue (not free, 3-6 years, no series); returns its id. */
    public int addBook(String name) {
        return store.addBook(name);
    }

    /** Adds a topic group holding the books; returns its id. */
    public int addGroup(String name, int... bookIds) {
        return store.addGroup(name, bookIds);
    }

    /** The bean (form field "data") the app last sent to the path (null if the path was not asked). */
    public JsonObject lastRequest(String path) {
        synchronized (asked) {
            return asked.get(path);
        }
    }

    // ------------------------------------------------------------------ HTTP

    private static String readSeed() {
        try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
            if (in != null) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
            return new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = readAll(ex.getRequestBody());
            if ("GET".equals(ex.getRequestMethod())) {
                get(ex, path);
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, Object> answer;
            if (type != null && type.startsWith("multipart/form-data")) {
                answer = "upload_img".equals(path) ? upload(type, body) : null;
            } else {
                Map<String, String> form = decodeForm(new String(body, StandardCharsets.UTF_8));
                JsonObject data = new JsonObject();
                String json = form.get("data");
                if (json != null && !json.isEmpty()) {
                    JsonElement e = new JsonParser().parse(json);
                    data = e.isJsonObject() ? e.getAsJsonObject() : data;
                }
                synchronized (asked) {
                    asked.put(path, data);
                }
                answer = store.api(path, data, form);
            }
            if (answer == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                sendJson(ex, answer);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void get(HttpExchange ex, String path) throws IOException {
        if ("sns/oauth2/access_token".equals(path)) {
            sendJson(ex, store.wxAccessToken(decodeForm(ex.getRequestURI().getRawQuery())));
        } else if (path.matches("img/[\\w.-]+\\.png")) {
            byte[] png;
            synchronized (images) {
                png = images.computeIfAbsent(path, p -> p.startsWith("img/cover_")
                        ? Media.png(p, 240, 320) : Media.png(p, 320, 200));
            }
            send(ex, 200, "image/png", png);
        } else if (path.matches("books/\\d+\\.zip")) {
            int id = Integer.parseInt(path.substring(6, path.length() - 4));
            byte[] zip;
            synchronized (zips) {
                zip = zips.containsKey(id) ? zips.get(id) : store.zipOf(id);
                zips.put(id, zip);
            }
            if (zip == null) {
                send(ex, 404, "text/plain", "no such book".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/zip", zip);
            }
        } else if (path.matches("apk/[\\w.-]+\\.apk") && store.apkOf(path) != null) {
            send(ex, 200, "application/vnd.android.package-archive", store.apkOf(path));
        } else if (path.startsWith("upload/") && store.uploaded(path.substring(7)) != null) {
            send(ex, 200, "image/" + (path.endsWith(".png") ? "png" : "jpeg"), store.uploaded(path.substring(7)));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** upload_img: takes the first part that carries a file name. */
    private Map<String, Object> upload(String contentType, byte[] body) {
        String boundary = "--" + contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] sep = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int headStart = at + sep.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, sep, headStart);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            if (head.contains("filename=")) {
                String name = head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1");
                byte[] content = new byte[Math.max(0, next - 2 - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, content, 0, content.length);
                return store.upload(name, content);
            }
            at = next;
        }
        return store.upload(null, null);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> decodeForm(String text) {
        Map<String, String> form = new HashMap<>();
        if (text == null) {
            return form;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return form;
    }

    private static void sendJson(HttpExchange ex, Object answer) throws IOException {
        send(ex, 200, "application/json;charset=UTF-8", new GsonBuilder().disableHtmlEscaping().create().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** Always with a Content-Length (BookDownloader takes the zip size from it). */
    private static void send(HttpExchange ex, int status, String type, byte[] content) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, content.length == 0 ? -1 : content.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(content);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
