/*
 * Keeps registered transcoders in insertion order and finds one for a requested source class and
 * target class. If the target already accepts the source type, the identity transcoder is returned
 * and the list is not searched. Otherwise the first entry whose data class accepts the source and
 * whose output fits the target wins, so registration order decides between overlapping entries.
 * Every method synchronizes on the registry, so registering and looking up can happen on different
 * threads.
 */
package app.transcode;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
  private final List<TranscoderEntry<?, ?>> transcoders = new ArrayList<>();

  @NonNull
  public synchronized <Z, R> ResourceTranscoder<Z, R> get(
      @NonNull Class<Z> dataClass,
      @NonNull Class<R> transcodeClass) {
    // For example, a Bitmap requested as Object matches here, because
    // Object.isAssignableFrom(Bitmap) is true, and the resource passes through unchanged.
    if (transcodeClass.isAssignableFrom(dataClass)) {
      return (ResourceTranscoder<Z, R>) UnitTranscoder.get();
    }
    for (TranscoderEntry<?, ?> entry : transcoders) {
      if (entry.matches(dataClass, transcodeClass)) {
        return (ResourceTranscoder<Z, R>) entry.transcoder;
      }
    }
    // A missing pairing throws instead of returning null. An empty result from getTranscodeClasses
    // for the same pair predicts this case.
    throw new IllegalArgumentException(
        "No transcoder registered to transcode from " + dataClass + " to " + transcodeClass);
  }

  @NonNull
  public synchronized <Z, R> List<Class<R>> getTranscodeClasses(
      @NonNull Class<Z> dataClass,
      @NonNull Class<R> transcodeClass) {
    List<Class<R>> transcodeClasses = new ArrayList<>();
    if (transcodeClass.isAssignableFrom(dataClass)) {
      transcodeClasses.add(transcodeClass);
      return transcodeClasses;
    }

    for (TranscoderEntry<?, ?> entry : transcoders) {
      if (entry.matches(dataClass, transcodeClass)) {
        // Each match adds the requested transcodeClass, not the entry's own output class. Two
        // matching entries therefore yield the same class twice.
        transcodeClasses.add(transcodeClass);
      }
    }

    return transcodeClasses;
  }

  public synchronized <Z, R> void register(
      @NonNull Class<Z> dataClass,
      @NonNull Class<R> transcodeClass,
      @NonNull ResourceTranscoder<Z, R> transcoder) {
    transcoders.add(new TranscoderEntry<>(dataClass, transcodeClass, transcoder));
  }

  private static final class TranscoderEntry<Z, R> {
    private final Class<Z> dataClass;
    final ResourceTranscoder<Z, R> transcoder;
    private final Class<R> transcodedClass;

    TranscoderEntry(
        @NonNull Class<Z> dataClass,
        @NonNull Class<R> transcodedClass,
        @NonNull ResourceTranscoder<Z, R> transcoder) {
      this.dataClass = dataClass;
      this.transcodedClass = transcodedClass;
      this.transcoder = transcoder;
    }

    /**
     * An input matches when this entry's data class is the same as or a supertype of it, and the
     * output matches when this entry's output is the same as or a subtype of the request. For
     * example, an entry from Drawable to byte[] serves a request from BitmapDrawable to byte[].
     */
    public boolean matches(@NonNull Class<?> dataClass, @NonNull Class<?> transcodeClass) {
      return this.dataClass.isAssignableFrom(dataClass)
          && transcodeClass.isAssignableFrom(transcodedClass);
    }
  }
}
