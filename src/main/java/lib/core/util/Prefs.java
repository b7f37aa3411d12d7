/*
 * Static getters and setters over the default SharedPreferences of BaseApplication's context, so
 * they work only after BaseApplication.onCreate has set that context. Every call looks the
 * preferences up again.
 */
package lib.core.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import lib.core.app.BaseApplication;

public class Prefs {

	/**
	 * Returns the same default preferences object the other methods use, for callers that need
	 * listeners or batch edits.
	 */
	public static SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext());
	}

	public static String getString(String key, String defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext()).getString(key, defaultValue);
	}
	/**
	 * Stages the value, schedules the write with apply, then calls commit on the same editor; the
	 * other put methods follow the same pattern.
	 */
	public static void putString(String key, String value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext()).edit();
		editor.putString(key, value).apply();
		editor.commit();
		return;
	}
	
	/**
	 * A missing key returns defaultValue; a key stored under another type makes getInt throw
	 * ClassCastException.
	 */
	public static int getInt(String key, int defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext()).getInt(key, defaultValue);
	}
	public static void putInt(String key, int value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext()).edit();
		editor.putInt(key, value).apply();
		editor.commit();
		return;
	}

	public static long getLong(String key, long defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext()).getLong(key, defaultValue);
	}
	public static void putLong(String key, long value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext()).edit();
		editor.putLong(key, value).apply();
		editor.commit();
		return;
	}
	
	public static boolean getBoolean(String key, boolean defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext()).getBoolean(key, defaultValue);
	}
	public static void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext()).edit();
		editor.putBoolean(key, value).apply();
		editor.commit();
		return;
	}
	
	/**
	 * The removal is written with commit alone, which returns only after the write finishes.
	 */
	public static void remove(String key) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext()).edit();
		editor.remove(key);
		editor.commit();
		return;
	}

}
