/*
 * Converts dp values to pixels using the context's display density and reads the screen size in
 * pixels. The ten-dp value and each screen dimension are cached in static fields after the first
 * nonzero read.
 */
package com.obnedex.pbk.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils {
    private static int screenWidth;
    private static int screenHeight;
    /**
     * Both screen-size getters fill this shared buffer, and each keeps only the one field it
     * needs.
     */
    private static DisplayMetrics displayMetrics = new DisplayMetrics();

    private static int tenDpPixels = 0;
    public static int getTenDp(Context context) {
        if (tenDpPixels == 0)
            tenDpPixels = dpToPx(context,10);
        return tenDpPixels;
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenHeight(Context context) {
        if(screenHeight==0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            screenHeight = displayMetrics.heightPixels;
        }
        return screenHeight;
    }

    public static int getScreenWidth(Context context) {
        if(screenWidth==0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
        }
        return screenWidth;
    }


}
