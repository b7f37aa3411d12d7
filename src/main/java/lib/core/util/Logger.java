/*
 * Static logging to Android's log under one tag, switched globally by setEnabled; every method
 * returns at once when disabled.
 */
package lib.core.util;

import android.util.Log;

public class Logger {
	
	private static String tag = "CLOG";
	private static String separator = " : ";
	private static boolean enabled = true;
	
	public static void setEnabled(boolean s) {
		enabled = s;
	}
	
	/**
	 * Non-Throwable arguments are joined with " : ", e.g. ("key=a", 5) logs "key=a : 5".
	 * Throwables are logged separately as stack traces, and an empty message is not logged.
	 */
	public static void logDebug(Object ... args) {
		if (!enabled) return;
		
        StringBuilder message = new StringBuilder();
        for (Object arg : args) {
            if (message.length() > 0) message.append(separator);
            if (arg instanceof Throwable) logThrowable((Throwable)arg);
            else message.append("" + arg);
        }

        if (message.length() > 0) Log.d(tag, message.toString());
	}

    public static void logThrowable(Throwable arg) {
        if (!enabled) return;
        
        // A null throwable is skipped.
        if (arg != null) {
            String s = Log.getStackTraceString(arg);
            Log.e(tag, s);
        }
    }

    /**
     * Same joining as logDebug, but at error level.
     */
    public static void logError(Object ... args) {
        if (!enabled) return;
        
        StringBuilder message = new StringBuilder();
        for (Object arg : args) {
            if (message.length() > 0) message.append(separator);
            if (arg instanceof Throwable) logThrowable((Throwable)arg);
            else message.append("" + arg);
        }
        if (message.length() > 0) Log.e(tag, message.toString());
    }

	public static boolean isEnabled() {
		return enabled;
	}

}
