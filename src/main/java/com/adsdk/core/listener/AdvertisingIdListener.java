package com.adsdk.core.listener;

import com.adsdk.core.device.AdvertisingInfo;

public interface AdvertisingIdListener {
    public void onReceivedAdvertisingId(AdvertisingInfo.AdvertisingIdResult result);
}
