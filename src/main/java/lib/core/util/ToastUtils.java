/*
 * Short helpers that show toasts from string resources or text, with default, centered or top
 * placement.
 */
package lib.core.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

	/**
	 * Uses Toast.LENGTH_SHORT; pass another duration through showToastWithDuration.
	 */
	public static void showToast(Context ctx, int messageId) {
		showToastWithDuration(ctx, messageId, Toast.LENGTH_SHORT);
	}
	
	public static void showToastWithDuration(Context ctx, int messageId, int duration){
		Toast.makeText(ctx, messageId, duration).show();
	}

	/**
	 * Zero offsets keep the toast exactly centered.
	 */
	public static void showCenteredToast(Context ctx, int messageId) {
		Toast absToast = Toast.makeText(ctx, messageId, Toast.LENGTH_SHORT);
		absToast.setGravity(Gravity.CENTER, 0, 0);
		absToast.show();
	}

	/**
	 * Centers horizontally at the top, 100 pixels down; showTopToast does the same for a resource
	 * id.
	 */
	public static void showTopToastText(Context ctx, String text) {
		Toast absToast = Toast.makeText(ctx, text, Toast.LENGTH_SHORT);
		absToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
		absToast.show();
	}

	public static void showTopToast(Context ctx, int messageId) {
		Toast absToast = Toast.makeText(ctx, messageId, Toast.LENGTH_SHORT);
		absToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
		absToast.show();
	}

}
