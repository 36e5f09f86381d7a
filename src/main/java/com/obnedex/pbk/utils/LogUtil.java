/*
 * Debug-only wrappers around android.util.Log. Every method returns at once unless AppConfig.DEBUG
 * is set, and each puts the calling class, method and line before its tag.
 */
package com.obnedex.pbk.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import config.AppConfig;

public class LogUtil
{

	/**
	 * 调试级别 日志
	 * 
	 * @param message
	 *            日志
	 */
	public static void debug(String tag, String message)
	{
		if(!AppConfig.DEBUG) return;
		Log.d(callerTag() + tag, message);
	}
	public static void debug(String message)
	{
		if(!AppConfig.DEBUG) return;
		Log.d(callerTag(), message);
	}

	/**
	 * 错误级别 日志
	 */
	public static void error(String message)
	{
		if(!AppConfig.DEBUG) return;
		Log.e(callerTag(), message);
	}
	public static void errorTagged(String tag, String message)
	{
		if(!AppConfig.DEBUG) return;
		Log.e(callerTag() + tag, message);
	}

	/**
	 * 信息级别 日志
	 */
	public static void info(String tag, String message)
	{
		if(!AppConfig.DEBUG) return;
		Log.i(callerTag() + tag, message);
	}

	/**
	 * 详细级别 日志
	 * 
	 */
	public static void verbose(String tag, String message)
	{
		if(!AppConfig.DEBUG) return;
		Log.v(callerTag() + tag, message);
	}

	/**
	 * 警告级别 日志
	 * 
	 * @param message
	 *            日志
	 */
	public static void warn(String tag, String message)
	{
		if(!AppConfig.DEBUG) return;
		Log.w(callerTag() + tag, message);
	}

	/**
	 * 不可能事件
	 */
	public static void wtf(String tag, String message)
	{
		if(!AppConfig.DEBUG) return;
		Log.wtf(callerTag() + tag, message);
	}

	@SuppressLint("DefaultLocale")
	private static String callerTag() {
		Throwable throwable = new Throwable();
		// Index 0 is callerTag itself and index 1 the LogUtil method, so index 2 is the code that
		// called LogUtil. Calling callerTag from any other depth would tag the wrong frame.
		StackTraceElement element = throwable.getStackTrace()[2];
		String className = element.getClassName();
		String tagExtra = String.format("%s.%s(L:%d)", className.substring(className.lastIndexOf(".") + 1)
				, element.getMethodName(), element.getLineNumber());
		// The literal is never empty, so the tag is "pbkLogUtil:" plus text such as
		// "BookDownloader$DownloadTask.run(L:249)", with any tag argument appended after it.
		return !TextUtils.isEmpty("pbkLogUtil") ? "pbkLogUtil:" + tagExtra : tagExtra;
	}
}
