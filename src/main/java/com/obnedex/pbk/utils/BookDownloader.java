/*
 * Downloads a book archive over HTTP on a shared pool of ten worker threads, saves it to a given
 * path and hands it to DownloadManager to unzip. A bookId stays in downloadingIds from the
 * download call until its task's finally block, so repeat requests for a book in progress are
 * ignored. Each stage is reported by posting a small Runnable to the caller's Handler, which calls
 * UserSession.extraHooks with the bookId. The worker blocks on the posted start task before it
 * unzips.
 */
package com.obnedex.pbk.utils;

import android.os.Handler;

import com.obnedex.pbk.mvp.ui.BaseFragmentActivity;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class BookDownloader {
    private static BookDownloader instance = null;
    private ExecutorService executor = null;
    List<String> downloadingIds;

    private BookDownloader() {
    }

    /**
     * The pool is created on first use and reused for all later downloads. At most ten tasks run
     * at once, and the rest wait in its queue.
     */
    private ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(10);
        }
        return executor;
    }

    public synchronized static BookDownloader getInstance() {
        if (instance == null) {
            instance = new BookDownloader();
        }
        return instance;
    }

    /**
     * Arguments are passed on under other names: catchPath becomes the task's filePath, start
     * becomes its key (passed to unzip), and bookPass becomes its password (given to the onStart
     * hook).
     */
    public void download(final BaseFragmentActivity activity, final String uri, final String catchPath, final String start, final String bookId, String bookPass, final Handler handler) {
        if (downloadingIds == null) {
            // The list is synchronized because worker threads remove ids from it while callers add
            // them.
            downloadingIds = Collections.synchronizedList(new ArrayList<String>());
        }

        // A second request for the same bookId, while its task is queued or running, returns
        // silently and calls no hook.
        if (downloadingIds.contains(bookId)) {
            return;
        }
        downloadingIds.add(bookId);

        getExecutor().execute(new DownloadTask(this, uri, handler, bookId, bookPass, catchPath, activity, start));
    }

    class DownloadTask implements Runnable {
        final String url;
        final Handler handler;
        final String bookId;
        final String password;
        final String filePath;
        final BaseFragmentActivity activity;
        final String key;
        final BookDownloader owner;

        DownloadTask(BookDownloader owner, String url, Handler handler, String bookId, String password, String filePath, BaseFragmentActivity activity, String key) {
            this.owner = owner;
            this.url = url;
            this.handler = handler;
            this.bookId = bookId;
            this.password = password;
            this.filePath = filePath;
            this.activity = activity;
            this.key = key;
        }

        @Override
        public void run() {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                HttpClient client = new DefaultHttpClient();
                HttpGet request = new HttpGet(url);

                HttpResponse response = client.execute(request);
                // Any status other than 200 is thrown here and reported through the catch block as
                // a failure.
                if (response.getStatusLine().getStatusCode() != 200) {
                    throw new IOException("HTTP " + response.getStatusLine().getStatusCode());
                }
                HttpEntity entity = response.getEntity();

                // HttpEntity reports a negative length when the size is unknown, and that value is
                // passed as is to onTotalSize.
                int max = (int) entity.getContentLength();
                //通知下载开始
                handler.post(new SetMaxProgressTask(max));

                LogUtil.error("password: ***");
                // Wrapped in a FutureTask so the worker can later block on get() until the Handler
                // thread has run onStart. An exception thrown by onStart comes back there as an
                // ExecutionException and ends in the failure path.
                FutureTask<Void> startTask = new FutureTask<>(new ShowStartTask(), null);
                handler.post(startTask);

                is = entity.getContent();

                // The parent directory is everything before the last slash. A path with no slash
                // makes substring throw, which is reported as a download failure.
                String dir = filePath.substring(0, filePath.lastIndexOf("/"));

                File destDir = new File(dir);
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }

                File destFile = new File(filePath);
                if (!destFile.exists()) {
                    destFile.createNewFile();
                }
                fos = new FileOutputStream(destFile);
                byte[] buffer = new byte[1024 * 1024];
                int length;
                int count = 0;
                while (true) {
                    // The file is checked before every read, so deleting it mid-download ends the
                    // task with a "file deleted!" failure.
                    if (destFile.exists()) {
                        length = is.read(buffer);
                        if (length > 0) {
                            count = count + length;
                        }
                        // Progress is posted after every read, including the last, with the
                        // running byte total. For example, reads of 1 MB and 300 KB post 1048576,
                        // then 1355776, then 1355776 again at end of stream.
                        handler.post(new UpdateProgressTask(count));

                        // A read of zero bytes is treated as end of stream, just like -1.
                        if (length <= 0) {
                            handler.post(new ShowFinishTask());
                            LogUtil.error("开始解压！！！");

                            //解压缩（密码在主线程的开始事件里解密并缓存，先等它完成）
                            startTask.get();
                            // unzip receives the key, the password cached for this book and a
                            // listener that posts the outcome back to the same Handler.
                            DownloadManager.getInstance().unzip(filePath, key, DataCache.getInstance().getString("book_id_pwd" + bookId), new UnzipListener(this));
                            LogUtil.error("跳出下载循环 break");
                            break;
                        }
                        fos.write(buffer, 0, length);
                    } else {
                        LogUtil.error("downloading no file: " + destFile.getPath());
                        throw new RuntimeException("file deleted!");
                    }
                }
                LogUtil.error("跳出下载循环");
            } catch (Throwable e) {
                e.printStackTrace();
                LogUtil.error("下载失败：" + e.getMessage());
                //通知出现异常
                handler.post(new ShowErrorTask(e));
            } finally {

                // This runs on success and failure alike, freeing the bookId for a new download
                // request whenever this method exits.
                owner.downloadingIds.remove(bookId);
                LogUtil.error("下载finally");

                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * The Handler-thread tasks below read bookId and the other fields of their enclosing
         * DownloadTask.
         */
        class ShowErrorTask implements Runnable {
            final Throwable throwable;

            ShowErrorTask(Throwable t) {
                throwable = t;
            }

            @Override
            public void run() {
                UserSession.extraHooks.onFailure(bookId, throwable.getMessage());
            }
        }

        class ShowStartTask implements Runnable {
            @Override
            public void run() {
                UserSession.extraHooks.onStart(bookId, password);
            }
        }

        class ShowFinishTask implements Runnable {
            @Override
            public void run() {
                LogUtil.error("下载完成！");
                // The dialog is skipped when there is no activity or it is finishing, and either
                // unzip outcome dismisses it again.
                if (activity != null && !activity.isFinishing()) {
                    activity.showProgressDialog();
                }
            }
        }

        class SetMaxProgressTask implements Runnable {
            final int max;

            SetMaxProgressTask(int max) {
                this.max = max;
            }

            @Override
            public void run() {
                UserSession.extraHooks.onTotalSize(bookId, max);
            }
        }

        class UpdateProgressTask implements Runnable {
            final int progress;

            UpdateProgressTask(int progress) {
                this.progress = progress;
            }

            @Override
            public void run() {
                UserSession.extraHooks.onProgress(bookId, progress);
            }
        }

        /**
         * Receives the unzip result on whatever thread DownloadManager calls it from, and moves it
         * onto the task's Handler before the activity or hooks are touched.
         */
        class UnzipListener implements DownloadManager.DownloadListener {
            final DownloadTask task;

            UnzipListener(DownloadTask task) {
                this.task = task;
            }

            @Override
            public void onSuccess() {
                task.handler.post(new OnUnzipSuccessTask());
            }

            @Override
            public void onFailure(String exceptionMsg) {
                task.handler.post(new OnUnzipFailTask(exceptionMsg));
            }

            class OnUnzipSuccessTask implements Runnable {
                @Override
                public void run() {
                    if (task.activity != null && !task.activity.isFinishing()) {
                        task.activity.dismissProgressDialog();
                    }

                    UserSession.extraHooks.onComplete(bookId);
                }
            }

            class OnUnzipFailTask implements Runnable {
                final String message;

                OnUnzipFailTask(String message) {
                    this.message = message;
                }

                @Override
                public void run() {
                    if (task.activity != null && !task.activity.isFinishing()) {
                        task.activity.dismissProgressDialog();
                    }

                    UserSession.extraHooks.onFailure(bookId, message);
                }
            }
        }
    }

}
