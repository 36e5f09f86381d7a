/*
 * VideoView whose measured size ignores the parent's constraints: width is the screen width, and
 * height is the video height scaled by the same factor, keeping the aspect ratio. Callers set the
 * video size through the setters before layout.
 */
package com.obnedex.pbk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

import com.obnedex.pbk.MyApplication;
import com.obnedex.pbk.utils.LogUtil;
import com.obnedex.pbk.utils.DisplayUtils;

public class CustomVideoView extends VideoView {
    private int videoWidth = 0;
    private int videoHeight = 0;

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        LogUtil.errorTagged("lalala", "onMeasure: " + View.MeasureSpec.getSize(widthMeasureSpec) + " " + View.MeasureSpec.getSize(heightMeasureSpec));

        // Scale the video to the screen width, keeping its aspect ratio
        int screenWidth = DisplayUtils.getScreenWidth(MyApplication.getInstance());
        int screenHeight = DisplayUtils.getScreenHeight(MyApplication.getInstance());

        LogUtil.errorTagged("lalala", "screen: " + screenWidth + " " + screenHeight);

        LogUtil.errorTagged("lalala", "video: " + videoWidth + " " + videoHeight);

        // Example: screen 1080, video 640×360 gives ratio 1.6875 and height 607.5 + 0.5 → 608.
        // With videoWidth still 0 the ratio is infinite.
        double ratio = (double)screenWidth / videoWidth;

        setMeasuredDimension(screenWidth,  (int) (videoHeight * ratio + 0.5));

        LogUtil.errorTagged("lalala", "real: " + screenWidth + " " + ((int) (videoHeight * ratio + 0.5)));
    }

    /**
     * Neither setter requests layout; the value applies on the next measure pass.
     */
    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }
}
