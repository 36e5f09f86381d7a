/*
 * Reads and writes boolean settings in the private "ppk_sp" SharedPreferences file through one
 * shared instance. The agreement flag uses a fixed key; every other key has the current login uid
 * appended, so each user keeps separate values. Getters open the file and read it on every call
 * instead of caching.
 */
package com.obnedex.pbk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obnedex.pbk.MyApplication;

public class PreferenceHelper {
    private static volatile PreferenceHelper instance;
    private PreferenceHelper() {
    }

    /**
     * A key that was never written returns defaultValue, which is why the getters differ: English
     * auto-play, English voice and voice default to true, the rest to false.
     */
    private boolean getBooleanPref(String key, boolean defaultValue) {
        return MyApplication.getInstance()
                .getSharedPreferences("ppk_sp", Context.MODE_PRIVATE)
                .getBoolean(key, defaultValue);
    }

    /**
     * Double-checked locking on the volatile field keeps this to one instance across threads.
     */
    public static PreferenceHelper getInstance() {
        if (instance == null) {
            synchronized (PreferenceHelper.class) {
                if (instance == null)
                    instance = new PreferenceHelper();
            }
        }
        return instance;
    }

    private PreferenceHelper putBooleanPref(String key, boolean value) {
        SharedPreferences.Editor editor = MyApplication.getInstance()
                .getSharedPreferences("ppk_sp", Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean(key, value);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after already sees the new value.
        editor.apply();
        return instance;
    }

    public boolean isAgreed() {
        return getBooleanPref("agreement",false);
    }




    public boolean isAutoPlay(){
        // Key example: uid 42 reads "is_auto_play42"; the experience key adds an underscore,
        // giving "experience_42".
        return getBooleanPref("is_auto_play"+ UserSession.getLoginData().getUid(),false);
    }


    public boolean isChAutoPlay() {
        return getBooleanPref("is_ch_auto_play"+ UserSession.getLoginData().getUid(),false);
    }

    public boolean isChVoice() {
        return getBooleanPref("is_ch_voice"+ UserSession.getLoginData().getUid(),false);
    }


    public boolean isExperience() {
        return getBooleanPref("experience_"+UserSession.getLoginData().getUid(),false);
    }

    public boolean isEnAutoPlay() {
        return getBooleanPref("is_en_auto_play"+ UserSession.getLoginData().getUid(),true);
    }

    public boolean isEnVoice() {
        return getBooleanPref("is_en_voice"+ UserSession.getLoginData().getUid(),true);
    }

    public boolean isVoice() {
        return getBooleanPref("is_voice"+ UserSession.getLoginData().getUid(),true);
    }


    public void setAgreed(boolean value){
        putBooleanPref("agreement",value);
    }

    public void setAutoPlay(boolean value){
        putBooleanPref("is_auto_play"+ UserSession.getLoginData().getUid(),value);
    }


    public void setChAutoPlay(boolean value) {
        putBooleanPref("is_ch_auto_play"+ UserSession.getLoginData().getUid(),value);
    }


    public void setChVoice(boolean value) {
        putBooleanPref("is_ch_voice"+ UserSession.getLoginData().getUid(),value);
    }

    public void setExperience(boolean value) {
        putBooleanPref("experience_"+ UserSession.getLoginData().getUid(),value);
    }

    public void setEnAutoPlay(boolean value) {
        putBooleanPref("is_en_auto_play"+ UserSession.getLoginData().getUid(),value);
    }

    public void setEnVoice(boolean value) {
        putBooleanPref("is_en_voice"+ UserSession.getLoginData().getUid(),value);
    }

    public void setVoice(boolean value) {
        putBooleanPref("is_voice"+ UserSession.getLoginData().getUid(),value);
    }
}
