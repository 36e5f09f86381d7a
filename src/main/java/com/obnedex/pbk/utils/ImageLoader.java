package com.obnedex.pbk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import b1.i_2;
import b1.p_2;
import s1.d_2;
import t1.h_2;
import y0.a_2;

public class ImageLoader {

    public static void loadResourceImage(Context context, @DrawableRes int resId, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .k()
                .e0(true)
                .f(i_2.e);

        Glide.with(context)
                .load(resId)
                .apply(options)
                .n(new d_2<Drawable>() {
                    @Override
                    public boolean a(@Nullable p_2 e, Object model, h_2<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean b(Drawable resource, Object model, h_2<Drawable> target, a_2 dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
    }

    public static void loadBitmap(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (context == null) {
            return;
        }

        RequestOptions options = new RequestOptions()
                .k()
                .e0(true)
                .f(i_2.e);

        Glide.with(context)
                .asBitmap()
                .load(url).apply(options).n(new d_2<Bitmap>() {
            @Override
            public boolean a(@Nullable p_2 e, Object model, h_2<Bitmap> target, boolean isFirstResource) {
                LogUtil.error("onLoadFailed error: " + (e != null ? e.getMessage() : null));
                return false;
            }

            @Override
            public boolean b(Bitmap resource, Object model, h_2<Bitmap> target, a_2 dataSource, boolean isFirstResource) {
                LogUtil.error("onResourceReady!");
                return false;
            }
        }
        ).into(imageView);
    }

    public static void loadBitmapWithPlaceholder(Context context, String url, ImageView imageView, @DrawableRes int placeHolderRes) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeHolderRes);
            return;
        }

        if (context == null) {
            imageView.setImageResource(placeHolderRes);
            return;
        }

        RequestOptions options = new RequestOptions()
                .U(placeHolderRes)
                .i(placeHolderRes)
                .k()
                .e0(true)
                .f(i_2.e);

        Glide.with(context)
                .asBitmap()
                .load(url).apply(options).n(new d_2<Bitmap>() {
            @Override
            public boolean a(@Nullable p_2 e, Object model, h_2<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean b(Bitmap resource, Object model, h_2<Bitmap> target, a_2 dataSource, boolean isFirstResource) {
                return false;
            }
        }
        ).into(imageView);
    }

}
