/*
 * Wraps Glide to show a drawable resource or a URL's image in an ImageView. It always applies
 * fitCenter, skips Glide's memory cache and keeps only the transformed result in its disk cache.
 * The listeners all return false, so Glide still does its own handling and sets the loaded image
 * or the error drawable on the view.
 */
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

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoader {

    public static void loadResourceImage(Context context, @DrawableRes int resId, ImageView imageView) {
        // DiskCacheStrategy.RESOURCE stores the decoded, transformed image rather than the source
        // data, so a repeat load at the same size skips decoding even with memory caching off.
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(context)
                .load(resId)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    // Both callbacks do nothing and return false, leaving the result to Glide's
                    // default target handling.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
    }

    public static void loadBitmap(Context context, String url, ImageView imageView) {
        // An empty URL or a null context returns without touching the view, so it keeps whatever
        // image it showed before.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (context == null) {
            return;
        }

        RequestOptions options = new RequestOptions()
                .fitCenter()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        // asBitmap decodes to a Bitmap, which is why the listener is typed on Bitmap; the listener
        // only logs the outcome.
        Glide.with(context)
                .asBitmap()
                .load(url).apply(options).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                LogUtil.error("onLoadFailed error: " + (e != null ? e.getMessage() : null));
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                LogUtil.error("onResourceReady!");
                return false;
            }
        }
        ).into(imageView);
    }

    public static void loadBitmapWithPlaceholder(Context context, String url, ImageView imageView, @DrawableRes int placeHolderRes) {
        // Unlike loadBitmap, an empty URL or a null context still sets the placeholder, so the
        // view does not keep its old image in these cases.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeHolderRes);
            return;
        }

        if (context == null) {
            imageView.setImageResource(placeHolderRes);
            return;
        }

        // The same resource is shown while loading and after a failed load.
        RequestOptions options = new RequestOptions()
                .placeholder(placeHolderRes)
                .error(placeHolderRes)
                .fitCenter()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(context)
                .asBitmap()
                .load(url).apply(options).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }
        ).into(imageView);
    }

}
