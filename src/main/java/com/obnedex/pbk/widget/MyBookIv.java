/*
 * Wraps a book cover image and a free-tag icon in one frame. The constructor inflates a layout
 * into this view and binds its two child views. After that, the setters toggle the tag's
 * visibility or pass the mask flag on to the cover image.
 */
package com.obnedex.pbk.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yueru.pb.R;

/**
 * 书本封面控件，可显示免费标签和遮罩.
 */
public class MyBookIv extends FrameLayout {

    @BindView(R.id.iv_my_book)
    BookImageView myBookIv;
    @BindView(R.id.iv_free_tag)
    ImageView freeTagIv;

    public MyBookIv(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.view_my_book, this);
        // Binding has to come after the inflate call, since both fields are looked up among the
        // children that call has just added to this frame.
        ButterKnife.bind(this, this);
    }

    public BookImageView getMyBookIv() {
        return myBookIv;
    }

    public void setFreeTag(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden tag takes up no space in the frame.
        freeTagIv.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setMask(boolean isVisible) {
        myBookIv.setMask(isVisible);
    }
}
