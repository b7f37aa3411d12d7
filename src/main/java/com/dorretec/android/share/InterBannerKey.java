package com.dorretec.android.share;

/** Banner/interstitial keys; the present code uses none of its own (ParamManager and the views implement it). */
public interface InterBannerKey {
}
