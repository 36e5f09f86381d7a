/*
 * Shows a book image stretched to fill a fixed-proportion box, with an optional language tag in
 * the top-right corner and an optional dark overlay drawn last, so it also covers the tag. Size
 * comes from the screen width alone, not from the parent's constraints. Tag thumbnails are scaled
 * on the first draw and reused; both setters schedule a redraw.
 */
package com.obnedex.pbk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.ThumbnailUtils;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obnedex.pbk.utils.DisplayUtils;
import com.yueru.pb.R;

public class BookImageView extends AppCompatImageView {

    private Context context;

    private String tagLangue = "";
    private boolean mask = false;

    private Bitmap chTagBitmap;
    private Bitmap enTagBitmap;

    private Paint paint = new Paint();

    private Bitmap chTagSource = BitmapFactory.decodeResource(getResources(), R.drawable.tag_ch_en);
    private Bitmap enTagSource = BitmapFactory.decodeResource(getResources(), R.drawable.tag_en);

    public BookImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        super.onDraw(canvas);

        setScaleType(ImageView.ScaleType.FIT_XY);

        // The tag side is a third of the width at first draw, e.g. 96 px for a 288 px view, drawn
        // at x = 192; later size changes keep this cached size.
        if (enTagBitmap == null) {
            enTagBitmap = ThumbnailUtils.extractThumbnail(enTagSource, width / 3, width / 3);
        }

        if (chTagBitmap == null) {
            chTagBitmap = ThumbnailUtils.extractThumbnail(chTagSource, width / 3, width / 3);
        }

        // Only "1" and "2" draw a tag; the default empty string, null or any other value draws
        // none.
        if ("2".equals(tagLangue)) {
            canvas.drawBitmap(enTagBitmap, width * 2 / 3, 0, paint);
        } else if ("1".equals(tagLangue)) {
            canvas.drawBitmap(chTagBitmap, width * 2 / 3, 0, paint);
        }

        if (mask)
            canvas.drawARGB(144, 0, 0, 0);       //颜色遮罩
    }

    //Called to determine the size requirements for this view and all of its children
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = computeWidth(widthMeasureSpec);

        int height;
        height = (int) (width * 1.3 + 0.5);

        setMeasuredDimension(width, height);
    }

    private int computeWidth(int widthMeasureSpec) {
        // With a 1080 px screen: 1080 × 0.267 + 0.5 = 288.86, truncated to 288 wide; onMeasure
        // then gives 288 × 1.3 + 0.5 → 374 tall.
        return (int) (DisplayUtils.getScreenWidth(context) *0.267  + 0.5);
    }

    public void setMask(boolean mask) {
        this.mask = mask;
        postInvalidate();
    }

    public void setTagLangue(String tagLangue) {
        this.tagLangue = tagLangue;
        postInvalidate();
    }
}
