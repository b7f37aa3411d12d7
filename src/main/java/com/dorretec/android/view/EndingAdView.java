/*
 * Shows an ending advertisement inside a RelativeLayout, either as a downloaded image drawn as the
 * background of an inner layout or as HTML rendered in a WebView. startEndingAdView checks the
 * network, fetches an advertising id and registers the publisher, media and section codes, then
 * posts to startEndingAdViewHandler, which runs Initalize and SendRequest; endConnectionListener
 * receives the answer. That listener stores the response in adbean and branches to requestUseSSp,
 * a second request whose answer feeds requestDetailSSP, or to requestNotSSp, which picks an image
 * or HTML creative by media_type. Images are cached under the app files directory with an expiry
 * kept in SharedPreferences, and WebView loads are guarded by a timeout runnable. Results, clicks
 * and error codes go to the registered ViewListener through onAdReceive, and taps send tracking
 * requests before the landing URL opens in a separate activity.
 */
package com.dorretec.android.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.adsdk.core.AdRequestFactory;
import com.adsdk.core.AsyncRunner;
import com.adsdk.core.Logger;
import com.adsdk.core.SdkHelper;
import com.adsdk.core.listener.ViewListener;
import com.adsdk.core.network.HttpAdTask;
import com.adsdk.core.network.data.EndAd;
import com.adsdk.core.network.data.NtAd;
import com.adsdk.core.network.data.NtEnd;
import com.c.a.b.request.ErrorRequest;
import com.c.a.b.request.InlineRequest;
import com.c.a.b.request.Request;
import com.c.a.b.request.Request.ResultCode;
import com.c.a.b.request.ResponseListener;
import com.adsdk.core.ui.ImageLoader;
import com.dorretec.android.network.ParamManager;
import com.dorretec.android.network.UrlManager;
import com.dorretec.android.share.AdInfoKey;
import com.dorretec.android.share.InterBannerKey;
import com.dorretec.android.share.ParcelHelper;
import com.dorretec.android.share.ShareUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.Callable;

@SuppressLint("ClickableViewAccessibility")
public class EndingAdView extends RelativeLayout implements AdInfoKey, InterBannerKey{
	/**
	 * Static, so every instance shares it: "y" while an SSP creative is in use, "n" for the ending
	 * server's own creative. onTouchEvent, timeoutCheck and the WebView client read it to choose
	 * click and charge handling.
	 */
	private static String CURRENTSSP = "n";
	/**
	 * Last ending response, stored by endConnectionListener before any branch; requestNotSSp,
	 * ImageFileSave, EndOperator, chargeableBannerType and the WebView client read it afterwards,
	 * so they rely on a successful response having arrived first.
	 */
	private NtEnd adbean;
	private String mUserAge = "";
	private String mUserGender = "";
	private Runnable mRunnable = null;
	/**
	 * Bound to the looper of the thread that built the view; Initalize posts the SendRequest
	 * runnable here.
	 */
	Handler mHandler = new Handler();
	/**
	 * EndOperator and EndSSPOperator post here to leave the download thread before
	 * showEndingAdView runs.
	 */
	private Handler SendMsghandler = new Handler();
	/**
	 * Together with MEZZO_IMAGE, the publisher, media and section codes and "ending", this forms
	 * the cache folder that both ImageFileSave and showEndingAdView build.
	 */
	private final String MEZZO_DIRECTORY = "/mezzo/";
	private final String MEZZO_IMAGE = "image";
	/**
	 * 4096 bytes, used for the copy buffer and both buffered streams in ImageFileSave.
	 */
	private final int IO_BUFFER_SIZE = 4 * 1024;
	/**
	 * Filled in by the background thread started in common(); a path built before that thread
	 * finishes has no files-directory prefix.
	 */
	private String CANONICAL_PATH = "";
	/**
	 * Created by setSize; showEndingViewHandler sets the decoded image creative as its background.
	 */
	private RelativeLayout mBaseLayout;
	private WebView myWebView;
	private String mUserAccount = "";
	private String mUserMail = "";
	/* Media Type (banner : 0, image : 1) */
	public int media_type = 0;
	/**
	 * Set by ImageFileSave; while true, an ACTION_UP in onTouchEvent is consumed without opening a
	 * landing page.
	 */
	private boolean isErrorState = false;
	/**
	 * Copied from AdViewCodeComplete; when false the handler reports AD_INTERVAL instead of
	 * requesting an ad.
	 */
	boolean adInterval = true;
	private ViewListener mAdListener = null;
	/**
	 * Set by requestDetailSSP and cleared at the start of each SendRequest thread, so SSP click
	 * handling only sees data from the current request.
	 */
	private NtAd currentSSPData;
	/**
	 * Decoded on a worker thread in showEndingAdView and read by showEndingViewHandler on the
	 * handler's thread.
	 */
	private Bitmap mAdBitmap = null;
	private ParcelHelper parcel = null;
	private Handler handler = new Handler();
	private String a_publisher = "";
	private String a_media = "";
	private String a_section = "";
	/**
	 * "java" from the code constructors, "html" from the XML constructor; sent as a request
	 * parameter by SendRequest and requestUseSSp.
	 */
	private String codeType = "html";
	/**
	 * True once a landing activity has been requested; onDestroy skips cancelling nt while it is
	 * true, and the landing threads reset it to false when startActivity throws.
	 */
	private boolean isLandingGo = false;
	/**
	 * Milliseconds before the WebView timeout runnable fires; the default 3000 is replaced by the
	 * response time whenever adbean supplies one.
	 */
	private int webloading_timeout = 3000;
	public String uudi_key = "";
	/**
	 * Chosen by logoPos: values 1 to 8 pick a spot, and anything else falls to the default
	 * top-right layout.
	 */
	private int logoPostion = 1;
	private ImageView btn_logo;
	private ImageLoader uiLoad;
	/**
	 * Cleared by the timeout runnable; timeoutCheck reports AD_SUCCESS only while it is still
	 * true, so a page that finishes after a timeout is not reported as a success.
	 */
	public boolean isCreate = true;
	private Context mContext;
	/**
	 * Sent as strings in the request parameters; they stay 0 unless setBannerSize is called before
	 * the request is built.
	 */
	private int banner_w = 0;
	private int banner_h = 0;
	/**
	 * Handler
	 */
	@SuppressLint("HandlerLeak")
	Handler startEndingAdViewHandler = new Handler() {
		// dispatchMessage is overridden directly, so handleMessage is never reached;
		// requestStartEndingAdView sends the empty message that lands here, on the thread that
		// built the view.
		public void dispatchMessage(android.os.Message msg) {
			if(!adInterval){
				onAdReceive(AD_INTERVAL);
				return;
			}
			
			Initalize(media_type);
		};
	};
	
