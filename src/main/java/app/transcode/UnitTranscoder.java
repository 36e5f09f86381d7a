/*
 * Identity transcoder that hands back the resource it receives. One shared instance serves every
 * type Z because it holds no state.
 */
package app.transcode;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
  private static final UnitTranscoder<?> IDENTITY = new UnitTranscoder<>();

  @SuppressWarnings("unchecked") // We never convert between types so this is safe.
  public static <Z> ResourceTranscoder<Z, Z> get() {
    return (ResourceTranscoder<Z, Z>) IDENTITY;
  }

  @Nullable
  @Override
  public Resource<Z> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options) {
    // The same resource object is returned, so recycling it stays with whoever handles the result.
    return toTranscode;
  }
}
