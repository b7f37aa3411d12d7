/*
 * Touch callback taking a view and a MotionEvent and returning a boolean.
 */
package com.mz.common.listener;

import android.view.MotionEvent;
import android.view.View;

public interface OnScreenTouchListener {
    boolean onScreenTouch(View v, MotionEvent event);
}
