/*
 * FragmentTabHost that notifies one optional listener each time it is attached to a window, after
 * the base class's attach handling runs.
 */
package com.obnedex.pbk.widget;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

public class CustomTabHost extends FragmentTabHost {

    private OnAttachedListener listener;

    public CustomTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAttached();
        }
    }

    /**
     * A later call replaces the listener; null stops notifications.
     */
    public void setListener(OnAttachedListener listener) {
        this.listener = listener;
    }

    public interface OnAttachedListener {
        void onAttached();
    }
}
