/*
 * Shows one toast at a time: each new message cancels the previous toast and restarts a 5-second
 * timer that cancels the current one.
 */
package com.obnedex.pbk.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.yueru.pb.R;

public class ToastUtils {
    private static Toast toast;
    /**
     * new Handler() binds to the looper of the thread that first loads this class, so that thread
     * must have a looper.
     */
    private static Handler handler = new Handler();
    private static Runnable hideToastTask = new Runnable() {
        @Override
        public void run() {
            toast.cancel();
            toast = null;
        }
    };

    public static void showInternetError(Context context) {
        showToast(context, context.getResources().getString(R.string.internet_error),
                Toast.LENGTH_SHORT);
    }

    public static void showToastRes(Context context, int resId, int duration) {
        showToast(context, context.getString(resId), duration);
    }

    public static void showToast(Context context, String msg, int duration) {
        // Removing the pending hide task first keeps an older timer from cancelling the toast
        // shown below too early.
        handler.removeCallbacks(hideToastTask);

        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(context, msg, duration);
        handler.postDelayed(hideToastTask, 5000);

        toast.show();
    }
}
