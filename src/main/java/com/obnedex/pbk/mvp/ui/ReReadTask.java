/*
 * After a successful extraction for re-reading, closes the spinner and opens the reader at index 0
 * on the main thread.
 */
package com.obnedex.pbk.mvp.ui;

class ReReadTask implements Runnable {
    final ReReadDownloadListener listener;

    ReReadTask(ReReadDownloadListener downloadListener) {
        this.listener = downloadListener;
    }

    @Override
    public void run() {
        listener.detailActivity.dismissProgressDialog();
        listener.detailActivity.openReader(0);
    }
}
