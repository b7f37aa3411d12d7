/*
 * Callback for a click and a long-click on an item view at a position.
 */
package com.adsdk.core.listener;

import android.view.View;

public interface ViewIndexListener {
    public void onItemClick(View view, int position);
    public void onItemLongClick(View view, int position);
}
