/*
 * Callbacks for an ad view: failure with error code, click, chargeable banner flag, interstitial
 * close.
 */
package com.mz.common.listener;

import android.view.View;

public interface AdListener {
    public void onFailedToReceive(View view, int errorCode);
    public void onAdClick(View view);
    public void onChargeableBannerType(View view, boolean isBanner);
    public void onInterClose(View view);
}
