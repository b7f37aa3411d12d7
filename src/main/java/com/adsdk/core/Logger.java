/*
 * Gives the SDK one switchable Android log under a single tag, and every method does nothing while
 * enabled is false. log, d, debug, logXml and logResponse write at debug level, info writes at
 * info level, and e and error write at error level.
 */
package com.adsdk.core;

import android.util.Log;

/** The ad SDK's log (one for all its packages). */
public class Logger {
	public static boolean enabled = true;
	private static final String TAG = "AdSdk";

	public static void log(Object msg) { if (enabled) Log.d(TAG, String.valueOf(msg)); }
	public static void d(Object msg) { log(msg); }
	public static void debug(Object msg) { log(msg); }
	public static void info(Object msg) { if (enabled) Log.i(TAG, String.valueOf(msg)); }
	public static void logXml(Object msg) { log(msg); }
	public static void logResponse(Object msg) { log(msg); }
	public static void e(Object msg) { if (enabled) Log.e(TAG, String.valueOf(msg)); }
	public static void error(Object msg) { e(msg); }
}
