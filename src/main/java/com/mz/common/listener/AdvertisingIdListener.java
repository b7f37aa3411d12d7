/*
 * Callback that receives an AdvertisingIdClient.AdInfo value.
 */
package com.mz.common.listener;

import com.mz.common.utils.AdvertisingIdClient;

public interface AdvertisingIdListener {
    public void onReceivedAdvertisingId(AdvertisingIdClient.AdInfo adInfo);
}
