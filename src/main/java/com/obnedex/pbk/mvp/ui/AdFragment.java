/*
 * Shows one cached launch ad and tells a PlaybackListener how it ended. newInstance stores the
 * file path and media size in the arguments Bundle, and onPreInit reads them back. initView finds
 * the two views and sets the tap handler, then initData picks video or image by file suffix. Both
 * paths share one Handler and one finishRunnable for their timers. Every end goes through
 * reportFinished or reportError, which share the ended flag. onDestroy cancels the timer and stops
 * playback without reporting anything.
 */
package com.obnedex.pbk.mvp.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.obnedex.pbk.data.PopInfoData;
import com.obnedex.pbk.utils.LogUtil;
import com.obnedex.pbk.widget.CustomVideoView;
import com.yueru.pb.R;

/**
 * 开屏广告：播放已缓存的视频，或显示已缓存的图片。
 * A ".mp4" file plays in the CustomVideoView and ends with the video (or after
 * VIDEO_PREPARE_TIMEOUT_MS if it never starts); any other file is shown as an image for
 * IMAGE_SHOW_MS. A tap reports onAdClicked; the end reports onAdFinished and a failure
 * onAdError, each at most once.
 */
public class AdFragment extends BaseFragment {

    public interface PlaybackListener {
        void onAdClicked();

        void onAdFinished();

        void onAdError(String errMsg);
    }

    // 图片广告显示时长(毫秒)
    private static final int IMAGE_SHOW_MS = 3000;
    // 视频未能开始播放时的等待上限(毫秒)
    private static final int VIDEO_PREPARE_TIMEOUT_MS = 5000;

    private PlaybackListener adListener;
    private PopInfoData popInfo;
    private String filePath;
    private int mediaWidth;
    private int mediaHeight;
    /**
     * Set once onAdFinished or onAdError has been reported, so the host moves on only once.
     */
    private boolean ended = false;
    /**
     * new Handler() binds to the Looper of the thread that creates the fragment, so finishRunnable
     * runs on that thread.
     */
    private Handler handler = new Handler();
    private CustomVideoView videoView;
    private ImageView imageView;

    /**
     * A single shared instance, so removeCallbacks in onPrepared and onDestroy cancels whichever
     * timer was posted.
     */
    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            reportFinished();
        }
    };

    /**
     * width and height are the media's own size in pixels, as read by the caller.
     */
    public static AdFragment newInstance(PopInfoData popInfo, String filePath, int width, int height) {
        // The path and size go into the arguments so onPreInit can read them back, while popInfo
        // is set directly on the field.
        AdFragment fragment = new AdFragment();
        Bundle args = new Bundle();
        args.putString("file_path", filePath);
        args.putInt("width", width);
        args.putInt("height", height);
        fragment.setArguments(args);
        fragment.popInfo = popInfo;
        return fragment;
    }

    public void setAdListener(PlaybackListener adListener) {
        this.adListener = adListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ad;
    }

    @Override
    protected void onPreInit() {
        super.onPreInit();
        // Without arguments, filePath stays null and initData reports "no ad file". If the width
        // or height key is missing, getInt returns 0.
        if (getArguments() != null) {
            filePath = getArguments().getString("file_path");
            mediaWidth = getArguments().getInt("width");
            mediaHeight = getArguments().getInt("height");
        }
    }

    @Override
    protected void initView(View parent) {
        videoView = parent.findViewById(R.id.ad_video_view);
        imageView = parent.findViewById(R.id.ad_image_iv);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps after the ad has ended are ignored, so no click can follow onAdFinished or
                // onAdError.
                if (!ended && adListener != null) {
                    adListener.onAdClicked();
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (filePath == null) {
            reportError("no ad file");
            return;
        }
        // The suffix test is case-sensitive: "ad.mp4" plays as video, while "ad.MP4" goes to
        // showImage and is decoded as a bitmap.
        if (filePath.endsWith(".mp4")) {
            playVideo();
        } else {
            showImage();
        }
    }

    private void playVideo() {
        imageView.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        // CustomVideoView scales the video to the screen width with these sizes.
        videoView.setVideoWidth(mediaWidth);
        videoView.setVideoHeight(mediaHeight);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Cancelling the 5000 ms timeout here means that once the video is prepared, only
                // completion or an error ends the ad, however long the video runs.
                handler.removeCallbacks(finishRunnable);
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                reportFinished();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                reportError("video error: " + what + " " + extra);
                // Handled here, so the player shows no error dialog of its own.
                return true;
            }
        });
        videoView.setVideoPath(filePath);
        // If the player is not prepared within 5000 ms, the timeout ends the ad as finished, not
        // as an error.
        handler.postDelayed(finishRunnable, VIDEO_PREPARE_TIMEOUT_MS);
    }

    private void showImage() {
        videoView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        // decodeFile returns null for a missing or undecodable file. In that case no timer is
        // posted and the error is reported at once.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            reportError("image decode failed: " + filePath);
            return;
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        // The image stays for 3000 ms, after which finishRunnable reports the ad finished.
        handler.postDelayed(finishRunnable, IMAGE_SHOW_MS);
    }

    private void reportFinished() {
        // For example, the video timeout fires at 5000 ms and sets ended; a later onCompletion
        // then returns here without a second onAdFinished.
        if (ended) {
            return;
        }
        ended = true;
        if (adListener != null) {
            adListener.onAdFinished();
        }
    }

    private void reportError(String errMsg) {
        // Because the flag is shared, an error after a finish, or a second error, is dropped along
        // with its log line.
        if (ended) {
            return;
        }
        ended = true;
        LogUtil.error("ad error: " + errMsg);
        if (adListener != null) {
            adListener.onAdError(errMsg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable keeps a timer from calling the listener after destruction.
        // The host gets no finish or error report from this path.
        handler.removeCallbacks(finishRunnable);
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}
