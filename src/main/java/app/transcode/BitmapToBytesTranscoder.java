/*
 * Encodes a bitmap resource into a byte array resource, using the chosen compress format and
 * quality. The defaults are JPEG at quality 100.
 */
package app.transcode;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.Options;

public class BitmapToBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
  private final Bitmap.CompressFormat format;
  private final int quality;

  public BitmapToBytesTranscoder() {
    this(Bitmap.CompressFormat.JPEG, 100);
  }

  /**
   * quality is passed straight to Bitmap.compress, which expects a value from 0 to 100 and ignores
   * it for lossless formats such as PNG.
   */
  public BitmapToBytesTranscoder(@NonNull Bitmap.CompressFormat compressFormat, int quality) {
    this.format = compressFormat;
    this.quality = quality;
  }

  @Nullable
  @Override
  public Resource<byte[]> transcode(
      @NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    Bitmap bitmap = toTranscode.get();
    bitmap.compress(format, quality, os);
    // The source resource is recycled only after compress has finished reading the bitmap into the
    // stream. This transcoder consumes its input, and the caller receives only the new bytes.
    toTranscode.recycle();
    return new BytesResource(os.toByteArray());
  }
}
