/*
 * Detects the soft keyboard from layout changes. After each global layout pass, a listener
 * compares the window's visible frame with the screen height and reports only switches between
 * shown and hidden. The screen height and the quarter-height threshold are fixed when the single
 * instance is first built.
 */
package com.obnedex.pbk.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardWatcher {
    private int screenHeight = 0;
    private int keyboardThreshold = 0;
    private Rect visibleFrame;
    private static volatile SoftKeyboardWatcher instance;
    private SoftKeyboardWatcher(Context context) {
        // The height comes from DisplayUtils, which caches its first read; the context passed to
        // later getInstance calls is ignored.
        this.screenHeight = DisplayUtils.getScreenHeight(context);
        keyboardThreshold = screenHeight / 4;
        visibleFrame = new Rect();
    }

    public static SoftKeyboardWatcher getInstance(Context context){
        if(instance==null){
            synchronized (SoftKeyboardWatcher.class){
                if(instance==null)
                    instance = new SoftKeyboardWatcher(context);
            }
        }
        return instance;
    }

    /**
     * Each call adds another layout listener, with its own keyboardShown.
     */
    public void addKeyboardListener(final View view, final KeyboardListener listener) {
        view.getViewTreeObserver()
            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                private boolean keyboardShown = false;

                @Override
                public void onGlobalLayout() {
                    // visibleFrame is one Rect reused by every listener, and each layout pass
                    // fills it just before bottom is read.
                    view.getWindowVisibleDisplayFrame(visibleFrame);

                    // Example: a 1920 px screen gives a threshold of 480. A visible bottom of 1100
                    // leaves an 820 px gap, so the keyboard counts as shown; a bottom of 1920
                    // leaves 0 and counts as hidden.
                    if (screenHeight - visibleFrame.bottom > keyboardThreshold) {
                        if (!keyboardShown) {
                            keyboardShown = true;
                            LogUtil.error("软键盘调起。。。。。。。。");
                            if(listener!=null)
                                listener.onKeyboardShown();
                        }
                    } else {
                        if (keyboardShown) {
                            keyboardShown = false;
                            LogUtil.error("软键盘隐藏。。。。。。。。");
                            if(listener!=null)
                                listener.onKeyboardHidden();
                        }
                    }
                }
            });
    }

    public interface KeyboardListener {
        void onKeyboardShown();
        void onKeyboardHidden();
    }
}
