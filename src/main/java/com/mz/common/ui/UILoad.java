/*
 * Downloads small UI images (close buttons, logo and other named images) on background threads and
 * hands each decoded Bitmap to a caller's Handler as the obj of a Message. The loaders share one
 * bm field, so after any download on an instance succeeds, later requests on that instance start
 * no thread. Where a density switch is used, the screen density picks a file-name suffix.
 * getImageAtDensty converts a base size to pixels for the same density buckets.
 */
package com.mz.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mz.common.MzLog;

import java.net.URL;

public class UILoad
{
	/**
	 * Last decoded bitmap, written from worker threads; a non-null value makes every request
	 * method on this instance return without loading.
	 */
	private Bitmap bm = null;
	/**
	 * Base logo size, meant to be passed to getImageAtDensty; e.g. 20 becomes 40 on an XHIGH
	 * screen.
	 */
	public static final int LOGO_SIZE = 20;
	
	/**
	 * Folder prefixes; an image name and a density suffix are appended to these.
	 */
	public static class ImageBaseUrl {
		public static String INTER = "https://images.sdk-cdn.example/sdk/M_PLUS/Image/android/inter/";
		public static String SOLID = "https://images.sdk-cdn.example/sdk/M_PLUS/Image/android/solid/";
		public static String BANNER = "https://images.sdk-cdn.example/sdk/M_PLUS/Image/android/banner/";
		public static String MOVIE = "https://images.sdk-cdn.example/sdk/M_PLUS/Image/android/movie/";
	}
	
	/**
	 * Base names that the loaders combine with a suffix and ".png".
	 */
	public static class ImageName {
		public static String INTER_CLOSE = "close";
		public static String SOLID_CLOSE = "close";
		public static String LOGO = "logo";
		// movie
		public static String SOLID_ON = "on";
		public static String SOLID_MUTE = "mute";
		public static String MOVIE_ON = "on";
		public static String MOVIE_MUTE = "mute";
	}
	
	/**
	 * Returns at once; the bitmap arrives later on the handler's thread, and nothing is sent when
	 * the download or URL fails.
	 */
	public void requestCloseImageLoader(final Context context, 
			final String baseUrl, final LinearLayout layout, final String imageName, final Handler loaderHandler) {
		if(bm == null) {
			Thread thread = new Thread(new Runnable()
			{
				@Override
				public void run() {
					try {
						// The extra-extra-high file is the default, so densities outside the
						// switch (e.g. XXXHIGH or in-between values) get the largest image.
						String imageUrl = baseUrl +  imageName + "_exxhigh.png";
						int density = context.getResources().getDisplayMetrics().densityDpi;
						switch (density) {
						case DisplayMetrics.DENSITY_LOW:
						case DisplayMetrics.DENSITY_MEDIUM:
						case DisplayMetrics.DENSITY_HIGH:
							imageUrl = baseUrl +  imageName + "_high.png";
							break;
						case DisplayMetrics.DENSITY_XHIGH:
							imageUrl = baseUrl +  imageName + "_exhigh.png";
							break;
						case DisplayMetrics.DENSITY_XXHIGH:
							imageUrl = baseUrl +  imageName + "_exxhigh.png";
							break;
						default:
							break;
						}
						URL url = new URL(imageUrl);
						Options options = new Options(); 
						// Treating the file as medium density makes the decoder scale it to the
						// screen; e.g. on a 480 dpi screen the bitmap is enlarged 3 times (480 /
						// 160).
						options.inDensity = DisplayMetrics.DENSITY_MEDIUM;
						options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
						options.inScaled = true;
						// decodeStream returns null for data it cannot decode; then a message with
						// a null obj is still sent and bm stays null, so a later request will try
						// again.
						bm = BitmapFactory.decodeStream(url.openConnection().getInputStream(), null, options);
						Message message = new Message();
						message.obj = bm;
						// sendMessage is called on the worker thread, and the handler runs the
						// message on its own looper, typically the UI thread.
						loaderHandler.sendMessage(message);
					} catch (Exception e) {
						if(MzLog.ISLOG) e.printStackTrace();
					}
				}
			});
			thread.start();
		}
	}

	/**
	 * Loads the file named logo.png from the given folder at its own size, with no density suffix
	 * or scaling.
	 */
	public void requestLogoImageLoader(final String baseUrl, final Context context, final Handler loaderHandler) {
		if(bm == null) {
			Thread thread = new Thread(new Runnable()
			{
				@Override
				public void run() {
					try {
						URL url = new URL(baseUrl +  "logo.png");
						bm = BitmapFactory.decodeStream(url.openConnection().getInputStream());
						Message message = new Message();
						message.obj = bm;
						loaderHandler.sendMessage(message);
					} catch (Exception e) {
						if(MzLog.ISLOG) e.printStackTrace();
					}
				}
			});
			thread.start();
		}
	}
	
