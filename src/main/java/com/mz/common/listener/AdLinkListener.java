/*
 * Callback receiving a clicked URL together with a type string.
 */
package com.mz.common.listener;

public interface AdLinkListener {
    public void onClickUrl(String url, String type);
}
