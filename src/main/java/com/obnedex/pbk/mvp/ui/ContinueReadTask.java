/*
 * Runs on the main thread after a successful extraction and repeats the activity's
 * continue-reading choice: after closing the spinner it opens index 0 for the begin-read label or
 * a finished book, otherwise lastReadPage - 1, so last page 5 opens index 4.
 */
package com.obnedex.pbk.mvp.ui;

import com.yueru.pb.R;

class ContinueReadTask implements Runnable {
    final ContinueDownloadListener listener;

    ContinueReadTask(ContinueDownloadListener downloadListener) {
        this.listener = downloadListener;
    }

    @Override
    public void run() {
        listener.detailActivity.dismissProgressDialog();
        if (listener.detailActivity.continueTv.getText().equals(listener.detailActivity.getResources().getString(R.string.begin_read))) {
            listener.detailActivity.openReader(0);
        } else {
            if (listener.detailActivity.bookDetail.getLastReadPage() >= listener.detailActivity.bookDetail.getPageCount()) {
                listener.detailActivity.openReader(0);
            } else {
                listener.detailActivity.openReader(listener.detailActivity.bookDetail.getLastReadPage() - 1);
            }
        }
    }
}
