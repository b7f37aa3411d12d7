/*
 * Shows a full-screen ad whose creative arrives through the launching Intent, either as HTML
 * markup in a WebView (media types 0 and 2) or as an image file path (media type 1). onCreate
 * reads the extras, builds a translucent background layer and a popup layer, and fills the popup
 * for the media type. Impression, click and close events go out as broadcasts and as
 * fire-and-forget HTTP requests through HttpAdTask. For HTML, a timer started in onPageStarted
 * finishes the activity with AD_CREATIVE_ERROR unless onPageFinished has cleared isTimeout first.
 * Links and image taps hand off to another activity with isLandingGo set, so onDestroy keeps the
 * last request running.
 */
package com.dorretec.android.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.adsdk.core.AdRequestFactory;
import com.adsdk.core.AsyncRunner;
import com.adsdk.core.Logger;
import com.adsdk.core.ui.ImageLoader;
import com.adsdk.core.network.HttpAdTask;
import com.adsdk.core.network.data.NtAd;
import com.c.a.b.request.EmptyRequest;
import com.c.a.b.request.Request;
import com.c.a.b.request.ResponseListener;
import com.adsdk.core.util.SizeUtil;
import com.dorretec.android.network.UrlManager;
import com.dorretec.android.share.AdInfoKey;
import com.dorretec.android.share.ShareUtil;

import java.io.FileInputStream;
import java.util.concurrent.Callable;

/**
 * InterstitialView 전면광고   <br><br>
 */
public class InterstitialView extends Activity implements AdInfoKey{

	private RelativeLayout rootMain = null;
	private RelativeLayout backgroundLayout = null;	
	private RelativeLayout popupLayout = null;
	private ImageView imageView;
	private WebView myWebView;

	private ImageView btn_close;
	private ImageView btn_logo;

	/**
	 * Screen size in pixels, read in onCreate after setContentView and used only by the resize
	 * methods.
	 */
	private int deviceW;
	private int deviceH;

	/**
	 * For HTML media this holds the markup itself; for image media it holds a file path that is
	 * opened with FileInputStream.
	 */
	private String viewInfo = "";

	private Bitmap mAdBitmap = null;
	private int mediaType = 0;

	private String bgcolor = "#000000";

	/**
	 * Creative width and height from the Intent, used only as an aspect ratio; a value of 0 in
	 * either one makes the resize methods keep full-screen params.
	 */
	private int w;
	private int h;

	/**
	 * Holds only the most recently created request task, since every send replaces it; onDestroy
	 * can cancel just that one.
	 */
	private HttpAdTask nt;
	/**
	 * Set when a tap hands off to another activity, so onDestroy does not cancel the click request
	 * that was just sent; reset in onResume and whenever starting the landing activity throws.
	 */
	private boolean isLandingGo =false;
	/**
	 * Milliseconds between onPageStarted and the timeout check; 3000 unless the Intent supplies
	 * RESPONSE_TIME.
	 */
	private int webloading_timeout = 3000;

	/**
	 * The same default of 3 is used when the Intent has no value, and closePos falls back to that
	 * top-right layout for any unknown number.
	 */
	private int closePostion = 3;		// close  버튼 포지션
	private int logoPostion = 1;	// logo  버튼 포지션
	
	/**
	 * Compared with VIEWSTYLE.RESIZE to choose a centred, dimmed popup over a full-screen one;
	 * read from the ISDIALOG extra.
	 */
	private int resizeStyle= 1; // resize style

