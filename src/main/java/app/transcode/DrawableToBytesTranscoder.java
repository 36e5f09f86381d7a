/*
 * Turns a drawable resource into bytes by choosing a delegate from the drawable's runtime type.
 * Bitmap-backed drawables go through bitmapToBytes, and GIF drawables go through gifToBytes. Any
 * other drawable type yields null, which the Nullable contract allows. bitmapPool is used only to
 * wrap the extracted bitmap as a resource for the bitmap delegate.
 */
package app.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class DrawableToBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
  private final BitmapPool bitmapPool;
  private final ResourceTranscoder<Bitmap, byte[]> bitmapToBytes;
  private final ResourceTranscoder<GifDrawable, byte[]> gifToBytes;

  public DrawableToBytesTranscoder(
      @NonNull BitmapPool bitmapPool,
      @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapToBytes,
      @NonNull ResourceTranscoder<GifDrawable, byte[]> gifToBytes) {
    this.bitmapPool = bitmapPool;
    this.bitmapToBytes = bitmapToBytes;
    this.gifToBytes = gifToBytes;
  }

  @NonNull
  private static Resource<GifDrawable> asGifResource(@NonNull Resource<Drawable> toConvert) {
    // The double cast through raw Resource bypasses the generic check. It is valid only because
    // transcode calls it after drawable has passed the instanceof GifDrawable test.
    return (Resource<GifDrawable>) (Resource) toConvert;
  }

  @Nullable
  @Override
  public Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode, @NonNull Options options) {
    Drawable drawable = toTranscode.get();
    if (drawable instanceof BitmapDrawable) {
      BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
      Bitmap bitmap = bitmapDrawable.getBitmap();
      // The bitmap is re-wrapped in a BitmapResource tied to bitmapPool, so a delegate that
      // recycles its input, as BitmapToBytesTranscoder does, returns the bitmap to that pool. The
      // original drawable resource is not recycled on this path.
      Resource<Bitmap> bitmapResource = BitmapResource.obtain(bitmap, bitmapPool);
      return bitmapToBytes.transcode(bitmapResource, options);
    } else if (drawable instanceof GifDrawable) {
      return gifToBytes.transcode(asGifResource(toTranscode), options);
    } else {
      // Any other drawable type reaches this branch, for example a ColorDrawable, which has no
      // bitmap or GIF data to extract.
      return null;
    }
  }
}
