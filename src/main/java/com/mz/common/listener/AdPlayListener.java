/*
 * Callback that hands over a video URI string for a view.
 */
package com.mz.common.listener;

import android.view.View;

public interface AdPlayListener {
    public void onResponseVideoURI(View view, String url);
}
