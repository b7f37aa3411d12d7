/*
 * Keeps the device position as static strings for the ad request. init and updateLocation copy the
 * network provider's last known latitude and longitude into them, and release empties both.
 * zipCode is not written here. isForeground asks the platform for this process's importance.
 */
package com.adsdk.core;

import android.app.ActivityManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** Device location for the ad request (d_geo_*; empty when unknown) and the app's state. */
public class SdkHelper {
	public static String zipCode = "";
	public static String latitude = "";
	public static String longitude = "";

	public static void init(Context context) {
		updateLocation(context);
	}

	public static void updateLocation(Context context) {
		try {
			Location l = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			// With no last known fix, or without the location permission (logged below), the
			// previous values stay, which are empty at start.
			if (l != null) {
				latitude = String.valueOf(l.getLatitude());
				longitude = String.valueOf(l.getLongitude());
			}
		} catch (SecurityException e) {
			Logger.e("no location permission");
		}
	}

	/** Whether the app is in the foreground. */
	public static boolean isForeground(Context context) {
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
		ActivityManager.getMyMemoryState(info);
		return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
	}

	public static void release() {
		latitude = longitude = "";
	}
}