	/**
	 * Holds only the most recently started task: every request method replaces it, so onDestroy
	 * can cancel only the latest one.
	 */
	private HttpAdTask nt;
	/**
	 * HttpAdTask.ProgressIndicator listener 
	 * for View (default : show, hide)
	 */
	private HttpAdTask.ProgressIndicator progressbarListener = new HttpAdTask.ProgressIndicator() {
		@Override
		public void show() {
		}
		@Override
		public void hide() {
		}
	};
	/**
	 * Service Connection Listener
	 */
	private ResponseListener endConnectionListener = new ResponseListener() {
		@Override
		public void onInternetNotSupport(Context mContext, Request req, Message msg) {
			onAdReceive(NETWORK_ERROR);
		}
		// Handles the ending response: a successful body becomes adbean, and its error code
		// chooses between SSP, house ad and error results.
		@Override
		public void onConnection(Context mContext, ResultCode resultCode, Request request, Message msg){
			if(resultCode==ResultCode.NETWORK_SUCCESS){
				String mErrorCode = "";
				NtEnd nt = (NtEnd)request.getBody();
				
				adbean = nt;
				
				// A null or empty error code is treated as a server error on the else branch.
				if(nt.getErrorCode() != null && nt.getErrorCode().length() > 0) {
					mErrorCode = nt.getErrorCode();
					
					// Parsed only when non-blank; a non-numeric value would throw
					// NumberFormatException out of this callback.
					if (nt.getLogoLocation() != null && nt.getLogoLocation().trim().length() > 0)
						logoPostion = Integer.parseInt(nt.getLogoLocation());
					
					if("0".equals(mErrorCode)) {
						String useSSP = nt.getUseSsp();
						String adType = nt.getAdType();
						
						// Example: error code "0" with useSsp "1" and adType "4" goes to the SSP
						// request; "0" with any other pair goes straight to requestNotSSp.
						if ("1".equals(useSSP) && "4".equals(adType))
							requestUseSSp();
						else
							requestNotSSp();
					} else if("1".equals(mErrorCode)) {
						onAdReceive(AD_API_TYPE_ERROR);
					} else if("2".equals(mErrorCode)) {
						onAdReceive(AD_APP_ID_ERROR);
					} else if("3".equals(mErrorCode)) {
						onAdReceive(AD_WINDOW_ID_ERROR);
					} else if("4".equals(mErrorCode)) {
						onAdReceive(AD_ID_BAD);
					} else if("5".equals(mErrorCode)) {
						// Code "5" falls back to SSP when useSsp is "1", otherwise reports
						// AD_ID_NO_AD; any other non-empty code outside "0" to "5" sends nothing
						// to the listener.
						if ("1".equals(nt.getUseSsp())) {
							requestUseSSp();
						} else {
							onAdReceive(AD_ID_NO_AD);
						}
					}
				} else {
					onAdReceive(AD_SERVER_ERROR);
				}
			}else if(resultCode==ResultCode.TIMEOUT){
				onAdReceive(AD_TIMEOUT);
			}else{
				onAdReceive(AD_SERVER_ERROR);
			}
		}
	};
	
	/**
	 * Code constructors mark the request as "java" and keep media_type 0 unless the two-argument
	 * form supplies it.
	 */
	public EndingAdView(Context context) {
		super(context);
		this.codeType = "java";
		common(context);
	}
	public EndingAdView(Context context, int media_type) {
		super(context);
		this.media_type = media_type;
		this.codeType = "java";
		common(context);
	}
	/**
	 * Reads pCode, mCode, sCode and media_Type from the layout XML through styleable ids that
	 * ParcelHelper looks up by name; any exception is printed and the fields keep their defaults.
	 */
	public EndingAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.codeType = "html";
		common(context);
		try {
			parcel = new ParcelHelper("", mContext);
			if (attrs != null) {
				int[] resArray = parcel.getStyleableArray("com_dorretec_android_view_EndingAdView");
				TypedArray a = getContext().obtainStyledAttributes(attrs, resArray, 0, 0);
				a_publisher = a.getString(parcel.getStyleableId("com_dorretec_android_view_EndingAdView", "pCode"));
				a_media = a.getString(parcel.getStyleableId("com_dorretec_android_view_EndingAdView", "mCode"));
				a_section = a.getString(parcel.getStyleableId("com_dorretec_android_view_EndingAdView", "sCode"));
				/* Media Type (banner : 0, image : 1) */
				media_type = a.getInt(parcel.getStyleableId("com_dorretec_android_view_EndingAdView", "media_Type"), 0);
				a.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Resetting the static SAVEREQUESTKEY here means each newly built view can send an SSP click
	 * even if its request key matches one already sent.
	 */
	private void common(Context context) {
		isCreate = true;
		mContext = context;
		SAVEREQUESTKEY = "";
		uiLoad = new ImageLoader();
		// Bound to the constructing thread; it calls SdkHelper.updateLocation only when the GPS
		// flag read on the worker thread is "1".
		final Handler deviceLocationHandler = new Handler() {
			public void dispatchMessage(android.os.Message msg) {
				String locationInfo = String.valueOf(msg.obj);
				if (locationInfo != null && "1".equals(locationInfo)) {
					SdkHelper.updateLocation(mContext);
				}
				super.dispatchMessage(msg);
			};
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The files-directory lookup and preference read run on this worker thread,
					// and the result is handed back through deviceLocationHandler.
					CANONICAL_PATH = mContext.getFilesDir().getCanonicalPath();
					Message msg = new Message();
					msg.obj = ShareUtil.getInstance().getIsGPS(mContext);
					deviceLocationHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * Must be called before startEndingAdView for the size to reach the request parameters.
	 */
	public void setBannerSize(int w, int h){
		banner_w = w;
		banner_h = h;
	}
	/**
	 * Entry point: each call resets landing state, cancels any pending WebView timeout and starts
	 * a new request chain.
	 */
	public void startEndingAdView(){
		isLandingGo = false;
		// Removing a timeout left from an earlier WebView load stops it from reporting an error
		// against this new request.
		timeoutHandlerRemove();
		ShareUtil.getInstance().version();

		if (AdRequestFactory.isNetworkAvailable(getContext())) {
			ShareUtil.getInstance().getAdvertisingIdForResult(new Handler(), getContext(),  new ShareUtil.OnAdvertisingIdListener() {
				@Override
				public void onAdvertisingId(String adverId) {
					// Registers the view codes only after the advertising id is available; the
					// completion callback decides whether a request may run at all through
					// adInterval.
					ShareUtil.getInstance().setAdViewCode(mContext, a_publisher, a_media, a_section, media_type, codeType, new ShareUtil.AdViewCodeCompleteListener() {
						@Override
						public void AdViewCodeComplete(boolean isInterval) {
							adInterval = isInterval;
							requestStartEndingAdView();
						}
						@Override
						public void AdViewCodeError(ResultCode resultCode) {
							if(resultCode == ResultCode.TIMEOUT)
								onAdReceive(AD_TIMEOUT);
							else
								onAdReceive(AD_SERVER_ERROR);
						}
					});
				}
			});
		} else {
			onAdReceive(NETWORK_ERROR);
		}
	}
	private void requestStartEndingAdView() {
		startEndingAdViewHandler.sendEmptyMessage(0);
	}
	
	/**
	 * Writes "1" or "0" under the file and key "Loaction" on a background thread, so the value may
	 * not be stored yet when this returns.
	 */
	public void setLoaction(final boolean isLoaction) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String host = isLoaction ? "1" : "0";
				ShareUtil.getInstance().savePreferences(mContext, "Loaction", "Loaction", host);
			}
		}, "setLoaction").start();
	}
	
