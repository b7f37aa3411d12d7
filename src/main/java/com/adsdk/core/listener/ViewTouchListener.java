/*
 * Callback that receives a view and its MotionEvent and returns a boolean to the caller.
 */
package com.adsdk.core.listener;

import android.view.MotionEvent;
import android.view.View;

public interface ViewTouchListener {
    public boolean onViewTouch(View view, MotionEvent event);
}
