/*
 * Clips an image view to a rounded outline before the image is drawn. onDraw builds a new path on
 * each draw with an 8 dp radius, rounding only the top corners when type is 0 and all four
 * otherwise. setType stores the type and requests a redraw.
 */
package com.obnedex.pbk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.obnedex.pbk.utils.DisplayUtils;

/**
 * 自定义imageView
 *
 */
public class PopInfoView extends AppCompatImageView {

    private Context context;
    private int type = 0;

    public PopInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private int radius;

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        Path path = new Path();

        // The radius is recomputed on every draw. The path starts one radius in from the left, so
        // the final curve at the top-left corner can return to this same point.
        radius = DisplayUtils.dpToPx(getContext(), 8.0F);
        // 上边从左往右画横线
        path.moveTo(radius, 0);
        path.lineTo(w - radius, 0);//从第一个点画到第二个点
        path.quadTo(w,0, w, radius);
        if (type == 0) {
            // 类型0：下边两个角不做圆角
            path.lineTo(w, h);
            // These quadTo calls use the current corner as both control and end point, so they add
            // no curve and the bottom corners stay square.
            path.quadTo(w, h, w, h);
            path.lineTo(0,h);
            path.quadTo(0, h, 0, h);
        } else {
            // 右边往下画线
            path.lineTo(w , h - radius);
            path.quadTo(w,h, w - radius, h);

            path.lineTo(radius, h);
            path.quadTo(0, h, 0, h - radius);
        }

        // 左边往上画线并回到起点
        path.lineTo(0, radius);
        path.quadTo(0, 0, radius, 0);

        // Clipping before super.onDraw means the image is painted only inside the path, and the
        // area outside the rounded corners is left undrawn.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed,left,top,right,bottom);
    }

    public void setType(int type){
        this.type = type ;
        invalidate();
    }
}
