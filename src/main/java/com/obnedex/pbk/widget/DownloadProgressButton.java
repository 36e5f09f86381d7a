/*
 * A text button whose background is drawn by hand as a pill-shaped track plus a fill clipped to a
 * width taken from state and progress, with TextView drawing the label after both. setState and
 * setProgress only store a value and invalidate, so the next onDraw picks it up. setProgressText
 * keeps the label and the fill on the same clamped value.
 */
package com.obnedex.pbk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 下载按钮：文字按钮，下载中按进度从左向右填充。
 * State 0 (STATE_NORMAL) fills the whole button; state 1 (STATE_DOWNLOADING) fills the share given
 * by the progress (0..100) over a light track. The text is drawn on top by TextView.
 */
public class DownloadProgressButton extends AppCompatTextView {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_DOWNLOADING = 1;

    private static final int TRACK_COLOR = Color.parseColor("#FFF3E0");
    private static final int FILL_COLOR = Color.parseColor("#FFB74D");

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int state = STATE_NORMAL;
    private int progress = 0;

    public DownloadProgressButton(Context context) {
        super(context);
        init();
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        trackPaint.setColor(TRACK_COLOR);
        fillPaint.setColor(FILL_COLOR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Using half the height as the corner radius makes both ends fully round.
        float radius = height / 2f;
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);

        // Any state other than STATE_DOWNLOADING fills the full width. E.g. width 300 at progress
        // 42 fills 300*42/100 = 126 px; dividing by 100f keeps fractions.
        float fillWidth = state == STATE_DOWNLOADING ? width * progress / 100f : width;
        if (fillWidth > 0) {
            canvas.save();
            // Clipping the full rounded rect, instead of drawing a shorter one, keeps the fill's
            // left end round and its right edge straight.
            canvas.clipRect(0, 0, fillWidth, height);
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
            canvas.restore();
        }
        super.onDraw(canvas);
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * Shows the text followed by the percentage, e.g. "下载绘本 42%", and fills to that progress.
     */
    public void setProgressText(String text, int progress) {
        setProgress(progress);
        // Appends the clamped field rather than the argument, so setProgressText("下载绘本 ", 150)
        // shows 100%.
        setText(text + this.progress + "%");
    }

    public void setCurrentText(String text) {
        setText(text);
        invalidate();
    }
}