	/**
	 * Same pattern as setLoaction, storing "1" or "0" under "Pakage".
	 */
	public void setPakageInfo(final boolean isPakageInfo) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String host = isPakageInfo ?  "1" : "0";
				ShareUtil.getInstance().savePreferences(mContext, "Pakage", "Pakage", host);
			}
		}, "setPakageInfo").start();
	}
	
	/**
	 * Removes the pending timeout so it cannot remove views or report AD_CREATIVE_ERROR after the
	 * view has left the window.
	 */
	@Override
	protected void onDetachedFromWindow() {
		timeoutHandlerRemove();
		super.onDetachedFromWindow();
	}
	/**
	 * A null listener is ignored and the previous one is kept.
	 */
	public void setAdListener(ViewListener listener) {
		if (listener != null) {
			mAdListener = listener;
		}
	}
	
	/**
	 * 광고 요청 시작
	 * @param adType
	 */
	private void Initalize(final int adType) {
		// Each call adds a fresh base layout through setSize, then posts SendRequest with a 1 ms
		// delay on mHandler.
		if (AdRequestFactory.isNetworkAvailable(mContext)) {
			setSize();
			mRunnable = new Runnable() {
				@Override
				public void run() {
					SendRequest(adType);
				}
			};
			mHandler.postDelayed(mRunnable, 1);
		} else
			onAdReceive(NETWORK_ERROR);
	}
	/**
	 * 결과 코드 전달
	 * @param resultCode
	 */
	private void onAdReceive(int resultCode){
		// Single outlet for every result code, including AD_SUCCESS and AD_ADCLICK; with no
		// listener the code is only logged.
		progressBar(View.GONE);
		if (mAdListener != null) {
			mAdListener.onViewItemClick(this, resultCode);
		} else {
			Log.e("ADSDK", "mAdListner is null");
		}
		
	}
	/**
	 * Adds the logo button before the download starts, then saves the image on a worker thread,
	 * which goes on to show it.
	 */
	private void requestImageFileSave(final String path, final String imgName) {
		if (ShareUtil.getInstance().stringCheck(path) && ShareUtil.getInstance().stringCheck(imgName)) {
			createLogoBtn(this);
			new Thread(new Runnable() {
				@Override
				public void run() {
					ImageFileSave(path, imgName, false);
				}
			}).start();
		}
	}
	/**
	 * The cache file name is the last path segment of the image URL, e.g. ".../img/ad01.jpg" gives
	 * "ad01.jpg".
	 */
	private void requestSSPImageFileSave(final NtAd beanSSP) {
		if(beanSSP != null && ShareUtil.getInstance().stringCheck(beanSSP.getImgPath())) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String imgPath = beanSSP.getImgPath();
					String[] urlArray = imgPath.split("/");
					String imgName = urlArray[urlArray.length - 1];
					ImageFileSave(beanSSP.getImgPath(), imgName, true);
				}
			}).start();
		}
	}
	private void requestDetailSSP(NtAd beanSSP) {
		currentSSPData = beanSSP;
		CURRENTSSP = "y";
		// Integer.valueOf throws on a non-numeric code type. 0 renders getHtml and 2 renders
		// getAdm in a WebView; any other value is treated as an image when an image path exists.
		int codeType = Integer.valueOf(beanSSP.getCodeType());
		
		if(codeType == 0) {	// bannerHtml
			createWebView(beanSSP.getHtml());
		}else if(2 == codeType) { // bannerXml
			createWebView(beanSSP.getAdm());
		}else if(beanSSP.getImgPath() != null && !"".equals(beanSSP.getImgPath())){	// Image
			requestSSPImageFileSave(beanSSP);
			/** Send SSPImp */
			if(beanSSP.getSspImp() != null && !"".equals(beanSSP.getSspImp())){
				// Impressions for the image case are sent as soon as the download starts, not when
				// the image is shown; the label in msg.obj is only used for logging.
				Message msg = new Message();
				msg.obj = "Ssp_imp";
				simpleServerapi(beanSSP.getSspImp(), msg);
			}
			/** Send DSPImp */
			if(beanSSP.getDspImp() != null && !"".equals(beanSSP.getDspImp())){
				Message msg = new Message();
				msg.obj = "Dsp_imp";
				simpleServerapi(beanSSP.getDspImp(), msg);
			}
		}
	}
	/**
	 * Uses only the first detail entry, and only product attributes "2", "3" and "4" count as
	 * supported.
	 */
	private void requestNotSSp() {
		CURRENTSSP = "n";
		boolean bSupport = false;
		
		if(adbean.getDetail().size() > 0) {
			bSupport = false;
			
			if("2".equals(adbean.getProductAttr()) ||
					"3".equals(adbean.getProductAttr()) ||
					"4".equals(adbean.getProductAttr())) {
				bSupport = true;
			}
			
			if(bSupport) {
				// The cast assumes the detail list holds EndAd objects.
				EndAd endAd = (EndAd) adbean.getDetail().get(0);
				if (media_type == 1) {// File(image) Type
					
					// An image-type ad whose image path contains "html" is rendered as HTML
					// instead of being downloaded.
					if(endAd.getImgPath() != null && endAd.getImgPath().contains("html")){
						
						createWebView(endAd.getHtml());
						
					}else{
					
						// The image is downloaded under getImgName, while EndOperator later shows
						// the file named by getParsFilename.
						if(endAd.getImgPath() != null
							&& endAd.getImgPath().length() > 0
							&& endAd.getParsFilename() != null
							&& endAd.getParsFilename().length() > 0) {
						
							requestImageFileSave(endAd.getImgPath(), endAd.getImgName());
							// The impression URL is sent as soon as the download starts.
							SendInfoToServer(endAd.getImpressionApi());
						} else {
							onAdReceive(CREATIVE_FILE_ERROR); // 파일명 또는 Path가 Null임.
						}
					}
					
				} else if (media_type == 0) { // Ads
					// Banner type needs non-empty HTML; a media_type other than 0 or 1 reaches no
					// branch and reports nothing.
					if(endAd.getHtml() != null
							&& endAd.getHtml().length() > 0) {
						
						createWebView(endAd.getHtml());
					} else {
						onAdReceive(CREATIVE_FILE_ERROR);
					}
				}
			} else {
				Logger.d("\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605 NOT SUPPORT FILE !!!");
				onAdReceive(CREATIVE_FILE_ERROR);
			}
		} else {
			onAdReceive(AD_ID_NO_AD);
		}
	}
	
	/**
	 * Imp / Cli request
	 * @param url
	 * @param msg
	 */
	public void simpleServerapi(String url, Message msg){
		
		// msg.obj must hold a String label, used only in the log lines; the response is logged and
		// otherwise ignored.
		final String act = (String) msg.obj;
		Logger.d("sendapi --> "+act+" : request");
		
		// Replaces nt, so a later onDestroy cancels this tracking request rather than an earlier
		// one.
		nt = new HttpAdTask(getContext(), new Handler(), false, false);
		nt.setProgressView(progressbarListener);
		
		InlineRequest request = new InlineRequest(getContext(), url, msg);
		request.setResponseListener(new ResponseListener() {
			@Override
			public void onInternetNotSupport(Context context, Request req, Message msg) {
				Logger.d("sendapi --> "+act+" : onInternetNotSupport");
			}
			@Override
			public void onConnection(Context mContext, ResultCode resultCode,Request request, Message msg){
				if(resultCode==ResultCode.NETWORK_SUCCESS){
					Logger.d("sendapi --> "+act+" : success");
				}else{
					Logger.d("sendapi --> "+act+" : fail");
				}
			}
		});
		
		nt.execute(new Request[]{request});
	}
	
	/**
	 * Builds the SSP URL on a worker thread, then requestSSPHandler runs the request on the thread
	 * that called this method.
	 */
	private void requestUseSSp(){
		@SuppressLint("HandlerLeak")
		final Handler requestSSPHandler = new Handler() {
			public void dispatchMessage(android.os.Message msg) {
				nt = new HttpAdTask(getContext(), new Handler(), false, false);
				nt.setProgressView(progressbarListener);
				ErrorRequest request;
				request = new ErrorRequest(getContext(), String.valueOf(msg.obj), null);
				request.setResponseListener(new ResponseListener() {
					@Override
					public void onInternetNotSupport(Context context, Request req, Message msg) {}
					@Override
					public void onConnection(Context mContext, ResultCode resultCode,Request request, Message msg){
						if(resultCode==ResultCode.NETWORK_SUCCESS){
							NtAd nt = (NtAd)request.getBody();
							// When the SSP has no ad, an ending response with code "5" ends with
							// AD_ID_NO_AD, and any other code falls back to the house creative in
							// adbean.
							if(nt.getErrorCode().equalsIgnoreCase("0"))
								requestDetailSSP(nt);
							else{
								if(adbean.getErrorCode().equalsIgnoreCase("5"))
									onAdReceive(AD_ID_NO_AD);
								else
									requestNotSSp();
							}
						}else{
							if(adbean.getErrorCode().equalsIgnoreCase("5"))
								onAdReceive(AD_ID_NO_AD);
							else
								requestNotSSp();
						}
					}
				});
				nt.execute(new Request[]{request});
				super.dispatchMessage(msg);
			};
		};
		
		final Handler requestNonSSPHandler = new Handler() {
			public void dispatchMessage(android.os.Message msg) {
				requestNotSSp();
				super.dispatchMessage(msg);
			};
		};
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The banner size goes into the parameters as decimal strings, e.g. 320 and 50
					// become "320" and "50".
					String wW = String.valueOf(banner_w);
					String wH = String.valueOf(banner_h);
					Message msg = new Message();
					msg.obj = UrlManager.getInstance().urlSSP(getContext()) + new ParamManager(getContext()).getParamSSP(mUserAge, mUserMail, mUserAccount, mUserGender, a_publisher, a_media, a_section, String.valueOf(media_type), codeType, wW, wH);
					requestSSPHandler.sendMessage(msg);
				} catch (Exception e) {
					// If building the URL throws, the house creative is tried instead of reporting
					// an error.
					requestNonSSPHandler.sendEmptyMessage(0);
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * Builds the ending URL off the main thread, then requestHandler runs the HttpAdTask on the
	 * thread that called this method, with endConnectionListener as the callback.
	 */
	private void SendRequest(final int adType) {
		final Handler requestHandler = new Handler() {
			public void dispatchMessage(android.os.Message msg) {
				nt = new HttpAdTask(getContext(), new Handler(), false, false);
				nt.setProgressView(new HttpAdTask.ProgressIndicator() {
					@Override
					public void show() {}
					@Override
					public void hide() {}
				});
				Message reqMsg = new Message();
				// The ad type travels with the request in arg1 of the message passed to
				// InlineRequest.
				reqMsg.arg1 = adType;
				InlineRequest request = new InlineRequest(getContext(), String.valueOf(msg.obj), reqMsg);
				request.setResponseListener(endConnectionListener);
				nt.execute(new Request[] { request });
				super.dispatchMessage(msg);
			}
		};
		
		final Handler failedToReceiveHandler = new Handler() {
			public void dispatchMessage(android.os.Message msg) {
				onAdReceive(AD_SERVER_ERROR);
				super.dispatchMessage(msg);
			};
		};
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Logger.d("\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605Ending");
					
					String wW = String.valueOf(banner_w);
					String wH = String.valueOf(banner_h);
					// Clears the SSP data from any earlier request before the new one is built.
					currentSSPData = null;
					Message msg = new Message();
					msg.obj = UrlManager.getInstance().urlEnding(mContext)+new ParamManager(mContext).getParamEnding(mUserAge, mUserMail, mUserAccount, mUserGender, a_publisher, a_media, a_section, String.valueOf(media_type), codeType, wW, wH);
					requestHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					failedToReceiveHandler.sendEmptyMessage(0);
				}
			}
		}).start();
	}
	
	public void onDestroy() {
		// After a landing has started the running task is left alone; otherwise the latest task in
		// nt is cancelled.
		if(!isLandingGo){
			if(nt != null)
				nt.cancel(true);
		}
		timeoutHandlerRemove();
		isLandingGo = false;
	}
	// Buffer 사이즈
	private void copy(InputStream in, OutputStream out) throws IOException {
		// Reads until read returns -1, writing exactly the count read each time, so a partly
		// filled buffer is never written in full.
		byte[] b = new byte[IO_BUFFER_SIZE];
		int read;
		while ((read = in.read(b)) != -1) {
			out.write(b, 0, read);
		}
	}
	
	/**
	 * Type : SharedPreferences Name : Search_of_endtime_float Key : String
	 * FilePath Value : endtime ( Ending File이 유효기간이 만료된 경우 SharedPreferences를 통해
	 * 값 제거 )
	 * 
	 * @param fName
	 * @param endtime
	 */
	private void SetPreference(String fName, String endtime) {
		// Dots become underscores in the key, e.g. "ad01.jpg" is stored as "ad01_jpg";
		// ImgDelAfterDateCheck builds the same key.
		String pkey = fName.replaceAll("[.]", "_");
		// The end time must be a decimal count of seconds; anything else throws
		// NumberFormatException.
		Long p_endtime = Long.parseLong(endtime);
		SharedPreferences shared = mContext.getSharedPreferences("Search_of_endtime_float", 0);
		SharedPreferences.Editor edit = shared.edit();
		edit.putLong(pkey, p_endtime);
		edit.commit();
	}
	/**
	 * Returns true only when a stored end time exists and end time in seconds times 1000 is
	 * earlier than now; a missing key reads as 0 and never expires.
	 */
	private boolean ImgDelAfterDateCheck(String fName) {
		String pkey = fName.replaceAll("[.]", "_");
		SharedPreferences prefs = mContext.getSharedPreferences("Search_of_endtime_float", 0);
		Long p_endtime = prefs.getLong(pkey, 0);

		// Example: a stored 1700000000 becomes 1700000000000 ms and is compared with
		// System.currentTimeMillis().
		if (p_endtime != 0) {
			if (p_endtime * 1000 < System.currentTimeMillis())
				return true;
		}
		return false;
	}
	/**
	 * 이미지 다운
	 * 
	 * @param img_url
	 * @param img_name
	 */
	protected void ImageFileSave(String img_url, String img_name, boolean isSSP) {
		// Reset on each call so an earlier failed download does not block touches for this
		// creative.
		this.isErrorState = false;
		final String imgName = img_name.trim();
		
		// Cache folder per publisher, media and section, e.g. files/mezzo/P/M/S/ending/image for
		// codes P, M and S.
		final String imgPath = CANONICAL_PATH + MEZZO_DIRECTORY + this.a_publisher + "/" + this.a_media
				+ "/" + this.a_section + "/" + "ending" + "/" + MEZZO_IMAGE;
		File dir = new File(imgPath);
		// listFiles returns null when the folder does not exist yet, which skips the cache scan on
		// a first download.
		File[] fileArray = dir.listFiles();
		if (fileArray != null) {
			for (int i = 0; i < fileArray.length; i++) {
				// Each cached file is checked against its stored expiry and deleted once past it.
				if (ImgDelAfterDateCheck(fileArray[i].getName()) == true) {
					File deletefile = new File(imgPath, fileArray[i].getName());
					deletefile.delete();
				}
				if (fileArray[i] != null) {
					// A case-insensitive name match shows the cached file and returns before the
					// try block, so no download and no finally branch run.
					if (fileArray[i].getName().equalsIgnoreCase(imgName) == true) {
						if (isSSP)
							EndSSPOperator(imgName, true);
						else
							EndOperator();
						return;
					}
				}
			}
		}
		try {
			// Connect timeout 4 s and read timeout 3 s; a timeout throws and ends in
			// AD_SERVER_ERROR through the finally block.
			URL url = new URL(img_url);
			URLConnection connection = url.openConnection();
			/** add device header to urlconnection */
			connection.setRequestProperty("User-Agent", ShareUtil.getInstance().getDeviceHeader());
			connection.setConnectTimeout(4000);
			connection.setReadTimeout(3000);
			InputStream in = connection.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(in, IO_BUFFER_SIZE);
			// The whole body is collected in memory before the file is written.
			ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			BufferedOutputStream out = new BufferedOutputStream(dataStream, IO_BUFFER_SIZE);
			copy(bis, out);
			out.flush();

			byte[] data = dataStream.toByteArray();
			File imgDir = new File(imgPath);
			imgDir.mkdirs();
			File imgFile = new File(imgDir, imgName);

			// A file that already exists keeps its content and expiry.
			if (!imgFile.isFile()) {
				imgFile.createNewFile();
				// 파일 generate
				FileOutputStream fout = new FileOutputStream(imgFile.getAbsolutePath());
				fout.write(data);
				fout.close();

				// 유효기간 설정 ( endtime )
				if (adbean.getDetail().size() > 0) {
					EndAd endAd = (EndAd)adbean.getDetail().get(0);
					// The expiry always comes from the first ending detail, even for an SSP image.
					// With no end time it is now plus 7 days in seconds, e.g. a now of
					// 1700000000000 ms gives 1700604800.
					if (endAd.getEndDatetime() == null || "".equals(endAd.getEndDatetime())) {
						// 7일후 이미지 삭제 (임의 설정), 초 단위로 저장
						Calendar cal = Calendar.getInstance();
						cal.add(Calendar.DATE, 7);
						SetPreference(imgName, String.valueOf(cal.getTimeInMillis() / 1000));
					} else {
						SetPreference(imgName, endAd.getEndDatetime());
					}
				}
			}
			bis.close();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			this.isErrorState = true;
		} finally {
			// The finally block always ends in one outcome: showing the image on success, or
			// AD_SERVER_ERROR after any exception.
			if (!this.isErrorState) {
				if (isSSP)
					EndSSPOperator(imgName, isSSP);
				else
					EndOperator();
			} else {
				onAdReceive(AD_SERVER_ERROR);
			}
		}
	}
	/**
	 * XML EndOperator
	 */
	protected void EndOperator() {
		// Shows the file named by the first detail's parsFilename; an empty detail list shows
		// nothing and reports nothing.
		SendMsghandler.post(new Runnable() {
			public void run() {
				if(adbean.getDetail().size() <= 0)
					return;
				EndAd endAd = (EndAd) adbean.getDetail().get(0);
				showEndingAdView(endAd.getParsFilename().trim(), false);
			}
		});
	}
	/**
	 * SSP EndOperator
	 * 
	 * @param img_name
	 */
	protected void EndSSPOperator(final String img_name, final boolean isSSP) {
		// Always passes true for isSSP to showEndingAdView, whatever value was given.
		SendMsghandler.post(new Runnable() {
			public void run() {
				showEndingAdView(img_name.trim(), true);
			}
		});
	}
	/**
	 * chargeable is false if adType is "4", otherwise true
	 * @param beanEnd
	 */
	private void chargeableBannerType(NtEnd beanEnd){
		// adType "4" reports false and any other non-empty type true; a null bean or empty type
		// reports nothing.
		if(beanEnd != null){
			String adType = beanEnd.getAdType();
			if(adType != null && adType.length() > 0){
				if(adType.equalsIgnoreCase("4")){
					chargeable(false);
				}else{
					chargeable(true);
				}
			}
		}
	}
	/**
	 * The chargeable flag goes to the listener's onViewChecked.
	 */
	private void chargeable(boolean able) {
		if (mAdListener != null)
			mAdListener.onViewChecked(this, able);
	}
	/**
	 * 이미지 표시
	 * 
	 * @param img_name
	 */
	private void showEndingAdView(final String img_name, final boolean isSSP) {
		// Rebuilds the same cache path that ImageFileSave wrote to.
		progressBar(View.GONE);
		final String filePath = CANONICAL_PATH + MEZZO_DIRECTORY + this.a_publisher + "/" + this.a_media
				+ "/" + this.a_section + "/" + "ending" + "/" + MEZZO_IMAGE + "/" + img_name;
		File localFile = new File(filePath);
		
		// A missing file reports AD_CREATIVE_ERROR at once; an existing one is decoded on a new
		// thread.
		if (localFile.exists()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						FileInputStream fileinputStream = new FileInputStream(filePath);
						Logger.d("fileinputStream : "+fileinputStream);
						mAdBitmap = BitmapFactory.decodeStream(fileinputStream);
						// A null decode result sends nothing to the listener; only a decoded
						// bitmap reaches showEndingViewHandler.
						if (mAdBitmap != null) {
							Message msg = new Message();
							msg.obj = isSSP;
							showEndingViewHandler.sendMessage(msg);
						}
						fileinputStream.close();
					} catch (Exception e) {
						// Called on the worker thread, so the listener may receive this code off
						// the main thread.
						onAdReceive(AD_CREATIVE_ERROR);
						e.printStackTrace();
					}

				}
			}).start();
		} else {
			onAdReceive(AD_CREATIVE_ERROR);
		}
	}
	
	/**
	 * Runs on the thread that built the view: sets mAdBitmap as the base layout background,
	 * reports AD_SUCCESS, then the chargeable flag.
	 */
	@SuppressLint("HandlerLeak")
	Handler showEndingViewHandler = new Handler() {
		@TargetApi(16)
		public void dispatchMessage(Message msg) {
			final Drawable d;
			// On API 4 and up the resources-aware constructor is used so the bitmap is scaled for
			// screen density.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
				d = new BitmapDrawable(getContext().getResources(), mAdBitmap);
			} else {
				d = new BitmapDrawable(mAdBitmap);
			}
			// setBackground exists from API 16; older versions use setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				mBaseLayout.setBackground(d);
			} else {
				mBaseLayout.setBackgroundDrawable(d);
			}
			onAdReceive(AD_SUCCESS);
			
			// Boolean true (SSP) reports chargeable, false derives it from the ending ad type.
			if(msg.obj != null){
				if((Boolean)msg.obj){
					chargeable(true);
				}else{
					chargeableBannerType(adbean);
				}
			}
		};
	};
	/**
	 * Sets the logo image and adds the view now, but positions it only after the first layout
	 * pass, because logoPos needs this view's measured size.
	 */
	@TargetApi(16)
	public void setLogoImageInfo(ImageView imgView, Drawable drawable) {
		if(imgView != null){
			final ImageView finalIMG = imgView;	
			finalIMG.setImageDrawable(drawable);
			
			// The listener removes itself, so the logo is positioned once per call.
			finalIMG.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						finalIMG.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					} else {
						finalIMG.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
					btn_logo.setLayoutParams(logoPos(logoPostion));
				}
			});
			addView(imgView);
		}
	}
	/**
	 * logo 버튼 생성
	 * @param layout
	 */
	@SuppressLint("HandlerLeak")
	private void createLogoBtn(RelativeLayout layout) {
		// The logo is loaded asynchronously; its handler sets the image and wires the click that
		// opens the opt-in/out page.
		if(layout != null){
			btn_logo = new ImageView(mContext);
			uiLoad.load(ImageLoader.ImageType.LOGO, mContext, new Handler(){
				public void dispatchMessage(Message msg) {
					Bitmap bitmap = (Bitmap) msg.obj;
					setLogoImageInfo(btn_logo, new BitmapDrawable(bitmap));
					btn_logo.setOnClickListener(new OnClickListener() {
						public void onClick(View view) {
							// The tap runs through AsyncRunner, then a new thread starts the
							// activity; FLAG_ACTIVITY_NEW_TASK is needed because mContext may not
							// be an Activity.
							AsyncRunner.execute(new Callable<Boolean>() {
								@Override
								public Boolean call() {
									new Thread(new Runnable() {
										public void run() {
											Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlManager.getOptInoutUrl(mContext)));          
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											mContext.startActivity(intent);
										}
									}).start();
									return true;
								};
							});
						}
					});
					super.dispatchMessage(msg);
				}
			});
		}
	}
	/** logo setting
	 * @param locationNum
	 * @return
	 */
	private RelativeLayout.LayoutParams logoPos(int locationNum) {
		// The logo is 5% of this view's width and height; example for 1080x1920: 54x96.
		int logoWidth = (int)(getWidth() * 0.05);
		int logoHeight = (int)(getHeight() * 0.05);

		// With 1080x1920: centerX 540-27=513 and centerY 960-48=912.
		int centerX = getWidth() / 2 - logoWidth / 2;// width center
		int centerY = (getHeight() / 2) - (logoHeight / 2);// height center
		// A third of the logo width, e.g. 54/3 = 18.
		int margin = logoWidth / 3;

		// With 1080x1920: 1920-96-18 = 1806, the top offset for the bottom row.
		int bottomY = (int) (getHeight() - logoHeight - margin);
		RelativeLayout.LayoutParams layout;
		// 1 top-left, 2 top-center, 3 top-right, 4 middle-left, 5 middle-right, 6 bottom-left, 7
		// bottom-center, 8 bottom-right.
		switch (locationNum) {
		case 1:
			layout = createImageViewLayout(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_TOP,
					margin, margin, 0, 0, logoWidth, logoHeight);
			break;
		case 2:
			layout = createImageViewLayout(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_TOP,
					centerX, margin, 0, 0, logoWidth, logoHeight);
			break;
		case 3:
			layout = createImageViewLayout(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_TOP, 0,
					margin, margin, 0, logoWidth, logoHeight);
			break;
		case 4:
			layout = createImageViewLayout(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_TOP,
					margin, centerY, 0, 0, logoWidth, logoHeight);
			break;
		case 5:
			layout = createImageViewLayout(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_TOP, 0,
					centerY, margin, 0, logoWidth, logoHeight);
			break;
		case 6:
			layout = createImageViewLayout(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_BOTTOM,
					margin, bottomY, 0, 0, logoWidth, logoHeight);
			break;
		case 7:
			layout = createImageViewLayout(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_BOTTOM,
					centerX, bottomY, 0, 0, logoWidth, logoHeight);
			break;
		case 8:
			layout = createImageViewLayout(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_BOTTOM,
					0, bottomY, margin, 0, logoWidth, logoHeight);
			break;
		// Unknown positions, including 0, get the same layout as case 3.
		default:
			layout = createImageViewLayout(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_TOP, 0,
					margin, margin, 0, logoWidth, logoHeight);
			break;
		}
		return layout;
	}
	/**
	 * Applies one horizontal and one vertical rule, then the four margins, to a fixed-size layout.
	 */
	private RelativeLayout.LayoutParams createImageViewLayout(int horizontalRule, int verticalRule, int leftMargin, int topMargin, int rightMargin,
			int bottomMargin, int width, int height) {
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(width, height);
		layout.addRule(horizontalRule);
		layout.addRule(verticalRule);
		layout.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
		return layout;
	}
	/**
	 * Notice 화면 터치에 따른 동작 설정
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only image creatives are handled here: SSP ads with code type 1, or house ads with
		// media_type 1; every other case returns false so the touch passes on.
		if (CURRENTSSP.endsWith("y")) {
			if (currentSSPData != null && 1 == Integer.valueOf(currentSSPData.getCodeType()).intValue()) {
				// Consuming ACTION_DOWN is what makes the view receive the matching ACTION_UP.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					return true;
				}else if (event.getAction() == MotionEvent.ACTION_UP) {
					// After a failed download the tap is consumed but nothing opens.
					if(isErrorState)
						return true;
						
					AsyncRunner.execute(new Callable<Boolean>() {
						@Override
						public Boolean call() {
							if (AdRequestFactory.isNetworkAvailable(mContext)) {
								onAdClick();
								playSoundEffect(SoundEffectConstants.CLICK);
								sspLanding();
							}
							return true;
						}
					});
					return true;
				} else {
					// Moves and other actions go to the default RelativeLayout handling.
					return super.onTouchEvent(event);
				}
			}
		} else {
			// The house image click sends the click report through onAdClick, then opens the
			// landing page through requestTouch, whose URL comes from getClickTag.
			if (media_type == 1) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					return true;
				}else if (event.getAction() == MotionEvent.ACTION_UP) {
					if(isErrorState)
						return true;
					
					AsyncRunner.execute(new Callable<Boolean>() {
						@Override
						public Boolean call() {
							if (AdRequestFactory.isNetworkAvailable(mContext)) {
								if(adbean != null && adbean.getDetail().size() > 0) {
									EndAd endAd = (EndAd) adbean.getDetail().get(0);
									String strURL = endAd.getLandingUrl();
									playSoundEffect(SoundEffectConstants.CLICK);
									onAdClick();
									requestTouch(strURL);
								}
							}
							return true;
						};
					});
					return true;
				} else {
					return super.onTouchEvent(event);
				}
			}
		}
		
		// Also reached for an SSP creative whose code type is not 1; its clicks are handled by the
		// WebView client instead.
		return false;
	}
	
	/**
	 * Reports AD_ADCLICK through onViewItemClick, then calls onViewLongClick on the same listener.
	 */
	protected void onAdClick() {
		onAdReceive(AD_ADCLICK);
		if (mAdListener != null) {
			mAdListener.onViewLongClick(this);
		}
	}
	/**
	 * Does nothing without a landing URL. Otherwise it sends the SSP click, then the DSP click,
	 * then opens the landing page on a separate thread.
	 */
	private void sspLanding() {
		if(currentSSPData != null 
				&& currentSSPData.getLandingUrl() != null 
				&& !"".equals(currentSSPData.getLandingUrl())){
			isLandingGo = true;
			/** Send SSPclick */
			requestSSPClick(currentSSPData);
			
			/** Send DSPClick */
			if(currentSSPData.getDspClick() != null && !"".equals(currentSSPData.getDspClick())){
				Message dspClickMsg = new Message();
				dspClickMsg.obj = "Dsp_click";
				simpleServerapi(currentSSPData.getDspClick(), dspClickMsg);
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentSSPData.getLandingUrl()));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					} catch (Exception e) {
						isLandingGo = false;
						e.printStackTrace();
					}
				}
			}, "TouchThread").start();
		}
	}
	/**
	 * Static, shared by all instances: the i_request_key of the last SSP click the server
	 * accepted; common() clears it.
	 */
	public static String SAVEREQUESTKEY = "";
	/**
	 * Sends the SSP click at most once: it is skipped when the bean is already marked ENABLED or
	 * its request key equals SAVEREQUESTKEY.
	 */
	private void requestSSPClick(NtAd beanSSP){
		if(beanSSP != null && beanSSP.getSspClick() != null && !"".equals(beanSSP.getSspClick()) && !NtAd.Flags.ENABLED.equals(beanSSP.getChkSspClick())){
			Logger.d("sendapi -->"+ beanSSP.getSspClick() +" : request");
			final NtAd data = beanSSP;
			final Uri uri = Uri.parse(beanSSP.getSspClick());
			// A URL without i_request_key yields null, which never equals the saved key, so such a
			// click is sent until the bean is marked.
			final String requestKey = uri.getQueryParameter("i_request_key");
			Logger.d("SAVEREQUESTKEY -->" + SAVEREQUESTKEY + " : request");
			Logger.d("request_key -->" + requestKey + " : request");
			
			if(!SAVEREQUESTKEY.equals(requestKey)){
				nt = new HttpAdTask(getContext(), new Handler(), false, false);
				nt.setProgressView(progressbarListener);
				InlineRequest request = new InlineRequest(getContext(), data.getSspClick(), null);
				request.setResponseListener(new ResponseListener() {
					@Override
					public void onInternetNotSupport(Context context, Request req, Message msg) {
						Logger.d("sendapi -->" + data.getSspClick() + " : onInternetNotSupport");
					}
					@Override
					public void onConnection(Context mContext, ResultCode resultCode, Request request, Message msg) {
						if(resultCode==ResultCode.NETWORK_SUCCESS){
							Logger.d("sendapi -->" + data.getSspClick() + " : success");
							// Both guards are set only on success, so a failed click request can
							// be sent again on the next tap.
							data.setChkSspClick(NtAd.Flags.ENABLED);
							SAVEREQUESTKEY = requestKey;
							Logger.d("sendapi -->" + "request_key : "+ requestKey + data.getSspClick() + " : success");
						}else{
							Logger.d("sendapi -->" + data.getSspClick() + " : fail");
						}
					}
				});
				nt.execute(new Request[]{request});
			}else{
				Logger.d("sendapi -->" + data.getSspClick() + " : 이미 보냈음 안보냄");
			}
		}
	}
	/**
	 * Touch 시 랜딩동작 정의
	 * 
	 * @param strURL
	 */
	private void requestTouch(final String strURL) {
		// The argument is only logged; the URL opened comes from getClickTag.
		Logger.e("strURL : " + strURL);
		isLandingGo = true;
		new Thread(new Runnable() {
			public void run() {
				try {
					// getClickTag runs on this thread, including any tracking request it starts.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getClickTag(1)));
			        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        mContext.startActivity(intent);
			        // Once set, shouldOverrideUrlLoading stops opening links; nothing in this
			        // class sets it back to false.
			        bGotolinkType = true;
				} catch (Exception e) {
					isLandingGo = false;
					e.printStackTrace();
				}
				
			}
		}, "TouchThread").start();
	}
	/**
	 * getClickTag
	 * 
	 * @param type
	 * @return
	 */
	private String getClickTag(int type) {
		/** touch trackking && touch request */
		String strURL = "";
		// Returns an empty string when there is no response or no detail entry.
		if(adbean != null && adbean.getDetail().size() > 0) {
			EndAd endAd = (EndAd) adbean.getDetail().get(0);
			
			// A non-empty click API becomes the URL opened; otherwise the click-tracking URL is
			// sent and the landing URL is opened directly.
			if(endAd.getClickApi().length() > 0) {
				strURL = endAd.getClickApi(); // Touch Request
			} else {
				/** Send Tracking to Server */
				SendTrackkingToServer(endAd.getClickTrackingApi());
				strURL = endAd.getLandingUrl(); // Touch Tracking
			}
		}
		return strURL;
	}
	/**
	 * Send TouchTracking to Server
	 */
	private void SendTrackkingToServer(String trackkingUrl) {
		// Click tracking is a request whose response is only logged.
		requestServer(trackkingUrl);
	}
	/**
	 * Send ImpressionApi to Server
	 */
	private void SendInfoToServer(String url) {
		// Impression reporting uses the same request path as click tracking.
		requestServer(url);
	}
	
	private void requestServer(final String url){
		Logger.d("sendapi -->"+url);
		// The handler is bound to the main looper so this can be called from TouchThread, where a
		// plain new Handler() would throw for lack of a looper.
		nt = new HttpAdTask(getContext(), new Handler(Looper.getMainLooper()), false, false);
		nt.setProgressView(progressbarListener);
		InlineRequest request = new InlineRequest(getContext(), url, null);
		request.setResponseListener(new ResponseListener() {
			@Override
			public void onInternetNotSupport(Context context, Request req, Message msg) {
			}
			@Override
			public void onConnection(Context mContext, ResultCode resultCode,Request request, Message msg){
				if(resultCode==ResultCode.NETWORK_SUCCESS){
					Logger.d("sendapi -->" + url + " 뷰 리포트 전송 성공");
				}else{
					Logger.d("sendapi -->" + url + " 뷰 리포트 전송 실패");
				}
			}
		});
		nt.execute(new Request[]{request});
	}
	/**
	 * 광고 화면 사이즈 및 position 정의
	 */
	private void setSize() {
		// The base layout fills this view and centers within it.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, Gravity.CENTER | Gravity.CENTER);

		mBaseLayout = new RelativeLayout(mContext);
		addView(mBaseLayout, params);
	}
	/**
	 * Returns a new random UUID on each call and stores nothing.
	 */
	public String getUUIDKey() {
		UUID id = UUID.randomUUID();
		return id.toString();
	}
	/**
	 * Managing ,Media, Section에 대한 정의
	 */
	public void setAdViewCode(String a_pCode, String a_mCode, String a_sCode) {
		// These codes are read by the request builders and the cache paths, so they must be set
		// before startEndingAdView.
		this.a_publisher = a_pCode;
		this.a_media = a_mCode;
		this.a_section = a_sCode;
	}
	/**
	 * 한글지원 html Load
	 * 
	 */
	private void createWebView(final String html) {
		// Posts to the handler of the constructing thread so the WebView is built there even when
		// called from a network callback; null or empty HTML is dropped without a result.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (html != null && html.length() > 0) {
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
					// Built with the application context; MyWebChromeClient still shows its
					// dialogs with mContext.
					myWebView = new WebView(mContext.getApplicationContext());
					myWebView.setBackgroundColor(Color.TRANSPARENT);
					myWebView.setLayoutParams(params);
					LoadingURL(html);
					addView(myWebView);
				}
			}
		});
	}
	/**
	 * Only a log progress marker that gains seven asterisks per resource loaded below 100%.
	 */
	private String htmlLoading = "";
	/**
	 * timeout 체크 삭제
	 */
	private Runnable timeoutRun;
	/**
	 * timeoutRun is posted here by onPageStarted and removed by timeoutHandlerRemove.
	 */
	private Handler timeoutHandler = new Handler();
	/**
	 * remove otherThread
	 */
	private void timeoutHandlerRemove(){
		// Removing and nulling the runnable lets later calls skip the removal.
		Logger.d("timeoutHandlerRemove");
		if(timeoutRun != null){
			timeoutHandler.removeCallbacks(timeoutRun);
			timeoutRun = null;
		}
			
	}
	/**
	 * timeout 체크
	 */
	private boolean isTimeout = true;
	/**
	 * Called when a page finishes: full progress marks the load as done, reports success once and
	 * cancels the timeout.
	 */
	private void timeoutCheck() {
		if(myWebView != null){
			if (AdRequestFactory.isNetworkAvailable(getContext())) {
				Logger.d("★timeoutCheck " + myWebView.getProgress() + "( % )");
				if (myWebView.getProgress() >= 100) {
					isTimeout = false;
					
					// Skipped after the timeout has already reported an error.
					if(isCreate){
						if(CURRENTSSP == "y")
							chargeable(true);
						else
							chargeableBannerType(adbean);
						onAdReceive(AD_SUCCESS);
					}
					
					// remove otherThread 
					timeoutHandlerRemove();
				}
			} else {
				// Offline leaves isTimeout true so the pending timeout reports AD_CREATIVE_ERROR.
				isTimeout = true;
			}
		}
	}
	/**
	 * Set after a tap-driven landing in requestTouch; while true, WebView link taps open nothing.
	 */
	boolean bGotolinkType = false; 
	/**
	 * load WebView
	 * @param html
	 */
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void LoadingURL(final String html) {
		// JavaScript, DOM storage and automatic windows stay on so ad scripts can run inside the
		// creative.
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.setVerticalScrollbarOverlay(true);
		myWebView.getSettings().setGeolocationEnabled(true);
		myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		myWebView.getSettings().setLoadsImagesAutomatically(true);
		myWebView.getSettings().setDomStorageEnabled(true);

		myWebView.setHorizontalScrollBarEnabled(false);
		myWebView.setVerticalScrollBarEnabled(false);
		myWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// No cache, so each load fetches the creative's resources again.
		myWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		myWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// The client turns link taps into external activities and drives the load-timeout checks.
		myWebView.setWebViewClient(new WebViewClient(){
			
			
			// Always returns true, so the WebView never loads a tapped link itself; the launch
			// happens on AsyncRunner and then a new thread.
			public boolean shouldOverrideUrlLoading(final WebView view, final String url){
				try{
					AsyncRunner.execute(new Callable<Boolean>(){

						@Override
						public Boolean call() {
							// The link is opened and the click reported only while no tap-driven
							// landing has happened.
							if(!bGotolinkType){
								isLandingGo = true;
								// Links containing "opt_bridge" open without a click report or SSP
								// click.
								if(!url.contains("opt_bridge")){
									if(CURRENTSSP == "y" && currentSSPData != null)
										requestSSPClick(currentSSPData);
									
									
									onAdClick();
								}
							
								new Thread(new Runnable() {
									public void run() {
										Logger.d("shouldOverrideUrlLoading : url : " + url);
										try {
										// Plain links open as ACTION_VIEW. intent: URIs are parsed
										// into an Intent, marked browsable and stripped of any
										// explicit component, while kakaolink: and market: links
										// open as ACTION_VIEW.
										if (!(url.startsWith("intent:") || url.startsWith("kakaolink:") || url.startsWith("market:"))) {
											Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											mContext.startActivity(intent);
										}else{
											Intent intent;
											if (url.startsWith("intent:")) {
												intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
												intent.addCategory(Intent.CATEGORY_BROWSABLE);
												intent.setComponent(null);
											} else {
												intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
											}
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											mContext.startActivity(intent);
										}
										} catch (Exception e) {
											isLandingGo = false;
											e.printStackTrace();
										}
									}
								}).start();
							}
							
							return true;
						}
						
					});
					
				}catch(Exception e){
					e.printStackTrace();
				}
				
				// Returned at once; the actual launch happens later on the worker threads.
				return true;
			}
			/**
			 * 얻어와야할 리소스들의 리스트가 만들어진 후 리소스를 얻어오기 전에 호출
			 */
			public void onLoadResource(final WebView view , final String url){
				// Logging only; the progress read here does not affect any result.
				super.onLoadResource(view, url);
				Logger.d("★RESOURCE URL : " + url);
				Logger.d("\n");
				
				final int progress = view.getProgress();
				Logger.d("★"+htmlLoading + view.getProgress() + "( % )");
				
				if (progress < 100){
					htmlLoading = htmlLoading + "*******";
				}
				Logger.d("\n");
			}
			
			public void onPageFinished(WebView view, String url) {
				// Runs the completion check before the default handling.
				timeoutCheck();
				
				super.onPageFinished(view, url);
				
			};
			
			public void onPageStarted(WebView view, String url,	Bitmap favicon) {
					// A new timeout runnable is created for each page start. When it fires, an
					// unfinished load removes the WebView and reports AD_CREATIVE_ERROR; a
					// finished one only reports the chargeable flag.
					timeoutRun = new Runnable() {
				        @Override
				        public void run() {
				        	Logger.d("timeout check");
				        	if(isTimeout){
				        		Logger.d("timeout check  false");
				        		if(myWebView != null){
				        			removeView(myWebView);
				        		}
				        		
				        		// Cleared so a late timeoutCheck does not report AD_SUCCESS after
				        		// this error.
				        		isCreate = false;
				        		onAdReceive(AD_CREATIVE_ERROR);
				        	}else{
				        		if (CURRENTSSP == "y")
									chargeable(true);
								else
									chargeableBannerType(adbean);
				        		
				        		Logger.d("timeout check  true");
				        	}
				        	
				        	timeoutHandlerRemove();
				        }
				    };
				    
				    // A response time of "5000" gives a 5 s limit; a non-numeric value throws
				    // NumberFormatException inside this callback.
				    if(adbean.getResponseTime() != null && adbean.getResponseTime().trim().length() > 0)
				    	webloading_timeout = Integer.parseInt(adbean.getResponseTime());
				    
				    Logger.d("webloading_timeout : "+webloading_timeout);
				    
				    // Armed before posting; only timeoutCheck clears it, once progress reaches
				    // 100.
				    isTimeout = true;
					timeoutHandler.postDelayed(timeoutRun, webloading_timeout);
				    
				    super.onPageStarted(view, url, favicon);
			}
		});

		myWebView.setWebChromeClient(new MyWebChromeClient());
		
		/** Send SSPImp */
		if(CURRENTSSP == "y" && currentSSPData != null && currentSSPData.getSspImp() != null && !"".equals(currentSSPData.getSspImp())){
			requestServer(currentSSPData.getSspImp());
		}
		
		final Handler h = new Handler();
		// The HTML is loaded 100 ms later, after the clients are attached and the view has been
		// added.
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					Logger.d("strURL : "+html);
					// UTF-8 bytes sent as base64 keep non-ASCII text, such as Korean, intact in
					// loadData.
					byte[] data = html.getBytes("UTF-8");
					String base64 = Base64.encodeToString(data, Base64.DEFAULT);
					myWebView.loadData(base64, "text/html; charset=utf-8", "base64");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}, 100L);
	}
	public void setUserAge(String age) {
		mUserAge = age;
	}
	
	public String getUserGender() {
		return mUserGender;
	}
	
	public void setUserGender(String gender) {
		mUserGender = gender;
	}
	public void setAccount(String Account) {
		this.mUserAccount = Account;
	}
	public void setEmail(String eMail) {
		this.mUserMail = eMail;
	}
	public String getAccount() {
		return this.mUserAccount;
	}
	public String getMail() {
		return this.mUserMail;
	}
	
	
	/**
	 * Turns page alert and confirm calls into native dialogs; returning true tells the WebView the
	 * dialog is handled here.
	 */
	public class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			// The page waits until confirm is called on the JsResult from the OK button.
			new AlertDialog.Builder(mContext)
					.setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new AlertDialog.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									result.confirm();
								}
							}).setCancelable(true).create().show();
			return true;
		}
		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {
			// OK confirms and Cancel cancels, which gives the page's confirm call its true or
			// false result.
			new AlertDialog.Builder(mContext)
					.setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new AlertDialog.OnClickListener() {
								public void onClick(
										final DialogInterface dialog,
										final int which) {
									result.confirm();
								}
							})
					.setNegativeButton(android.R.string.cancel,
							new AlertDialog.OnClickListener() {
								public void onClick(final DialogInterface dialog,
										final int which) {
									result.cancel();
								}
							}).create().show();
			return true;
		}
	}
	/**
	 * Empty, so every progressBar call in the class has no effect.
	 */
	private void progressBar(int status){
	}
}
