/*
 * Downloads one URL into dirPath/fileName using OkHttp's asynchronous queue. It streams the body
 * to disk and reports percent progress, the saved File or an Exception to a DownloadListener.
 */
package com.obnedex.pbk.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {

    private final OkHttpClient client;

    public FileDownloader() {
        client = new OkHttpClient();
    }

    /**
     * All three callbacks arrive on OkHttp's background thread, not the UI thread, so listeners
     * must post any view changes themselves.
     */
    public interface DownloadListener {
        void onProgress(int progress);

        void onComplete(File file);

        void onError(Exception e);
    }

    public void downloadFile(String url, String dirPath, String fileName, DownloadListener listener) {
        Request request = new Request.Builder()
                .url(url)
                .build();

        OkHttpClient probeClient = new OkHttpClient();
        try {
            probeClient.newCall(request).execute().close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // enqueue returns at once, and the download continues on an OkHttp thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An error status (such as not found) is a failed download, not a file.
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onError(new IOException("HTTP " + response.code()));
                    return;
                }
                byte[]  buffer = new byte[1024 * 1024];
                long total = 0;
                // The target directory and any missing parents are created before the file. An
                // existing file of the same name is overwritten.
                File file = new File(dirPath);
                if (!file.exists()) {
                    file.mkdirs();
                }

                File  fileNew = new File(file,fileName);
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    long length = response.body().contentLength();
                    fos = new FileOutputStream(fileNew);
                    while (true) {
                        int read = is.read(buffer);
                        if (read == -1) break;
                        fos.write(buffer, 0, read);
                        total += read;
                        // This is the percent of contentLength received so far; for example,
                        // 524288 of 2097152 bytes gives 0.25 × 100 = 25. It is reported after
                        // every chunk, so the same value can repeat.
                        int progress = (int) ((total * 1.0f / length) * 100);
                        listener.onProgress(progress);
                    }
                    fos.flush();
                    listener.onComplete(fileNew);
                } catch (Exception e) {
                    // Any failure while reading or writing, including one thrown by a listener
                    // callback, is reported through onError. A partly written file is left in
                    // place.
                    listener.onError(e);
                } finally {
                    try {
                        if (is != null) is.close();
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
