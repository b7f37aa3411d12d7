/*
 * Converts with the screen density: dpToPx rounds, so 10 dp at density 2.625 gives 26, while
 * pxToDp keeps the fraction.
 */
package com.adsdk.core.util;

import android.content.Context;

/** dp <-> px */
public class SizeUtil {
	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static float pxToDp(Context context, float px) {
		return px / context.getResources().getDisplayMetrics().density;
	}
}
