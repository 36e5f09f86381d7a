/*
 * Image view measured to the screen width minus 30dp, with a height of that width divided by 1.38,
 * and drawn clipped to a shape whose top two corners are rounded by 8dp while the bottom two stay
 * square.
 */
package com.obnedex.pbk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.obnedex.pbk.utils.DisplayUtils;

public class GroupPicView extends AppCompatImageView {
    private Context context;
    private int cornerRadius;


    public GroupPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private int measureWidth(int pWidthMeasureSpec) {
        // The measure spec is not read, so the width follows the screen and not the parent.
        return DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context,30);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = this.getWidth();
        int h = this.getHeight();

        Path path = new Path();
        //左上圆角
        cornerRadius = DisplayUtils.dpToPx(getContext(), 8);
        path.moveTo(cornerRadius, 0);
        //右上直线和圆角
        path.lineTo(w - cornerRadius, 0);
        path.quadTo(w, 0, w, cornerRadius);
        //右下直线（直角）
        path.lineTo(w, h + 0);
        // These quadTo calls start and end at the corner point itself, so they add no curve and
        // the bottom corners stay square.
        path.quadTo(w, h, w + 0, h);
        //左下直线（直角）
        path.lineTo(0, h);
        path.quadTo(0, h, 0, h + 0);
        //返回线
        path.lineTo(0, cornerRadius);

        path.quadTo(0, 0, cornerRadius, 0);

        // Clipping before super.onDraw limits the image that ImageView draws to the path.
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
        double ratio = 1.38;
        // For example, a 1080-px screen on which 30dp is 90 px gives width 990 and height
        // (int)(990 / 1.38 + 0.5) = (int)717.9 = 717.
        int height = (int)(width / ratio + 0.5);
        setMeasuredDimension(width, height);
    }
}
