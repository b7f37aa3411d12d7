/*
 * Callback that reports which item view was selected and its position index.
 */
package com.adsdk.core.listener;

import android.view.View;

public interface ItemSelectionListener {
        public abstract void onItemSelected(View view, int position);
}
