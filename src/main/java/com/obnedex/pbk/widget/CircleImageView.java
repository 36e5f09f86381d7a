/*
 * An ImageView that renders its drawable the normal way into a reusable offscreen bitmap, then
 * paints that bitmap through a shader onto a circle centred in the padded area. The bitmap and its
 * canvas are recreated only when the view size changes.
 */
package com.obnedex.pbk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形头像：图片按 ImageView 自己的 scaleType 画好后，裁成居中的圆形显示。
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap frame;
    private Canvas frameCanvas;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // With no drawable or a zero size nothing is drawn at all; createBitmap would also reject
        // a zero width or height.
        if (getDrawable() == null || width <= 0 || height <= 0) {
            return;
        }
        // The image is first drawn as usual into an offscreen bitmap of the view's size; that bitmap
        // then fills a circle whose diameter is the shorter side.
        if (frame == null || frame.getWidth() != width || frame.getHeight() != height) {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            frameCanvas = new Canvas(frame);
        }
        // Clearing on every frame stops pixels of the previous image showing where the new one is
        // transparent or smaller.
        frame.eraseColor(Color.TRANSPARENT);
        super.onDraw(frameCanvas);
        paint.setShader(new BitmapShader(frame, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // E.g. a 100x80 view with padding 10 on every side gives an 80x60 content box, radius 30
        // and centre (50, 40).
        float radius = Math.min(width - getPaddingLeft() - getPaddingRight(),
                height - getPaddingTop() - getPaddingBottom()) / 2f;
        float cx = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (height - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawCircle(cx, cy, radius, paint);
    }
}