	/**
	 * Same density selection and scaling as the other close loader, but with fixed full addresses
	 * instead of a base URL and image name.
	 */
	public void requestCloseImageLoader(final Context context, final RelativeLayout layout, final Handler loaderHandler) {
		if(bm == null) {
			Thread thread = new Thread(new Runnable()
			{
				@Override
				public void run() {
					try {
						String imageUrl = "http://images.sdk-cdn.example/sdk/M_PLUS/Image/android/inter/close_exxhigh.png";
						int density = context.getResources().getDisplayMetrics().densityDpi;
						switch (density) {
						case DisplayMetrics.DENSITY_LOW:
						case DisplayMetrics.DENSITY_MEDIUM:
						case DisplayMetrics.DENSITY_HIGH:
							imageUrl = "http://images.sdk-cdn.example/sdk/M_PLUS/Image/android/inter/close_high.png";
							break;
						case DisplayMetrics.DENSITY_XHIGH:
							imageUrl = "http://images.sdk-cdn.example/sdk/M_PLUS/Image/android/inter/close_exhigh.png";
							break;
						case DisplayMetrics.DENSITY_XXHIGH:
							imageUrl = "http://images.sdk-cdn.example/sdk/M_PLUS/Image/android/inter/close_exxhigh.png";
							break;
						default:
							break;
						}
						URL url = new URL(imageUrl);
						Options options = new Options(); 
						options.inDensity = DisplayMetrics.DENSITY_MEDIUM;
						options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
						options.inScaled = true;
						bm = BitmapFactory.decodeStream(url.openConnection().getInputStream(), null, options);
						Message message = new Message();
						message.obj = bm;
						loaderHandler.sendMessage(message);
					} catch (Exception e) {
						if(MzLog.ISLOG) e.printStackTrace();
					}
				}
			});
			thread.start();
		}
	}
	
    /**
     * Scales a size by the density bucket ratio to medium (160 dpi); e.g. 20 gives 15 on LOW, 30
     * on HIGH and 80 on XXXHIGH. The int cast drops any fraction, so 25 on LOW gives 18.
     */
    public static int getImageAtDensty(Context context, int imageSize) {
    	int density = context.getResources().getDisplayMetrics().densityDpi;
		int imgSize = imageSize;
		switch (density) {
		case DisplayMetrics.DENSITY_LOW:
			imgSize = (int)(imageSize * 0.75);
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			imgSize = imageSize;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			imgSize = (int)(imageSize * 1.5);
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			imgSize = (int)(imageSize * 2);
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			imgSize = (int)(imageSize * 3);
			break;
		case DisplayMetrics.DENSITY_XXXHIGH:
			imgSize = (int)(imageSize * 4);
			break;
		// Densities that match no bucket, such as in-between dpi values, keep the unscaled size.
		default:
			imgSize = imageSize;
			break;
		}
		return imgSize;
    }
    
	/**
	 * Every density case builds the same name plus ".png", so the file chosen does not depend on
	 * the screen.
	 */
	public void requestImageLoader(final Context ctx, final String baseUrl, final String imageName, final Handler loaderHandler) {
		if(bm == null) {
			Thread thread = new Thread(new Runnable()
			{
				@Override
				public void run() {
					try {
						String imageUrl = baseUrl +  imageName + ".png";
						int density = ctx.getResources().getDisplayMetrics().densityDpi;
						switch (density) {
						case DisplayMetrics.DENSITY_LOW:
						case DisplayMetrics.DENSITY_MEDIUM:
						case DisplayMetrics.DENSITY_HIGH:
							imageUrl = baseUrl +  imageName + ".png";
							break;
						case DisplayMetrics.DENSITY_XHIGH:
							imageUrl = baseUrl +  imageName + ".png";
							break;
						case DisplayMetrics.DENSITY_XXHIGH:
							imageUrl = baseUrl +  imageName + ".png";
							break;
						default:
							break;
						}
						URL url = new URL(imageUrl);
						Options options = new Options(); 
						options.inDensity = DisplayMetrics.DENSITY_MEDIUM;
						options.inTargetDensity = ctx.getResources().getDisplayMetrics().densityDpi;
						options.inScaled = true;
						bm = BitmapFactory.decodeStream(url.openConnection().getInputStream());
						Message message = new Message();
						message.obj = bm;
						loaderHandler.sendMessage(message);
					} catch (Exception e) {
						if(MzLog.ISLOG) e.printStackTrace();
					}
				}
			});
			thread.start();
		}
	}
}
