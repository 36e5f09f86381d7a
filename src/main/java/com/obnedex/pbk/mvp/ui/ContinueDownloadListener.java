/*
 * Receives the result of extracting a book before a continue-reading action. While the activity is
 * still present and not finishing, success posts ContinueReadTask and failure posts
 * ContinueResetTask to the activity's main-looper handler, so view changes happen on the UI
 * thread.
 */
package com.obnedex.pbk.mvp.ui;

import android.app.Activity;

import com.obnedex.pbk.utils.DownloadManager;

class ContinueDownloadListener implements DownloadManager.DownloadListener {
    final BookDetailActivity detailActivity;
    Activity activity;

    ContinueDownloadListener(BookDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
        this.activity = detailActivity;
    }

    @Override
    public void onSuccess() {
        if (activity != null && !activity.isFinishing()) {
            detailActivity.handler.post(new ContinueReadTask(this));
        }
    }

    @Override
    public void onFailure(String err) {
        if (activity != null && !activity.isFinishing()) {
            detailActivity.handler.post(new ContinueResetTask(this));
        }
    }
}