	/**
	 * Both callbacks are empty, so requests sent from here run without any visible progress
	 * indicator.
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
	 * Pending task that reveals the close button; kept so it can be removed from
	 * closeBtnShowHandler before a new button is built or when the activity is destroyed.
	 */
	private Runnable closeBtnShowRunnable = null;
	private Handler closeBtnShowHandler = new Handler();
	
		
	/**
	 * Every extra is read before super.onCreate, and requestWindowFeature must run before
	 * setContentView adds any content. The view tree is built bottom-up: rootMain, then
	 * backgroundLayout, then popupLayout on top.
	 */
	@Override
	protected void onCreate(Bundle icicle) {

		Intent intent = getIntent();
		// timeoutRun is still null on a fresh instance, so this call changes nothing here; it only
		// makes sure no timer is pending.
		timeoutHandlerRemove();
		
		resizeStyle = intent.getIntExtra(INTER_INTENT.ISDIALOG, 1);
		
		// The window background is made transparent so only the layers added below cover the
		// screen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);


		// 0 and 2 select the HTML WebView path, 1 selects the image path; any other value leaves
		// the popup empty.
		mediaType = intent.getIntExtra(INTER_INTENT.MEDIATYPE, 0);	

		webloading_timeout = intent.getIntExtra(INTER_INTENT.RESPONSE_TIME, 3000);

		viewInfo 	= intent.getStringExtra(INTER_INTENT.VIEWINFO);

		w = intent.getIntExtra(INTER_INTENT.WIDTH, 0);
		h = intent.getIntExtra(INTER_INTENT.HEIGHT, 0);
		
		//close 버튼 포지션 
		closePostion 	= intent.getIntExtra(INTER_INTENT.CLOSEPOSTION, 3);
		
		uiLoad = new ImageLoader();

		// The field is static, so clearing it here lets the first SSP click of this ad be sent
		// even if an earlier ad saved the same key.
		SAVEREQUESTKEY = "";

		if(intent.getStringExtra(INTER_INTENT.SSPIMP)!=null)
			sspimp = intent.getStringExtra(INTER_INTENT.SSPIMP);
		
		if(intent.getStringExtra(INTER_INTENT.DSPIMP)!=null)
			dspimp = intent.getStringExtra(INTER_INTENT.DSPIMP);
		
		if(intent.getStringExtra(INTER_INTENT.LANDINGURL)!=null)
			landingurl = intent.getStringExtra(INTER_INTENT.LANDINGURL);
				
		if(intent.getStringExtra(INTER_INTENT.DSPCLICK)!=null)
			dspclick = intent.getStringExtra(INTER_INTENT.DSPCLICK);

		if(intent.getStringExtra(INTER_INTENT.SSPCLICK)!=null)
			sspclick = intent.getStringExtra(INTER_INTENT.SSPCLICK);
		
		if(intent.getStringExtra(INTER_INTENT.CHKSSPCLICK) != null)
			chksspclick = intent.getStringExtra(INTER_INTENT.CHKSSPCLICK);

		if(intent.getStringExtra(INTER_INTENT.PRODUCT_ATTR) != null)
			product_attr = intent.getStringExtra(INTER_INTENT.PRODUCT_ATTR);
		
		
		if(intent.getStringExtra(INTER_INTENT.BGCOLOR) != null)
			bgcolor = intent.getStringExtra(INTER_INTENT.BGCOLOR);
		
		if(intent.getStringExtra(INTER_INTENT.LOGOPOSITION) != null)
		{
			String logoPositionStr = intent.getStringExtra(INTER_INTENT.LOGOPOSITION);
			// A blank string keeps the default top-left position; a non-blank value must parse as
			// an integer.
			if(logoPositionStr.trim().length() > 0)
				logoPostion = Integer.valueOf(logoPositionStr);
		}
		
		// Called only after every extra has been read.
		super.onCreate(icicle);
		
		rootMain = new RelativeLayout(this);
		RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		rootMain.setLayoutParams(mainParams);
		
		
		backgroundLayout = new RelativeLayout(this); 
		RelativeLayout.LayoutParams backgroundLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT); 
		backgroundLayout.setLayoutParams(backgroundLayoutParams); 
		backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
		// In resize mode the full-screen background becomes translucent black behind a smaller
		// centred popup.
		if(resizeStyle == VIEWSTYLE.RESIZE) 
			changBackgroundColor(backgroundLayout, "#88000000");  
		rootMain.addView(backgroundLayout); 
		
		
		popupLayout = new RelativeLayout(this);
		// Added after backgroundLayout, so the popup draws on top of the dimmed background.
		rootMain.addView(popupLayout);
		
		// 처음에는 바로 보이지 않게 한다.
		backgroundLayout.setVisibility(View.GONE);
		
		// The image path adds its close button right away to rootMain; the HTML path adds it to
		// popupLayout only once timeoutCheck sees the page fully loaded.
		switch (mediaType) {
        case 0:
        case 2:
        	htmlTypeSetting(popupLayout);
            break;

        case 1:
        	imageTypeSetting(popupLayout);
        	// The button is made invisible on creation and is revealed shortly after its first
        	// layout.
        	createCloseBtn(rootMain);
            break;

        default:
            break;
        }
		
		setContentView(rootMain);

		
		// Application display metrics give the full screen size in pixels; resize scales the popup
		// from these values.
		DisplayMetrics displaymetrics = getApplicationContext().getResources().getDisplayMetrics(); 
		deviceW = displaymetrics.widthPixels; 
		deviceH = displaymetrics.heightPixels;
		
