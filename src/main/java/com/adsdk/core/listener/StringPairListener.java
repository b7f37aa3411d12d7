/*
 * Callback that delivers a single pair of strings, a key and a value.
 */
package com.adsdk.core.listener;

public interface StringPairListener {
    public void onPairReceived(String key, String value);
}
