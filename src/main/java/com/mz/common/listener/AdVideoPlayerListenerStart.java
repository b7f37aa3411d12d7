/*
 * Callback signalling a running start for a view, with a count.
 */
package com.mz.common.listener;

import android.view.View;

public interface AdVideoPlayerListenerStart {
    public void onReceiveRunningStart(View view, int cnt);
}
