/*
 * Runs on the main thread when extraction for continue-reading fails: it closes the spinner, hides
 * the read panel and puts the download button back at progress 0 with the download label, so the
 * zip can be fetched again.
 */
package com.obnedex.pbk.mvp.ui;

import android.view.View;

import com.obnedex.pbk.widget.DownloadProgressButton;
import com.yueru.pb.R;

class ContinueResetTask implements Runnable {
    final ContinueDownloadListener listener;

    ContinueResetTask(ContinueDownloadListener downloadListener) {
        this.listener = downloadListener;
    }

    @Override
    public void run() {
        listener.detailActivity.dismissProgressDialog();
        listener.detailActivity.readBookLl.setVisibility(View.GONE);
        listener.detailActivity.downloadBookLl.setVisibility(View.VISIBLE);
        listener.detailActivity.progressTv.setState(DownloadProgressButton.STATE_DOWNLOADING);
        listener.detailActivity.progressTv.setProgress(0);
        listener.detailActivity.progressTv.setCurrentText(listener.detailActivity.getResources().getString(R.string.download_book));
    }
}
