/*
 * Wraps android.util.Log with a fixed tag and prefix. Every call returns without output unless
 * isDebug is true.
 */
package com.bs.antivirus.util;

import android.util.Log;

public class LogUtil {
	public static final String TAG="LogUtil";
	public static final String formatLogString = "Log---------------->";

	/**
	 * Defaults to false, so nothing is logged until a caller sets it.
	 */
	public static boolean isDebug;
	public static void d(String content) {
		if (!isDebug) {
			return;
		}
		// 以级别为 d 的形式输出LOG
		Log.d(TAG, formatLogString + content);
	}

	public static void e(String content) {
		if (!isDebug) {
			return;
		}
		// 以级别为 e 的形式输出LOG
		Log.e(TAG, formatLogString + content);
	}

	public static void printExp(Throwable exp) {
		if (!isDebug) {
			return;
		}
		// Logs the message at debug level, then prints the stack trace to standard error.
		d("发生异常:" + exp.getMessage());
		exp.printStackTrace();
	}
}
