package backend;

import net.lingala.zip4j.io.outputstream.ZipOutputStream;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import com.google.gson.Gson;

/**
 * Part of the backend replacement (test code, not the app): makes the files it serves.
 * Placeholder PNGs (one solid colour each, drawn headless with java.awt), the password-protected
 * book zips (zip4j, AES) laid out as BookDetailActivity/ReadBookActivity/ReadChEnBookActivity read
 * them (config.json = BookConfigData, page pictures, page voices and background music beside it; the
 * sounds are short silent WAVs), and the AES/ECB/PKCS5Padding + Base64 encryption of the zip password that
 * AesDecryptor undoes with the app's R.string.real_pwd.
 */
final class Media {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private Media() {
    }

    /** A w x h PNG of one colour chosen from the name, so different images look different. */
    static byte[] png(String name, int w, int h) {
        float hue = (name.hashCode() & 0xffff) / 65535f;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(hue, 0.45f, 0.9f));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Name of page i (1-based) picture inside the zip; en for the English picture of a bilingual book. */
    static String pageName(int i, boolean en) {
        return "page_" + i + (en ? "_en" : "") + ".png";
    }

    /** Name of page i (1-based) voice inside the zip; en for the English voice of a bilingual or English book. */
    static String voiceName(int i, boolean en) {
        return "voice_" + i + (en ? "_en" : "") + ".wav";
    }

    /** A short silent sound: 0.2 s of 8 kHz, 8-bit mono WAV. */
    static byte[] wav() {
        byte[] pcm = new byte[1600];
        Arrays.fill(pcm, (byte) 128);
        AudioFormat format = new AudioFormat(8000f, 8, 1, false, false);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), format, pcm.length), AudioFileFormat.Type.WAVE, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /**
     * The book zip: config.json (BookConfigData's fields), the page pictures and sounds at the zip's root,
     * since the app extracts it straight into books/&lt;id&gt;/book_&lt;id&gt;/.
     */
    static byte[] bookZip(Store.Book b, String password) {
        List<Map<String, Object>> pages = new ArrayList<>();
        for (int i = 1; i <= b.pages; i++) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("voice", voiceName(i, false));
            p.put("pic", pageName(i, false));
            p.put("voiceEn", b.language != 0 ? voiceName(i, true) : "");
            p.put("picEn", b.language == 1 ? pageName(i, true) : "");
            pages.add(p);
        }
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("bgVoice", "bg.wav");
        config.put("bookName", b.name);
        config.put("version", b.zipVersion);
        config.put("bookId", b.id);
        config.put("pageList", pages);
        config.put("direction", b.direction);
        config.put("language", b.language);

        int w = b.direction == 0 ? 480 : 270;
        int h = b.direction == 0 ? 270 : 480;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes, password.toCharArray())) {
            put(zip, "config.json", new Gson().toJson(config).getBytes(StandardCharsets.UTF_8));
            put(zip, "bg.wav", wav());
            for (int i = 1; i <= b.pages; i++) {
                put(zip, pageName(i, false), png(b.id + "/" + i, w, h));
                put(zip, voiceName(i, false), wav());
                if (b.language == 1) {
                    put(zip, pageName(i, true), png(b.id + "/" + i + "/en", w, h));
                }
                if (b.language != 0) {
                    put(zip, voiceName(i, true), wav());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** The app package offered by pb/app/up (a stand-in: a plain zip holding only the version it offers). */
    static byte[] apk(String version) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, byte[] content) throws IOException {
        ZipParameters params = new ZipParameters();
        params.setFileNameInZip(name);
        params.setEncryptFiles(true);
        params.setEncryptionMethod(EncryptionMethod.AES);
        params.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
        zip.putNextEntry(params);
        zip.write(content);
        zip.closeEntry();
    }

    /** AES/ECB/PKCS5Padding with the 16-byte key, then Base64: what AesDecryptor.decryptFromBase64 reverses. */
    static String encrypt(String plain, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
