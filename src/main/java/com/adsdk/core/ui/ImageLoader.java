/*
 * Fetches each image on its own new thread and hands the decoded Bitmap to the caller's Handler as
 * message what 0 with the bitmap in obj. The type-based load maps CLOSE to the close image and
 * every other type, IMAGE included, to the logo. Paths that start with a slash are placed under
 * the ad server domain.
 */
package com.adsdk.core.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.adsdk.core.Logger;
import com.dorretec.android.network.UrlManager;
import com.dorretec.android.share.ShareUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Loads the ad's own images (logo, close, sound buttons) from the ad server; msg.obj is the Bitmap. */
public class ImageLoader {

	public enum ImageType { LOGO, CLOSE, IMAGE }

	/** Paths on the ad server (UrlManager.getDOMAIN()). */
	public interface ImageUrls {
		String LOGO_URL = "/img/logo.png";
		String CLOSE_URL = "/img/close.png";
		String MUTE_URL = "/img/mute.png";
		String SOUND_ON_URL = "/img/on.png";
	}

	public void load(ImageType type, Context context, Handler handler) {
		load(context, type, type == ImageType.CLOSE ? ImageUrls.CLOSE_URL : ImageUrls.LOGO_URL, handler);
	}

	public void load(final Context context, ImageType type, String url, final Handler handler) {
		final String full = url.startsWith("/") ? UrlManager.getDOMAIN() + url : url;
		new Thread(new Runnable() {
			public void run() {
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(full).openConnection();
					c.setRequestProperty("User-Agent", ShareUtil.getInstance().getDeviceHeader());
					InputStream in = c.getInputStream();
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					handler.sendMessage(handler.obtainMessage(0, bitmap));
				} catch (Exception e) {
					// On any failure the error is only logged and the handler gets no message, so
					// callers must not wait for one.
					Logger.e("image load failed : " + full);
				}
			}
		}).start();
	}
}
