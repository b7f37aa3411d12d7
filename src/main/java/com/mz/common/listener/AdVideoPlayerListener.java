/*
 * Callbacks passing a view an integer count or a duration value.
 */
package com.mz.common.listener;

import android.view.View;

public interface AdVideoPlayerListener {
    public void onAdPlayerReceive(View view, int cnt);
    public void onAdPlayerDurationReceive(View view, int duration);
}
