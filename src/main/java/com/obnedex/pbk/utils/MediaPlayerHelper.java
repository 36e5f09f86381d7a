/*
 * One shared instance drives two players: a one-shot player for a media file and a looping player
 * for background sound. Each play call returns early if the file is missing; otherwise it stops
 * and releases the player it replaces and builds a new one from the file. A failed create leaves
 * that slot null. When the one-shot player completes, it is released, the field is cleared and the
 * caller's callback fires; playWithCallback can swap in another callback and start it. release()
 * drops the shared instance and frees both players.
 */
package com.obnedex.pbk.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;

public class MediaPlayerHelper {
    private static volatile MediaPlayerHelper instance;
    private MediaPlayer mediaPlayer;
    private MediaPlayer bgMediaPlayer;
    private MediaPlayerHelper() {
    }


    /**
     * Double-checked locking on the volatile field creates at most one helper, even when several
     * threads call this at once.
     */
    public static MediaPlayerHelper getInstance() {
        if (instance == null) {
            synchronized (MediaPlayerHelper.class) {
                if (instance == null)
                    instance = new MediaPlayerHelper();
            }
        }
        return instance;
    }

    public void release() {
        // The instance is cleared first, so the next getInstance() builds a new helper with empty
        // players while this one frees its own.
        instance = null;

        if (mediaPlayer != null) {
            stopMedia();
        }

        if (bgMediaPlayer != null) {
            stopBackground();
        }
    }

    public MediaPlayer getBgMediaPlayer() {
        return bgMediaPlayer;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void playMedia(Context context, String path, final int position, @Nullable final CompletionCallback callback) {
        final File file = new File(path);
        if (!file.exists()) {
            return;
        }

        // A held player, playing or not, is stopped and released here.
        if (this.mediaPlayer != null) {
            stopMedia();
        }
        this.mediaPlayer = null;

        // MediaPlayer.create returns null when the file can't be opened as media, and that case
        // leaves the slot empty.
        this.mediaPlayer = MediaPlayer.create(context, Uri.fromFile(file));
        if (this.mediaPlayer == null) {
            return;
        }
        this.mediaPlayer.setLooping(false);
        this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer player, int whatError,
                                   int extra) {
                LogUtil.error("MediaControl onError: " + whatError + "\t"
                        + extra);
                // Returning false makes MediaPlayer go on to call the completion listener, so an
                // error also releases the player and fires the callback.
                return false;
            }

        });
        this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // A null field means stopMedia or completion has already freed the player.
                if (MediaPlayerHelper.this.mediaPlayer == null) return;
                LogUtil.error("media play position: " + position);

                // seekTo takes milliseconds; zero plays from the start without seeking.
                if (position != 0)
                    MediaPlayerHelper.this.mediaPlayer.seekTo(position);

                MediaPlayerHelper.this.mediaPlayer.start();
            }
        });
        this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (MediaPlayerHelper.this.mediaPlayer == null) return;
                // After completion the player is reset, released and dropped. getMediaPlayer() then
                // returns null, and playWithCallback reports completion at once.
                MediaPlayerHelper.this.mediaPlayer.reset();
                MediaPlayerHelper.this.mediaPlayer.release();
                MediaPlayerHelper.this.mediaPlayer = null;
                if (callback != null)
                    callback.onCompleted();
            }
        });
    }

    public void playBackground(Context context, String path) {
        final File file = new File(path);
        if (!file.exists()) {
            return;
        }

        if (this.bgMediaPlayer != null) {
            stopBackground();
        }
        this.bgMediaPlayer = null;

        this.bgMediaPlayer = MediaPlayer.create(context, Uri.fromFile(file));
        if (this.bgMediaPlayer == null) {
            return;
        }
        LogUtil.error("bg media start");
        // Looping keeps the background sound repeating, so this player gets no completion listener
        // and runs until stopBackground or the next playBackground.
        this.bgMediaPlayer.setLooping(true);
        this.bgMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer player, int whatError,
                                   int extra) {
                LogUtil.error("MediaControl onError: " + whatError + "\t"
                        + extra);
                return false;
            }

        });
        this.bgMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                if (MediaPlayerHelper.this.bgMediaPlayer == null) return;
                MediaPlayerHelper.this.bgMediaPlayer.start();
            }
        });
    }

    /**
     * Replaces the listener set in playMedia, so the callback given there is no longer called;
     * only this one fires when playback ends.
     */
    public void playWithCallback(Context context, @NonNull final CompletionCallback callback) {
        if (mediaPlayer == null) {
            callback.onCompleted();
            return;
        }

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (MediaPlayerHelper.this.mediaPlayer == null) return;
                MediaPlayerHelper.this.mediaPlayer.reset();
                MediaPlayerHelper.this.mediaPlayer.release();
                MediaPlayerHelper.this.mediaPlayer = null;
                callback.onCompleted();
            }
        });
        this.mediaPlayer.start();
    }

    public void stopMedia() {
        if (mediaPlayer != null) {
            // stop() is called only on a playing player, but reset and release run either way, so
            // a paused or finished player is still freed.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }

            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void stopBackground() {
        if (this.bgMediaPlayer != null) {
            if (this.bgMediaPlayer.isPlaying()) {
                this.bgMediaPlayer.stop();
            }
            this.bgMediaPlayer.reset();
            this.bgMediaPlayer.release();
            this.bgMediaPlayer = null;
        }
    }

    public interface CompletionCallback {
        void onCompleted();
    }
}
