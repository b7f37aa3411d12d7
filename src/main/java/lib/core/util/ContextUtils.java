package lib.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import lib.core.base.R;

public class ContextUtils {

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi") 
	public static void copyToClipboard(Context context, String text, String message) {
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}

		// Before Honeycomb only the text ClipboardManager exists. Newer versions use ClipData,
		// labelled with the app name.
		if (Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB) {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(text);
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			android.content.ClipData clip = android.content.ClipData.newPlainText(context.getText(R.string.app_name), text);
			clipboard.setPrimaryClip(clip);
		}
	}
	
	/*
	 * This method is to parse resource id from android resource id string.
	 * It takes resource type, name and default ID.
	 *    Resource type is one of "drawable", "string", "layout" etc..
	 *    Resource name is resource label 
	 *    
	 * If you using ContextUtils.java, the last parameter which is default ID you can use "R.id.$IDNAME".
	 */
	public static Integer getResourceId (Context context, String resType, String name, Integer defaultId) {
		// getIdentifier returns 0 when nothing matches; in that case defaultId is returned, and it
		// may be null.
		int id = context.getResources().getIdentifier(name, resType, context.getApplicationInfo().packageName);
		if (id==0) return defaultId;
		return id;
	}

	/**
	 * Sets both the process default locale and the resources configuration. Failures are only
	 * logged.
	 */
	public static void applyLocale(Context ctx, java.util.Locale loc) {
		try {
			Resources res = ctx.getResources();
			Configuration cfg = new Configuration();
			cfg.locale = loc;
			java.util.Locale.setDefault(loc);
			res.updateConfiguration(cfg, res.getDisplayMetrics());
		} catch(Exception e) {
			Log.e("ZLOG", "fixLocale => " + loc, e);
		}
	}

}
