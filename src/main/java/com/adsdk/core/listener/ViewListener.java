/*
 * One callback for view clicks, item clicks, checked-state changes and long-clicks, each passing
 * the view.
 */
package com.adsdk.core.listener;

import android.view.View;

public interface ViewListener {
    public void onViewClick(View view);
    public void onViewItemClick(View view, int position);
    public void onViewChecked(View compoundButton, boolean isChecked);
    public void onViewLongClick(View view);
}
