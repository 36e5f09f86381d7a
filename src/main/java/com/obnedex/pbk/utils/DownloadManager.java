/*
 * Extracts a zip archive, optionally password-protected, into a target directory with zip4j on the
 * calling thread, and reports the outcome to an optional listener.
 */
package com.obnedex.pbk.utils;

import net.lingala.zip4j.ZipFile;

/**
 * 解压加密的书本zip。unzip 在调用线程上同步执行，回调也在该线程上。
 */
public class DownloadManager {
    private static DownloadManager instance;

    private DownloadManager() {
    }

    public synchronized static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void unzip(String zipPath, String targetPath, String pwd, DownloadListener listener) {
        ZipFile zipFile = null;
        try {
            // A null pwd opens the archive without a password.
            zipFile = pwd != null ? new ZipFile(zipPath, pwd.toCharArray()) : new ZipFile(zipPath);
            zipFile.extractAll(targetPath);
            if (listener != null) {
                listener.onSuccess();
            }
        } catch (Exception e) {
            // Any failure, from opening through extraction, is logged and reported once through
            // onFailure with the exception message, which may be null.
            LogUtil.error("unzip error: " + e.getMessage());
            if (listener != null) {
                listener.onFailure(e.getMessage());
            }
        } finally {
            // Closed whether extraction succeeded or not; a failing close is only printed and does
            // not change the outcome already reported.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface DownloadListener {
        void onSuccess();

        void onFailure(String exceptionMsg);
    }
}
