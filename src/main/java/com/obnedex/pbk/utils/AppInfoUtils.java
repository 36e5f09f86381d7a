/*
 * Reads this app's own version code and name from the package manager, turning a failed lookup
 * into 0 or an empty string so callers never get null.
 */
package com.obnedex.pbk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * app版本信息
 */
public class AppInfoUtils {

    /**
     * 版本号（versionCode），取不到时返回0
     */
    public static int getVersionId(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    /**
     * 版本名（versionName），取不到时返回""
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /**
     * Shared by both getters; flags 0 asks for no extra package details, and a
     * NameNotFoundException is printed and turned into null.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
