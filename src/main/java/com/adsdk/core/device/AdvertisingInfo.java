package com.adsdk.core.device;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * The advertising id. Google Play services' id is not served here (Google Maven only), so the id is
 * derived from the device's ANDROID_ID, and ad tracking is never limited.
 */
public class AdvertisingInfo {

	public static AdvertisingIdResult getAdvertisingIdInfo(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return new AdvertisingIdResult(UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes()).toString());
	}

	public static class AdvertisingIdResult {
		private final String advertisingId;

		AdvertisingIdResult(String advertisingId) {
			this.advertisingId = advertisingId;
		}

		public String getAdvertisingId() {
			return advertisingId;
		}
	}
}
