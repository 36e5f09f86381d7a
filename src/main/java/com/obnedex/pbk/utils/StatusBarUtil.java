/*
 * Lets an activity draw under a transparent status bar, covered by a black view of a chosen alpha
 * that is kept as a child of the content and reused by id. A target view can be pushed down by the
 * status bar height, and a tag makes sure this happens only once. On API 19 and 20, a fake status
 * bar view in the decor is also removed and the root padding cleared. Light status bar mode sets
 * vendor dark-icon flags through reflection, plus the system light flag on API 23 and up.
 */
package com.obnedex.pbk.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.yueru.pb.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {
    private static void addTranslucentView( Activity activity, @IntRange(from = 0, to = 255) int statusBarAlpha) {
        // Searching the content finds a view added by an earlier call, so repeated calls recolor
        // that one view instead of stacking new ones, and a hidden view is shown again.
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        View fakeTranslucentView = contentView.findViewById(R.id.statusbarutil_translucent_view);
        if (fakeTranslucentView != null) {
            if (fakeTranslucentView.getVisibility() == View.GONE) {
                fakeTranslucentView.setVisibility(View.VISIBLE);
            }
            fakeTranslucentView.setBackgroundColor(Color.argb(statusBarAlpha, 0, 0, 0));
        } else {
            contentView.addView(createTranslucentView(activity, statusBarAlpha));
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void removeFakeStatusBarView(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View fakeStatusBarView = decorView.findViewById(R.id.statusbarutil_fake_status_bar_view);
        if (fakeStatusBarView != null) {
            decorView.removeView(fakeStatusBarView);
            ViewGroup contentView = activity.findViewById(android.R.id.content);
            // The content's first child must be a ViewGroup, and its padding is zeroed on all four
            // sides, not only the top.
            ViewGroup rootView = (ViewGroup) contentView.getChildAt(0);
            rootView.setPadding(0, 0, 0, 0);
        }
    }

    private static View createTranslucentView(Activity activity, int statusBarAlpha) {
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(Color.argb(statusBarAlpha, 0, 0, 0));
        statusBarView.setId(R.id.statusbarutil_translucent_view);
        return statusBarView;
    }

    private static int getStatusBarHeight(Context context) {
        // The height comes from the system "status_bar_height" dimension, looked up by name in the
        // android package and returned in pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    public static void hideStatusBarViews(Activity activity) {

        // The decor view contains the content view, so both views are found here;
        // applyTranslucentStatusBar later makes the translucent view visible again.
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
        View fakeStatusBarView = parent.findViewById(R.id.statusbarutil_fake_status_bar_view);
        if (fakeStatusBarView != null) {
            fakeStatusBarView.setVisibility(View.GONE);
        }
        View translucentView = parent.findViewById(R.id.statusbarutil_translucent_view);
        if (translucentView != null) {
            translucentView.setVisibility(View.GONE);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void setLightStatusBar(Activity activity) {
        // Both vendor helpers run on every device; where the reflected class or field is absent,
        // the exception is caught and ignored.
        setMiuiDarkMode(activity, true);
        setMeizuDarkMode(activity, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces all flags, so calling this after
            // setTransparentStatusBar drops LAYOUT_STABLE.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }


    /**
     * 设置小米状态栏暗黑模式
     */
    private static void setMiuiDarkMode(@NonNull Activity activity, boolean darkmode) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The flag goes in the second argument either way; the first argument is the flag to
            // turn dark mode on, or 0 to turn it off.
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {

        }
    }

    /**
     * 设置魅族状态栏暗黑模式
     */
    private static void setMeizuDarkMode(@NonNull Activity activity, boolean darkmode) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag constant is static, so it is read with a null target, while meizuFlags is
            // read from this window's attributes.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (darkmode) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // Writing the attributes back makes the window apply the changed meizuFlags.
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {

        }
    }

    /**
     * Set translucent statusBar.
     *
     * @param statusBarAlpha statusBar alpha 0 - 255
     * @param targetView     gets a top margin of the status bar height once; may be {@code null}
     */
    public static void applyTranslucentStatusBar(Activity activity,
                                                 @IntRange(from = 0, to = 255) int statusBarAlpha,
                                                 View targetView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
        setTransparentStatusBar(activity);
        addTranslucentView(activity, statusBarAlpha);
        if (targetView == null) return;
        // Tag key -123 holds true once the margin has been added, so later calls on the same view
        // leave it alone. Example: a top margin of 8 px with a 72 px status bar becomes 80 px once
        // and stays 80 on repeat calls.
        Object isHandled = targetView.getTag(-123);
        if (isHandled != null && (boolean)isHandled) return;
        // The layout params must be MarginLayoutParams, or this cast throws ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
        params.setMargins(
                params.leftMargin,
                params.topMargin + getStatusBarHeight(activity),
                params.rightMargin,
                params.bottomMargin);
        targetView.setTag(-123,true);
    }

    public static void setTranslucentStatusBarCompat(Activity activity,@IntRange(from = 0, to = 255) int statusBarAlpha,View targetView){
        applyTranslucentStatusBar(activity, statusBarAlpha, targetView);
        // The fake status bar view is removed only on API 19 and 20.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            removeFakeStatusBarView(activity);
        }
    }

    public static void setTranslucentStatusBarDefault(Activity activity,View targetView){
        // Alpha 112 of 255 gives a black overlay about 44% opaque.
        setTranslucentStatusBarCompat(activity,112,targetView);
    }

    private static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, the bar color turns transparent and LAYOUT_FULLSCREEN lets content
            // draw beneath it; API 19 and 20 use the translucent status flag instead.
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
