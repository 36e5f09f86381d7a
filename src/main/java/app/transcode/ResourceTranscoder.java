package app.transcode;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import engine.Resource;

import load.Options;

public interface ResourceTranscoder<Z, R> {

    @Nullable
    Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}
