/*
 * Callback that receives the advertising ID info object from Google Play services'
 * AdvertisingIdClient.
 */
package com.adsdk.core.listener;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public interface AdvertisingIdListener {
    public void onReceivedAdvertisingId(AdvertisingIdClient.Info result);
}
