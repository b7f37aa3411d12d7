package com.adsdk.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.adsdk.core.network.HttpAdTask;

import java.util.UUID;

/** Small request helpers of the ad SDK. */
public class AdRequestFactory {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String newRequestId() {
		return UUID.randomUUID().toString();
	}

	/** 0xAARRGGBB -> "#AARRGGBB" */
	public static String colorToHex(int color) {
		return String.format("#%08X", color);
	}

	/** "ffffff" or "#ffffff" -> "#ffffff" */
	public static String normalizeColor(String color) {
		return color.startsWith("#") ? color : "#" + color;
	}

	/** No progress is shown while an ad loads. */
	public static HttpAdTask.ProgressIndicator createProgressIndicator(Context context) {
		return null;
	}
}
