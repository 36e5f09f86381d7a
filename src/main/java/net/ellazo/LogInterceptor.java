/*
 * Adds common parameters to outgoing POST requests, logs every exchange and checks replies for a
 * forced re-login. Form bodies are re-sent as one urlencoded string made of the original fields
 * followed by the common fields, multipart bodies are rebuilt from their parts, and other requests
 * pass unchanged. After the call it buffers the whole response body, records the server Date
 * header in AppConfig.serverDate and logs the request, parameters, status, body and elapsed time.
 * It then returns a response carrying the buffered body.
 */
package net.ellazo;

import android.os.Build;

import com.obnedex.pbk.MyApplication;
import com.obnedex.pbk.data.ResultData;
import com.obnedex.pbk.utils.UserSession;
import com.obnedex.pbk.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import config.AppConfig;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * ApiClient's logging and timeout clients add it after the pass-through interceptor.
 */
public class LogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        // 拿到请求方式
        String method = oldRequest.method();
        // Stays empty unless a POST body was read. It only feeds the log line, except for form
        // bodies, where it also becomes the new body.
        String postBodyString = "";
        // 只针对post请求添加公参
        Request.Builder requestBuilder = null;
        // Case-sensitive, which matches OkHttp's uppercase method names.
        if (method.equals("POST")) {
            // 添加新的参数
            RequestBody oldRequestBody = oldRequest.body();
            // 1 表单提交
            if (oldRequestBody instanceof FormBody) {
                LogUtil.error("FormBody: " + chain.request().url());
                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                formBodyBuilder.add("systemVersion", Build.VERSION.RELEASE);
                formBodyBuilder.add("pVersion", AppConfig.pVersion);
                formBodyBuilder.add("version", AppConfig.version);
                // "_test" is removed so the server sees the base channel, so "abc_test" is sent as
                // "abc", while ApiClient still picks the test gateway from the full name.
                formBodyBuilder.add("channel", AppConfig.channel.replace("_test", ""));
                formBodyBuilder.add("appInfo", AppConfig.appInfoPrefix + "_" + AppConfig.appInfoSuffix);
                formBodyBuilder.add("system", "android");
                formBodyBuilder.add("traderName", "pb_app");
                formBodyBuilder.add("token", UserSession.getToken2());
                FormBody newBody = formBodyBuilder.build();
                // Both bodies are already urlencoded, so joining them with "&" needs no
                // re-encoding: "data=x" becomes "data=x&systemVersion=…". An empty original gives
                // no leading "&", and a key present in both is sent twice.
                postBodyString = bodyToString(oldRequest.body());
                postBodyString += ((postBodyString.length() > 0) ? "&" : "") + bodyToString(newBody);
                requestBuilder = oldRequest
                        .newBuilder()
                        .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), postBodyString));
            }
            // 2 文件二进制
            else if (oldRequestBody instanceof MultipartBody) {
                LogUtil.error("MultipartBody: " + chain.request().url());
                List<MultipartBody.Part> parts = ((MultipartBody) oldRequestBody).parts();
                MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
                // Parts are reused as they are under a fresh boundary. Each part body is also
                // written once into memory for the log string, so a file part is read twice.
                multipartBuilder.setType(MultipartBody.FORM);
                postBodyString = "";
                for (MultipartBody.Part part : parts) {
                    // 多个part
                    multipartBuilder.addPart(part);
                    postBodyString += bodyToString(part.body()) + "\n";
                }
                // 重新build
                requestBuilder = oldRequest
                        .newBuilder()
                        .post(multipartBuilder.build());
            } else {
                LogUtil.error("other: " + chain.request().url());
                // POST bodies that are neither form nor multipart are left as they are.
                requestBuilder = oldRequest.newBuilder();
            }
        } else {
            LogUtil.error("other 2: " + chain.request().url());
            requestBuilder = oldRequest.newBuilder();
        }
        // 创建新的请求
        final Request newRequest = requestBuilder.build();
        // Elapsed time covers the rest of the chain, including the network exchange.
        final long cur = System.currentTimeMillis();
        Response response = chain.proceed(newRequest);
        final long dur = System.currentTimeMillis() - cur;
        final MediaType contentType = response.body().contentType();
        // string() reads the whole body into memory and consumes it, which is why the response is
        // rebuilt before returning.
        final String content = response.body().string();
        final int httpCode = response.code();
        Date date = response.headers().getDate("Date");
        // A reply without a Date header sets serverDate to null.
        AppConfig.serverDate = date;
        LogUtil.error("-------start:" + method + "|" + newRequest.toString() +
                "\n|" + (method.equalsIgnoreCase("POST") ? ("post参数{" + postBodyString + "}\n|") : "") +
                "httpCode=" + httpCode + ";Response:" + content + "\n|----------End:" + dur + "毫秒----------" +
                " data: " + (date != null ? date : "")
        );
        ResultData resultBean = null;
        try {
            // Gson returns null for an empty body and throws JsonSyntaxException for non-JSON
            // text. Either way resultBean stays null and no re-login check runs.
            resultBean = new Gson().fromJson(content, ResultData.class);
        } catch (JsonSyntaxException e) {
            // 非 JSON 的返回（错误页、文本、文件）原样交给调用方
        }
        if (resultBean != null) {
            // The literal comes first so a null ret does not throw; the check runs for every
            // parsed reply, whatever its HTTP status.
            if ("-999".equals(resultBean.getRet())) {
                MyApplication.getInstance().forceRelogin(resultBean.getMsg());
            }
        }
        // Re-wraps the buffered text with the original content type so Retrofit's converter can
        // still read it.
        return response.newBuilder()
                .body(ResponseBody.create(contentType, content))
                .build();
    }

    /**
     * Writes a body into an Okio buffer and decodes it as UTF-8. A null body gives "", and an
     * IOException gives "did not work", which then ends up wherever the result is used.
     */
    private static String bodyToString(final RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            if (request != null)
                request.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }
}