		// Runs after setContentView, so the new params replace the popup's default params before
		// the first layout.
		if(resizeStyle == VIEWSTYLE.RESIZE) 
			resize();
	}
	
	/**
	 * 
	 * <br>
	 * Description: changBackgroundColor <br>
	 * Input Param: <br>
	 * - view : 배경색을 바꿀 View <br>
	 * - backgroundcolor : 색상 문자열 (비어 있으면 투명) <br>
	 * <br>
	 * 
	 */ 
	@SuppressWarnings("deprecation")
	public void changBackgroundColor(View view, String backgroundcolor)
	{
		// A null or blank colour string sets a transparent background. Otherwise the trimmed
		// string is normalised by AdRequestFactory and parsed by Color.parseColor.
		try 
	    {
			if(view != null)
			{
				if(backgroundcolor != null && backgroundcolor.length() > 0 && backgroundcolor.trim().length() > 0)
				{
					Logger.debug("bgcolor : " + bgcolor);
					String parseColor = AdRequestFactory.normalizeColor(backgroundcolor.trim());
		        	view.setBackgroundColor(Color.parseColor(parseColor));
				}
				else
					view.setBackgroundColor(Color.TRANSPARENT);
			}
	    }
	    catch (Exception e)
	    {
	    	// A string that Color.parseColor cannot read ends here; only a log line is written and
	    	// the view keeps its current background.
	    	Logger.error("changBackgroundColor : inter backgroundcolor Exception");
	    }
	}
	
	/**
	 * Loads the logo and close images and delivers each Bitmap in Message.obj to the Handler
	 * passed to it.
	 */
	private ImageLoader uiLoad ;
	
	@SuppressLint("HandlerLeak")
	private void createLogoBtn(final ViewGroup root){
		
		if(root != null){
			
			btn_logo = new ImageView(getApplicationContext());
			
			// The Handler is created on the main thread, so dispatchMessage, and with it all the
			// view work below, runs on the UI thread.
			uiLoad.load(ImageLoader.ImageType.LOGO, getApplicationContext(), 
				new Handler(){
					@Override
					public void dispatchMessage(Message msg) {
							// msg.obj is cast directly to Bitmap, so the loader must put a Bitmap
							// there.
							Bitmap logo_image = (Bitmap)msg.obj;
							setLogoImageInfo(root, btn_logo, new BitmapDrawable(logo_image));
								btn_logo.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Callable<Boolean> callable = new Callable<Boolean>() {
				                            public Boolean call() {
				                            	// The activity start is done on yet another thread,
				                            	// which the Callable starts from AsyncRunner.
				                            	new Thread(new Runnable() {
													@Override
													public void run() {
														Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlManager.getOptInoutUrl(getApplicationContext())));
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(intent);
													}
												}).start();
				                            	
				                                return true;
				                            }
				                        };
				                        AsyncRunner.execute(callable);
									}
								});
								
						// The default dispatch runs after the logo has been set and wired.
						super.dispatchMessage(msg);
					}
				}
			);
		}
	}
	 
	/**
	 * Hidden at first and added to root; on its first layout pass it gets its final params from
	 * logoPos and becomes visible, because logoPos needs root's real width and height.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setLogoImageInfo(final ViewGroup root,
			final ImageView targetView, Drawable drawable) {
		if (targetView != null) {
			btn_logo.setVisibility(View.GONE);
			targetView.setImageDrawable(drawable);
			targetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// removeOnGlobalLayoutListener exists from API 16; older releases only
						// have removeGlobalOnLayoutListener. Removing the listener makes the
						// positioning run once.
						if (Build.VERSION.SDK_INT >= 16) {
							targetView.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
						} else {
							targetView.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
						}
						
						RelativeLayout.LayoutParams lp = logoPos(root, logoPostion);
						btn_logo.setLayoutParams(lp);
						btn_logo.setVisibility(View.VISIBLE);
					}

			});
			// Adding the view triggers the layout pass that fires the listener above.
			root.addView(targetView);
		}
	}
	
	/**
	 * Returns fixed-size params of 20 dp by 20 dp for positions 1 to 8 as noted on each case, with
	 * 25 px edge margins. Every vertical placement is carried by the top margin.
	 */
	private RelativeLayout.LayoutParams logoPos(ViewGroup root, int position) 
	{
		int logo_Size = SizeUtil.dpToPx(getApplicationContext(), 20);		// logo 의 가로 사이즈
		int logo_ySize = SizeUtil.dpToPx(getApplicationContext(), 20);		// logo 의 세로 사이즈
		
		// For example, a 1080 px wide root and a 60 px logo give 1080/2 - 60/2 = 510 px of left
		// margin, which centres the logo.
		int logoXMiddleSize = root.getWidth()/2 - logo_Size/2;	// logo 의 가운데 가로 사이즈
		int logoYMiddleSize = root.getHeight()/2 - logo_ySize/2;	// logo 의 가운데 세로 사이즈	
		// For example, a 1920 px tall root with a 60 px logo puts the logo's top at 1920 - 60 - 25
		// = 1835 px.
		int logoYBottomSize = root.getHeight() - logo_ySize - 25;	// logo 의 아래 위치
		
		RelativeLayout.LayoutParams lp;
		
		switch (position) {
			case 1:		// 1:왼쪽위 
				lp = createImageViewLayout(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_TOP, 25, 25, 0, 0, logo_Size, logo_ySize);
				break;
				
			case 2:		// 2:중간위 
				lp = createImageViewLayout(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_TOP, logoXMiddleSize, 25, 0, 0, logo_Size, logo_ySize);
				break;
			
			case 3:		// 3:오른쪽위 
				lp = createImageViewLayout(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_TOP, 0, 25, 25, 0, logo_Size, logo_ySize);
				break;
			
			case 4:		// 4:왼쪽중간 
				lp = createImageViewLayout(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_TOP, 25, logoYMiddleSize, 0, 0, logo_Size, logo_ySize);
				break;
				
			case 5:		// 5:오른쪽중간 
				lp = createImageViewLayout(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_TOP, 0, logoYMiddleSize, 25, 0, logo_Size, logo_ySize);
				break;
				
			case 6:		// 6:왼쪽아래 
				lp = createImageViewLayout(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_BOTTOM, 25, logoYBottomSize, 0, 0, logo_Size, logo_ySize);
				break;
				
			case 7:		// 7:중간아래 
				lp = createImageViewLayout(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_BOTTOM, logoXMiddleSize, logoYBottomSize, 0, 0, logo_Size, logo_ySize);
				break;
				
			case 8:		// 8:오른쪽아래 
				lp = createImageViewLayout(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_BOTTOM, 0, logoYBottomSize, 25, 0, logo_Size, logo_ySize);
				break;
			
			// Any other number gives the same params as case 3, top-right.
			default :
				lp = createImageViewLayout(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_TOP, 0, 25, 25, 0, logo_Size, logo_ySize);
				break;
		}
		return lp;
	}
	
	/**
	 * Places a fixed-size view: adds both rules, then sets all four margins in pixels.
	 */
	private RelativeLayout.LayoutParams createImageViewLayout(int horizontalRule, int verticalRule, int leftMargin, int topMargin, int rightMargin, int bottomMargin, int widthSize, int heightSize)
	{
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(widthSize, heightSize);
		
		lp.addRule(horizontalRule);
		lp.addRule(verticalRule);
		
		lp.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
		
		return lp; 
	}

	/**
	 * The WebView is paused and resumed only below API 23. overridePendingTransition(0, 0) turns
	 * off the transition animation in both directions.
	 */
	@Override
	protected void onResume() {
		isLandingGo = false;
		if(Build.VERSION.SDK_INT < 23) {
			if(myWebView != null) {
				myWebView.onResume();
			}
		}
		
		overridePendingTransition(0, 0);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		
		if(Build.VERSION.SDK_INT < 23) {
			if(myWebView != null) {
				myWebView.onPause();
			}
		}
		overridePendingTransition(0, 0);
		super.onPause();
	}
	
	/**
	 * Sizes the popup to keep the creative's aspect ratio. In portrait, the width comes from
	 * ShareUtil.nearSize(160, deviceW) and the height follows; in landscape, the height comes from
	 * nearSize(240, deviceH) and the width follows. With no creative size, the popup stays the
	 * full device size.
	 */
	private void resize()
	{
		RelativeLayout.LayoutParams lp = resizeLayoutParms(deviceW, deviceH);
		float realW = 0;
		float realH = 0;
		
		if(deviceW < deviceH){				// 디바이스가 세로 모드일 때
			if(w > 0 && h > 0){
				realW = ShareUtil.getInstance().nearSize(160, deviceW);
				// realW is a float, so the division keeps fractions; if nearSize gave 900 for a
				// 320x480 creative, realH = 900/320*480 = 1350.
				realH = Math.round(realW/w*h);
				
				lp = resizeLayoutParms(Math.round(realW), Math.round(realH));
			}
		} else{								// 디바이스가 가로 모드일 때
		
			if(w > 0 && h > 0){			
				realH = ShareUtil.getInstance().nearSize(240, deviceH);
				// Same rule turned around: a 480 px realH for a 320x480 creative gives realW =
				// 480/480*320 = 320.
				realW = Math.round(realH/h*w);
				
				lp = resizeLayoutParms(Math.round(realW), Math.round(realH));
			}
		}
		
		Logger.debug("realW : " + realW);
		Logger.debug("realH : " + realH);
		Logger.debug("realW : " + SizeUtil.pxToDp(getApplicationContext(), realW));
		Logger.debug("realH : " + SizeUtil.pxToDp(getApplicationContext(), realH));
		
		// Only the params change; in both orientations the popup stays centred in rootMain.
		popupLayout.setLayoutParams(lp);
	}
	
	
	/**
	 * Like resize, except that the popup takes the full device width in portrait or the full
	 * height in landscape.
	 */
	private void resizeForWidth()
	{
		RelativeLayout.LayoutParams lp = resizeLayoutParms(deviceW, deviceH);
		float realW = 0;
		float realH = 0;
		
		if(deviceW < deviceH){				// 디바이스가 세로 모드일 때
			if(w > 0 && h > 0){
				realW = deviceW;
				// For example, a 1080 px wide portrait screen and a 320x480 creative give realH =
				// 1080/320*480 = 1620.
				realH = Math.round(realW/w*h);
				
				lp = resizeLayoutParms(Math.round(realW), Math.round(realH));
			}
		} else{								// 디바이스가 가로 모드일 때
		
			if(w > 0 && h > 0){			
				realH = deviceH;
				realW = Math.round(realH/h*w);
				
				lp = resizeLayoutParms(Math.round(realW), Math.round(realH));
			}
		}
		
		Logger.debug("realW : " + realW);
		Logger.debug("realH : " + realH);
		Logger.debug("realW : " + SizeUtil.pxToDp(getApplicationContext(), realW));
		Logger.debug("realH : " + SizeUtil.pxToDp(getApplicationContext(), realH));
		
		popupLayout.setLayoutParams(lp);
	}
	
	/**
	 * Fixed-size params centred in the parent.
	 */
	private RelativeLayout.LayoutParams resizeLayoutParms(int realW, int realH){
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(realW, realH);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);

		return lp;
	}
	
	/**
	 * Like logoPos, but sized to the wrap-content close image with 30 px margins; btnW and btnH
	 * are the button's measured size, used for centring and for the bottom offset.
	 */
	private RelativeLayout.LayoutParams closePos(RelativeLayout root, int position, int btnW, int btnH) 
	{

		int btnMiddleW = root.getWidth()/2 - btnW/2;
		int btnMiddleH = root.getHeight()/2 - btnH/2;
		// For example, a 1920 px tall root and an 80 px button give a top margin of 1920 - 80 - 30
		// = 1810 px for the bottom positions.
		int btnBottomH = root.getHeight() - btnH - 30;
		
		RelativeLayout.LayoutParams lp;
		
		switch (position) {

			case 1:		// 1:왼쪽위 
				lp = createImageViewLayout(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_TOP, 30, 30, 0, 0);
				break;
				
			case 2:		// 2:중간위 
				lp = createImageViewLayout(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_TOP, btnMiddleW, 30, 0, 0);
				break;
			
			case 3:		// 3:오른쪽위 
				lp = createImageViewLayout(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_TOP, 0, 30, 30, 0);
				break;

			case 4:		// 4:왼쪽중간 
				lp = createImageViewLayout(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_TOP, 30, btnMiddleH, 0, 0);
				break;
				
			case 5:		// 5:오른쪽중간 
				lp = createImageViewLayout(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_TOP, 0, btnMiddleH, 30, 0);
				break;
				
			case 6:		// 6:왼쪽아래 
				lp = createImageViewLayout(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_BOTTOM, 30, btnBottomH, 0, 0);
				break;
				
			case 7:		// 7:중간아래 
				lp = createImageViewLayout(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_BOTTOM, btnMiddleW, btnBottomH, 0, 0);
				break;
				
			case 8:		// 8:오른쪽아래 
				lp = createImageViewLayout(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_BOTTOM, 0, btnBottomH, 30, 0);
				break;
	
			// Unknown positions fall back to the top-right layout of case 3.
			default:
				lp = createImageViewLayout(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_TOP, 0, 30, 30, 0);
				break;
		}
		
		return lp;
	}

	/**
	 * Any pending show task is cancelled first, so a task from an earlier button cannot reveal a
	 * new one too soon. A tap sends the close broadcast and then finishes.
	 */
	@SuppressLint("HandlerLeak")
	private void createCloseBtn(final RelativeLayout root){

		if(closeBtnShowRunnable != null){
			closeBtnShowHandler.removeCallbacks(closeBtnShowRunnable);
			closeBtnShowRunnable = null;
		}

		if(root != null){
			btn_close = new ImageView(this);
			btn_close.setVisibility(View.INVISIBLE);
			// The created button is kept in the btn_close field, which the Handler and the show
			// task use later, so the newest call decides which view is shown.
			uiLoad.load(ImageLoader.ImageType.CLOSE, this, new Handler(){
					@Override
					public void dispatchMessage(Message msg) {
							Bitmap close_image = (Bitmap)msg.obj;
							setCloseImageInfo(root, btn_close, new BitmapDrawable(close_image));							
							btn_close.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									closeEvnet();
									finish();
								}
							});
						super.dispatchMessage(msg);
					}
				}
			);
			
		}
		
	}

	/**
	 * Once the view is first laid out, it reads its measured size, positions itself with closePos,
	 * and queues a task that shows it 10 ms later.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setCloseImageInfo(final RelativeLayout root, final ImageView targetView, Drawable drawable){
		if(targetView != null)
		{
			targetView.setImageDrawable(drawable);
			targetView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
			    @Override
			    public void onGlobalLayout() {

			    	if (Build.VERSION.SDK_INT >= 16) 
			    		targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			    	else
			    		targetView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

			    	// Measured only after layout, so the close image's real size is known here;
			    	// before that these values would be 0.
			    	int w = targetView.getMeasuredWidth(); 
					int h = targetView.getMeasuredHeight();
					
					RelativeLayout.LayoutParams lp = closePos(root, closePostion, w, h);
					btn_close.setLayoutParams(lp);

					// 버튼을 보여 주기위해서
					closeBtnShowRunnable = new Runnable() {
						@Override
						public void run() {
							btn_close.setVisibility(View.VISIBLE);

							if(closeBtnShowRunnable !=null){
								closeBtnShowHandler.removeCallbacks(closeBtnShowRunnable);
								closeBtnShowRunnable = null;
							}	
						}
					};
					// The short delay lets the new layout params apply before the button appears;
					// the task clears its own reference once it has run.
					closeBtnShowHandler.postDelayed(closeBtnShowRunnable, 10);									
			    }
			});
			root.addView(targetView);
		}
	}
	
	/**
	 * Runs on the main thread once the image decode thread has a Bitmap. It sends the SSP and DSP
	 * impression URLs, shows the image, and broadcasts success and chargeable before wiring the
	 * tap.
	 */
	@SuppressLint("HandlerLeak")
	Handler showViewHandler = new Handler(){
		@TargetApi(Build.VERSION_CODES.KITKAT)
		@Override
		public void dispatchMessage(Message msg) {
			// A single Message is reused for both sends; simpleServerapi copies msg.obj into its
			// label right away, so each log still shows the right label.
			Message msgSend = new Message();
			if(sspimp != null && !"".equals(sspimp)){
				msgSend.obj = "Ssp_imp";
				simpleServerapi(sspimp, msgSend);
			}

			if(dspimp != null && !"".equals(dspimp)){
				msgSend.obj = "Dsp_imp";
				simpleServerapi(dspimp, msgSend);
			}
			
			imageView.setImageDrawable(new BitmapDrawable(getResources(), mAdBitmap));
			sendErrorEvent(AD_SUCCESS);
			chargeEvnet();
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tap work runs on AsyncRunner: it marks a landing, broadcasts the click,
					// opens the landing URL, and finishes the activity.
					Callable<Boolean> callable = new Callable<Boolean>() {
                        public Boolean call() {
                            isLandingGo = true;
                            clickEvnet();
        					clickLanding();
        			
        					finish();
        					
                            return true;
                        }
                    };
                    AsyncRunner.execute(callable);
					
				}
			});
		}
	};

	/**
	 * Builds a full-size, stretched ImageView, adds the logo, and decodes viewInfo as a file on a
	 * background thread.
	 */
	private void imageTypeSetting(RelativeLayout root){
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		imageView = new ImageView(getApplicationContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setBackgroundColor(Color.TRANSPARENT);
		imageView.setLayoutParams(lp);
		root.addView(imageView);
		
		createLogoBtn(root);
		
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					
					// viewInfo is used as a file path here; a missing or unreadable file is caught
					// below, and the ad then never appears.
					FileInputStream fi = new FileInputStream(viewInfo);
					mAdBitmap = BitmapFactory.decodeStream(fi);				
					// Only a successful decode reaches showViewHandler; if decodeStream returns
					// null, nothing is shown and no event is sent.
					if (mAdBitmap != null) {
						showViewHandler.sendEmptyMessage(0);
					} 
					fi.close();
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		});

		thread.start();
	}
	
	/**
	 * Tracking and landing URLs from the Intent extras; each stays null when its extra is absent,
	 * and the senders skip null or empty values.
	 */
	private String landingurl;
	private String dspimp;
	private String sspimp;
	private String dspclick;
	private String sspclick;
	private String chksspclick;
	private String product_attr;
	/**
	 * An empty landing URL returns before any click tracking is sent. Otherwise it sends the SSP
	 * click, sends the DSP click, and starts the landing activity on a new thread.
	 */
	private void clickLanding()
	{

		if(landingurl==null || "".equals(landingurl)) return;
		isLandingGo = true;
		
		requestSSPClick();
		
		// DSP click
		if(dspclick!=null && !"".equals(dspclick)){
			Message msg = new Message();
			msg.obj = "Dsp_click";
			simpleServerapi(dspclick, msg);
		}
		
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(landingurl));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} catch (Exception e) {
					// When the start fails, the flag goes back to false so onDestroy cancels the
					// pending request again.
					isLandingGo = false;
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}

	/**
	 * Adds a full-size transparent WebView and loads viewInfo as markup; with no markup the
	 * activity finishes straight away.
	 */
	private void htmlTypeSetting(RelativeLayout root){
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		myWebView = new WebView(getApplicationContext());
		myWebView.setBackgroundColor(Color.TRANSPARENT);
		myWebView.setLayoutParams(lp);
		root.addView(myWebView);

		if(viewInfo != null && viewInfo.length() > 0)
			LoadingURL(viewInfo, false);
		else 
			finish();
	}

	/**
	 * Wrap-content variant, used for the close button, whose size comes from its image.
	 */
	private RelativeLayout.LayoutParams createImageViewLayout(int horizontalRule, int verticalRule, int leftMargin, int topMargin, int rightMargin, int bottomMargin)
	{
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		lp.addRule(horizontalRule);
		lp.addRule(verticalRule);
		lp.setMargins(leftMargin,topMargin,rightMargin,bottomMargin);
		
		return lp;
	}
	
	/**
	 * Despite the name, this also reports AD_SUCCESS; the code travels as the ADERROR_VALUE extra.
	 */
	private void sendErrorEvent(int err_code)
	{
		Intent intent = new Intent(BROADCASTEVENT.ADERROR);
		intent.putExtra(BROADCASTEVENT.ADERROR_VALUE, err_code);
		sendBroadcast(intent);
	}
	
	/**
	 * Sent before finish on the close button and on back; the value tells it apart from the
	 * destroy notice.
	 */
	private void closeEvnet()
	{
		Intent intent = new Intent(BROADCASTEVENT.ADFINISH);
		intent.putExtra(BROADCASTEVENT.ADFINISH_VALUE, BROADCASTEVENT.ADFINISH_CLOSE);
		sendBroadcast(intent);
	}
	
	/**
	 * Sent right after AD_SUCCESS on both media paths.
	 */
	private void chargeEvnet()
	{
		Intent intent = new Intent(BROADCASTEVENT.CHARGEABLE);
		sendBroadcast(intent);
	}
	
	/**
	 * Sent from onDestroy, so it follows every close, including the timeout finish and the landing
	 * finish.
	 */
	private void destroyEvnet()
	{
		Intent intent = new Intent(BROADCASTEVENT.ADFINISH);
		intent.putExtra(BROADCASTEVENT.ADFINISH_VALUE, BROADCASTEVENT.ADFINISH_DESTROY);
		sendBroadcast(intent);
	}
	
	/**
	 * Broadcast on image taps and on WebView links whose URL lacks "opt_bridge".
	 */
	private void clickEvnet()
	{
		Intent intent = new Intent(BROADCASTEVENT.ADCLICK);
		sendBroadcast(intent);
	}

	@Override
	public void finish() {

		super.finish();
	}

	/**
	 * Recycles the close image bitmap, clears the WebView cache, cancels the last request unless a
	 * landing is under way, and stops any pending timeout before broadcasting destroy.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.debug("onDestroy");
		
		buttonRemove(btn_close);
		
		if(myWebView != null) {
			myWebView.clearCache(true);
		}
			
		if(!isLandingGo)
			if(nt!=null)
				nt.cancel(true);
		isLandingGo = false;
		timeoutHandlerRemove();
		destroyEvnet();
	}
	
	/**
	 * After recycling, the view must not draw that bitmap again; the pending show task is removed
	 * as well.
	 */
	private void buttonRemove(ImageView close_btn)
	{
		if(close_btn!=null){
			recycleBitmap(close_btn);
			close_btn.setBackgroundDrawable(null);
		}
		
		if(closeBtnShowRunnable != null){
			closeBtnShowHandler.removeCallbacks(closeBtnShowRunnable);
			closeBtnShowRunnable = null;
		}
	}
	
	/**
	 * Walks WebView history first; the close broadcast and default finish happen only when there
	 * is nothing to go back to.
	 */
	@Override
	public void onBackPressed() {

		if (myWebView != null && myWebView.canGoBack()) {
			myWebView.goBack(); 
		} else {
			closeEvnet();
			super.onBackPressed();
		}
	}

	/**
	 * Recycles the bitmap only for a BitmapDrawable and detaches the drawable's callback in every
	 * case; a view without a drawable is left alone.
	 */
	private static void recycleBitmap(ImageView iv)
	{
		Drawable d = iv.getDrawable(); 
		if(d!=null)
		{
			if(d instanceof BitmapDrawable)
			{
			    BitmapDrawable bd = (BitmapDrawable) d;
			    Bitmap b = bd.getBitmap();
			    if(b!=null)
			    	b.recycle();
			}
			d.setCallback(null);
		}
	}
	
	/**
	 * Main-thread handler for the one page-load timeout; timeoutRun holds the pending task so it
	 * can be removed.
	 */
	private Handler timeoutHandler = new Handler();
	private Runnable timeoutRun;
	
	public void timeoutHandlerRemove()
	{
		if(timeoutRun != null)
		{
			timeoutHandler.removeCallbacks(timeoutRun);
			timeoutRun = null;
		}
	}
	
	/**
	 * On a finished page with network, marks the load as in time, adds the close button, shows the
	 * background layer, and reports success. With no network, isTimeout stays true and the timer
	 * finishes the activity.
	 */
	private void timeoutCheck()
	{
		if(myWebView != null)
		{
			if(AdRequestFactory.isNetworkAvailable(this))
			{
				
				// A load that ends below 100% leaves isTimeout unchanged, so the timer decides the
				// outcome.
				if(myWebView.getProgress() >= 100)
				{
					isTimeout = false;
					
					// close 버튼 생성
					createCloseBtn(popupLayout);
					
					// 배경창 보여주기
					backgroundLayout.setVisibility(View.VISIBLE);
					
					
					sendErrorEvent(AD_SUCCESS);
					chargeEvnet();
				}
			}
			else
				isTimeout = true;
		}
	}
	
	/**
	 * Starts true and is set true again at every page start; only timeoutCheck clears it.
	 */
	private boolean isTimeout = true;
	/**
	 * Grows by seven asterisks for each resource loaded below 100% progress, giving a rough
	 * progress trace in the debug log.
	 */
	private String htmlLoading = "";
	
	/**
	 * Sets up the WebView, sends the SSP impression, and loads the markup 100 ms later through a
	 * main-thread Handler.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void LoadingURL(final String html, final boolean isH){

		myWebView.getSettings().setJavaScriptEnabled(true);
		
		myWebView.setVerticalScrollbarOverlay(true);
		
        myWebView.getSettings().setGeolocationEnabled(true); 
		myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		myWebView.getSettings().setLoadsImagesAutomatically(true);
		myWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// With LOAD_NO_CACHE the creative's resources are fetched again each time.
		myWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		myWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

		// Hardware layers from API 19 and software layers below it.
		if (Build.VERSION.SDK_INT >= 19) {
	        myWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
		else {
			myWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		
		
		myWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onLoadResource(WebView view, String url) { 
				super.onLoadResource(view, url);
				Logger.debug("★ RESOURCE URL : " + url);
				Logger.debug("\n");

				// Progress is read for the log only; it does not change the load.
				int progress = view.getProgress();
				Logger.debug("★ "+htmlLoading+view.getProgress()+"( % )");
				if (progress < 100) {
					htmlLoading += "*******";
				}
				Logger.debug("\n");

			}
			
			// Each page start replaces timeoutRun and re-arms the check, so a redirect restarts
			// the full timeout from zero.
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Logger.debug("onPageStarted : ");
				/**********************************
				 * WebView loading timeout setting
				 **********************************/
				timeoutRun = new Runnable() {
					
					@Override
					public void run() {
						Logger.debug("timeout check");
						// When product_attr is "4", the timer only logs and never finishes the
						// activity; with any other value, or with none, a still-set isTimeout ends
						// the ad with AD_CREATIVE_ERROR.
						if(product_attr != null)
						{
							if(!product_attr.equals("4"))
							{
								if(isTimeout)
								{
									Logger.debug("timeout check  false");
									sendErrorEvent(AD_CREATIVE_ERROR);
									finish();
								}
								else
								{
									Logger.debug("timeout check  true");
								}
							}//if
							else
								Logger.debug("product_attr('FRONT MOVIE' doesn't use 'TIMEOUT'!) : " + product_attr);
						}
						else
						{
							if(isTimeout)
							{
								Logger.debug("timeout check  false");
								sendErrorEvent(AD_CREATIVE_ERROR);
								finish();
							}
							else
							{
								Logger.debug("timeout check  true");
							}
						}//else
							// Clears timeoutRun so a later removal does not act on a task that has
							// already run.
							timeoutHandlerRemove();
					}
				};
				isTimeout = true;
				timeoutHandler.postDelayed(timeoutRun, webloading_timeout);
					
				super.onPageStarted(view, url, favicon);
			}
			
			// This is the only place timeoutCheck is called.
			@Override
			public void onPageFinished(WebView view, String url) {
				
				timeoutCheck();
				
				super.onPageFinished(view, url);
			}
			
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Logger.debug("errorCode : " +errorCode);
				Logger.debug("description : " +description);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
			
			// Always returns true, so the WebView never follows a link itself; each link goes to
			// another activity on a background thread, and the ad finishes after a successful
			// start.
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
				Callable<Boolean> callable = new Callable<Boolean>() {
                    public Boolean call() {
                        isLandingGo = true;

        				requestSSPClick();
        				// Links containing "opt_bridge" still send the SSP click but no click
        				// broadcast.
        				if (!url.contains("opt_bridge"))
        					clickEvnet();
        				
        				Thread thread = new Thread(new Runnable() {

        					@Override
        					public void run() {
        						try {
        							Logger.debug("shouldOverrideUrlLoading : url : " + url);
        							// Only these three schemes get the special path; every other
        							// URL is opened as a plain ACTION_VIEW.
        							if(url.startsWith("intent:") || url.startsWith("kakaolink:") || url.startsWith("market:"))
        							{
        								Intent intent;
        								if (url.startsWith("intent:")) {
        									// An intent: URL is parsed into its full Intent; the
        									// BROWSABLE category is added and the component
        									// cleared, so only the action and data pick the
        									// target.
        									intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        									intent.addCategory(Intent.CATEGORY_BROWSABLE);
        									intent.setComponent(null);
        								} else {
        									intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        								}
        								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        								startActivity(intent);
        							}
        							else
        								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        							finish();
        						} catch (Exception e) {
        							// A failed start leaves the ad open and clears the landing
        							// flag.
        							isLandingGo = false;
        							e.printStackTrace();
        						}
        					}
        				});
        				thread.start();
        				
                        return true;
                    }
                };
                AsyncRunner.execute(callable);
				
				return true;
			}
		});

		// On the HTML path only the SSP impression is sent, at setup time, before the markup
		// loads.
		if(sspimp != null && !"".equals(sspimp)){
			Message msgSend = new Message();
			msgSend.obj = "Ssp_imp";
			simpleServerapi(sspimp, msgSend);
		}
		myWebView.setWebChromeClient(new MyWebChromeClient());

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				try {
					// The markup is Base64-encoded and loadData is told "base64", so characters
					// such as '#' or '%' in the markup are not read as URL syntax.
					String text = Base64.encodeToString(html.getBytes("UTF-8"), Base64.DEFAULT);
					
					Logger.debug("userAgent : " + myWebView.getSettings().getUserAgentString());
					Logger.debug("myWebView : " + html);
					
					myWebView.loadData(text, "text/html; charset=utf-8", "base64"); 
					
				} catch (Exception e) {
					Logger.debug(e.getMessage());
					finish();
				}
				
			}

		}, 100);

	}
	
	// 마지막으로 전송에 성공한 SSP 클릭의 i_request_key
	private static String SAVEREQUESTKEY = "";
	
	/**
	 * Sends the SSP click at most once per i_request_key. It skips the send when chksspclick
	 * equals NtAd.Flags.ENABLED, and it saves the key only on a successful send.
	 */
	private void requestSSPClick() {
		if (sspclick != null && !"".equals(sspclick) && !NtAd.Flags.ENABLED.equals(chksspclick)) {
				
			// The key is read from the click URL's own query string.
			final String request_key = Uri.parse(sspclick).getQueryParameter("i_request_key");
			Logger.debug("SAVEREQUESTKEY -->" + SAVEREQUESTKEY + " : request");
			Logger.debug("request_key -->" + request_key + " : request");
			Logger.debug("sendapi -->" + sspclick + " : request");
			
			if (!SAVEREQUESTKEY.equals(request_key)) {
				
				nt = new HttpAdTask(this, new Handler(), false, false);
				nt.setProgressView(progressbarListener);
				EmptyRequest request_link = new EmptyRequest(this, sspclick, null);
				request_link.setResponseListener(new ResponseListener() {

					@Override
					public void onInternetNotSupport(Context context, Request request, Message message) {
						Logger.debug("sendapi -->" + sspclick + " : onInternetNotSupport");
					}

					@Override
					public void onConnection(Context context,
							Request.ResultCode resultCode, Request request, Message message) {

						if (resultCode == Request.ResultCode.NETWORK_SUCCESS) {
							Logger.debug("sendapi -->" + sspclick + " : success");
							// Saved only on NETWORK_SUCCESS, so a failed send can be tried again
							// on the next tap.
							SAVEREQUESTKEY = request_key;
						} else {
							Logger.debug("sendapi -->" + sspclick + " : fail");
						}
					}
				});
				
				nt.execute(request_link);
			} else {
				Logger.debug("sendapi -->" + sspclick + " : 이미 보냈음 안보냄");
			}
		}
	}

	/******************************************************************
	 * Send Simple Server Api
	 ******************************************************************/
	public void simpleServerapi(final String api_url, Message msg) {
		// msg.obj must be a String label; it is read once here and used in every log line of this
		// request.
		final String act = (String)msg.obj;
		Logger.debug("sendapi -->" + act + " : request");
		
		// Each call makes a new task and drops the earlier reference, so only the latest request
		// can be cancelled from onDestroy.
		nt = new HttpAdTask(this, new Handler(), false, false);
		nt.setProgressView(progressbarListener);
		EmptyRequest request_link = new EmptyRequest(this, api_url, msg);
		request_link.setResponseListener(new ResponseListener() {

			@Override
			public void onInternetNotSupport(Context context, Request request, Message message) {
				Logger.debug("sendapi -->" + act + " : onInternetNotSupport");
			}

			@Override
			public void onConnection(Context context,
					Request.ResultCode resultCode, Request request, Message message) {

				// The outcome is only logged; nothing retries or reports a failed tracking call.
				if (resultCode == Request.ResultCode.NETWORK_SUCCESS) {
					Logger.debug("sendapi -->" + act + " : success");
				} else {
					Logger.debug("sendapi -->" + act + " : fail");
				}
			}
		});
		
		nt.execute(request_link);
	}
	
	/**
	 * MyWebChromeClient <br><br>
	 * JavaScript alert/confirm 을 다이얼로그로 보여준다. <br>
	 */
	public class MyWebChromeClient extends WebChromeClient 
	{

		/**
		 * Returning true tells the WebView the app shows the alert; OK calls confirm to let the
		 * page's script go on.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			new AlertDialog.Builder(InterstitialView.this)
		    .setMessage(message)
		    .setPositiveButton(android.R.string.ok,
		            new AlertDialog.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		                  result.confirm();
		                }
		              })
		    .setCancelable(true)
		    .create()
		    .show();
		  
		  return true;
		}

		/**
		 * OK maps to confirm and Cancel maps to cancel, so the page's confirm() gets true or
		 * false.
		 */
		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			new AlertDialog.Builder(InterstitialView.this)
		      .setMessage(message)
		      .setPositiveButton(android.R.string.ok,
		          new AlertDialog.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		              result.confirm();
		            }
		          })
		      .setNegativeButton(android.R.string.cancel,
		          new AlertDialog.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		              result.cancel();
		            }
		          })
		      .create()
		      .show();
		  
		  return true;
		}

		/**
		 * Console output from the creative is logged at error level with its level and source.
		 */
		@Override
		public boolean onConsoleMessage(ConsoleMessage cm) {
			Logger.error(cm.message() + '\n'
				     + cm.messageLevel() + '\n'
				     + cm.sourceId());
			
			return super.onConsoleMessage(cm);
		}
	}

}
