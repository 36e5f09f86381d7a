/*
 * Derives a device identifier string from the Android ID, the telephony device ID and the SIM
 * serial. getUuidString tries getDeviceUuid first, falls back to getPhoneUuid when that returns
 * null, and upper-cases any non-empty result. Both paths read telephony data only when
 * READ_PHONE_STATE is granted.
 */
package com.obnedex.pbk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import permission.PermissionChecker;

public class DeviceIdUtils {

    public static String getPhoneUuid(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            // Concatenating with an empty string turns a null result into the text null, so
            // hashCode below is never called on null.
            String tmDevice = "" + tm.getDeviceId();
            String tmSerial = "" + tm.getSimSerialNumber();
            String androidId = "" + Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // The Android ID hash fills the high 64 bits. In the low 64 bits, the device ID hash
            // is shifted into the top half and combined with the SIM serial hash.
            UUID deviceUuid = new UUID(androidId.hashCode(),
                    ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
            return deviceUuid.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception yields the fixed text unKnow instead of propagating.
            return "unKnow";
        }
    }

    public static UUID getDeviceUuid(Context context) {
        try {
            UUID uuid = null;
            final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);  //getString 、ANDROID_ID用于获取Android ID
            // A null Android ID, or this one specific value, is not used and falls through to the
            // telephony device ID.
            if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                // nameUUIDFromBytes is deterministic, so the same Android ID always maps to the
                // same UUID.
                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
            } else {
                if (PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // Returning null here makes getUuidString try getPhoneUuid.
                    return null;
                }
                final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                // Without a device ID, a random UUID is returned, which differs on every call.
                uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID.randomUUID();
            }
            return uuid;
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }
    }


    /**
     * 此方法获取唯一的设备Id
     */
    public static String getUuidString(Context context) {
        UUID uuid = getDeviceUuid(context);
        String uuidStr = "";
        if (uuid != null) {
            uuidStr = uuid.toString();
        } else {
            // getPhoneUuid checks the same permission, so when getDeviceUuid returned null for
            // lack of it, this usually yields an empty string, which is left as it is below.
            uuidStr = getPhoneUuid(context);
        }
        if (!TextUtils.isEmpty(uuidStr)){
            uuidStr = uuidStr.toUpperCase();
        }
        LogUtil.errorTagged("getuuid","uuid: " + uuidStr);
        return uuidStr;
    }

}
