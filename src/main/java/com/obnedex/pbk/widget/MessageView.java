/*
 * Image view measured to the screen width minus 30dp, with a height of that width divided by
 * 2.3333333, and drawn clipped to a rectangle whose four corners are each rounded by 8dp.
 */
package com.obnedex.pbk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.obnedex.pbk.utils.DisplayUtils;

public class MessageView extends AppCompatImageView {
    private Context context;
    private int cornerRadius;


    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * The measure spec is ignored, so the width follows the screen and not the parent.
     */
    private int measureWidth(int pWidthMeasureSpec) {
        return DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context,30);
    }

    @Override
    protected void onDraw(Canvas canvas) {


        int w = this.getWidth();
        int h = this.getHeight();

        Path path = new Path();
        //左上圆角
        cornerRadius = DisplayUtils.dpToPx(getContext(), 8);
        // Each corner is a quadratic curve whose control point is the sharp corner itself; it runs
        // between two points that lie one radius along the two edges that meet there.
        path.moveTo(cornerRadius, 0);
        //右上直线和圆角
        path.lineTo(w - cornerRadius, 0);
        path.quadTo(w, 0, w, cornerRadius);
        //右下直线和圆角
        path.lineTo(w, h - cornerRadius);
        path.quadTo(w, h, w - cornerRadius, h);
        //左下直线和圆角
        path.lineTo(cornerRadius, h);
        path.quadTo(0, h, 0, h - cornerRadius);
        //返回线
        path.lineTo(0, cornerRadius);

        path.quadTo(0, 0, cornerRadius, 0);

        // Clipping before super.onDraw cuts the image to the rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);

        // 根据原始宽高比计算出合适高度
        double ratio = 2.3333333;
        // For example, 990 px wide gives (int)(990 / 2.3333333 + 0.5) = (int)424.8 = 424.
        int height = (int)(width / ratio + 0.5);
        setMeasuredDimension(width, height);
    }

}
