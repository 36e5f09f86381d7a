/*
 * Image view that is always as wide as the screen and as tall as that width divided by 1.38,
 * rounded to the nearest pixel, whatever the parent's measure specs request.
 */
package com.obnedex.pbk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.obnedex.pbk.utils.DisplayUtils;

public class GroupDetailPicView extends AppCompatImageView {
    private Context context;
    public GroupDetailPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private int measureWidth(int pWidthMeasureSpec) {
        return DisplayUtils.getScreenWidth(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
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
        // Adding 0.5 before truncating rounds the height: a 1080-px screen gives 1080 / 1.38 =
        // 782.6, which plus 0.5 truncates to 783.
        int height = (int)(width / ratio + 0.5);
        setMeasuredDimension(width, height);
    }
}
