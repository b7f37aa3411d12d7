package com.adsdk.core.listener;

import com.adsdk.core.identifier.AdvertisingIdProvider;

public interface AdvertisingIdListener {
    public void onReceivedAdvertisingId(AdvertisingIdProvider.AdvertisingInfo result);
}
