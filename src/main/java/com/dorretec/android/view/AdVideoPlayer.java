/*
 * Fetches one video ad, plays it in a SurfaceView with skip, click and mute overlays, and fires
 * the ad's tracking URLs as playback advances. showAd gets an advertising id and a view code, then
 * requestShowAdHandler builds a request URL on a worker thread and hands it to an HttpAdTask. The
 * response listener either plays the returned movie or makes a second SSP request, whose result
 * (or the first movie as fallback) goes through requestView into initView. Once the surface
 * exists, playVideo prepares a MediaPlayer; startVideoPlayback runs only after both onPrepared and
 * onVideoSizeChanged have fired, and a runnable then polls the position every 150 ms to send
 * tracking and drive the countdown label through setloction. Completion, skip, click, errors and
 * the host's lifecycle calls end in selfDestoryPlayer, and status codes reach the host through
 * ViewIndexListener.onItemClick.
 */
package com.dorretec.android.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.adsdk.core.AdRequestFactory;
import com.adsdk.core.AsyncRunner;
import com.adsdk.core.Logger;
import com.adsdk.core.SdkHelper;
import com.adsdk.core.listener.ItemSelectionListener;
import com.adsdk.core.listener.MediaPlayerEventListener;
import com.adsdk.core.listener.ViewIndexListener;
import com.adsdk.core.listener.ViewTouchListener;
import com.adsdk.core.network.HttpAdTask;
import com.adsdk.core.network.HttpAdTask.ProgressIndicator;
import com.adsdk.core.network.data.MovieAd;
import com.adsdk.core.network.data.NtMovie;
import com.adsdk.core.network.data.Tracking;
import com.c.a.b.request.EmptyRequest;
import com.c.a.b.request.MediaRequest;
import com.c.a.b.request.Request;
import com.c.a.b.request.Request.ResultCode;
import com.c.a.b.request.ResponseListener;
import com.c.a.b.request.VastRequest;
import com.adsdk.core.ui.ImageLoader;
import com.adsdk.core.util.SizeUtil;
import com.dorretec.android.network.ParamManager;
import com.dorretec.android.network.UrlManager;
import com.dorretec.android.share.AdInfoKey;
import com.dorretec.android.share.InterBannerKey;
import com.dorretec.android.share.ShareUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * The view registers itself as every MediaPlayer callback and as the SurfaceHolder callback, so
 * playback events and surface creation all arrive as the overridden methods of this class.
 */
public class AdVideoPlayer extends RelativeLayout  implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,MediaPlayer.OnPreparedListener,
																MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback,MediaPlayer.OnErrorListener, AdInfoKey,InterBannerKey {
	
	/**
	 * Static, so it is shared by every instance: the base response sets it to "n" and a non-null
	 * SSP response sets it to "y". onPrepared, onVideoSizeChanged, onCompletion and sendVastApi
	 * read it to choose between dataMovie and dataSspMovie.
	 */
	private static String CURRENTSSP     = "n";  // y, n
	
	/**
	 * Static volume state read by soundControl: 0/0 volume when true, 1/1 when false.
	 * createMuteButton overwrites it from startIsMute, and the toggle listener overwrites it on
	 * each tap.
	 */
	private static boolean isMute     = true;
	
	/**
	 * Numeric codes that requestView writes into the ad's error URL in place of AD_ERRCODE: 101
	 * when there is no click-through, 401 when there is no media file.
	 */
	private static final int AD_VAST_NOAD      = 101;
	private static final int AD_VAST_ERR_MEDIA_LOCATION   = 401;
	/**
	 * Placeholder token that requestView replaces inside MovieAd.getError(), so a URL ending in
	 * "code=[ERRORCODE]" is sent as "code=101" or "code=401".
	 */
	public  static final String AD_ERRCODE = "[ERRORCODE]";
	
	
	/**
	 * Scaling percentage for the overlay heights and text. In createADCount a 76 px base height
	 * becomes 76 - (76*15/100 + 3) = 76 - 14 = 62 px, using integer division.
	 */
	private int percent=15;
	/**
	 * Used only by setloction: while the position is still in second 0, the remaining-time label
	 * is written once, and later ticks in that same second return early.
	 */
	private boolean isStart=false;
	//재생 시작 허용 여부
	private boolean misStart=true;
	
	//리스트너 콜백 전송
	boolean sendCallback=false;
	//트래킹 최초 전송 여부
	boolean initView=false;
	
	//비디오 화면  width 높이값
	private int width=1,height=0;
	//광고 여부 값 
	boolean adInterval = true;
	//비트맵 이미지 
	private Bitmap logoBitmap=null;
	// 비디오 소스
	private String mVideoURI="";
	//스크린 사이즈 설정
	private int mScreenMode=1;
	//헨들러 매니져에 따른 정의
	private Handler handler_surface=new Handler();
	
	//광고 인포 (id)
	private String m_vcode = "";
	
	//카테고리
	private String m_Cate="";
	private String m_Cate_content="";
	
	//실제 광고 유저의 정보
	private String a_publisher="";
	private String a_media="";
	private String a_section="";
	private String mUserAccount ="",mUserMail="";
	/**
	 * Skip offset in whole seconds, parsed in createADCount; 0 means the ad has no skip offset. It
	 * chooses which polling runnable startVideoPlayback installs and is the fallback value of
	 * getPlayerSecond.
	 */
	public int     m_nlimtSec=0;

	
	private Context mContext;
	//비디오 프로그래서 정보
	private ProgressBar progressbar_buffer=null;
	//player surface view 설정 및 SystemMenu
	private SurfaceView mPreview;
	/**
	 * Holder of mPreview, with this view added as its callback. surfaceCreated therefore starts
	 * playVideo, and arrangeVideo sizes the video through setFixedSize on it.
	 */
	private SurfaceHolder holder;
	//광고 스큽 카운터 및 광고 클릭 트레킹 카운터
	private TextView m_AdCount=null;
	/**
	 * Click-through label. It starts GONE and the polling runnable shows it once the played second
	 * reaches mVclick_offset.
	 */
	private TextView m_AdClick=null;
	//광고 스큽 가능 여부 판별
	private boolean mbSkipStatus=false;
	//광고 스큽
	private boolean mbSkipConStatus=false;
	
	//광고 스킵 오브젝트 필드
	private ArrayList<Tracking> startArray;
	/**
	 * The start, quartile, complete and skip lists are rebuilt in startVideoPlayback by bucketing
	 * the first MovieAd's tracking entries by event name.
	 */
	private ArrayList<Tracking> firstArray;
	private ArrayList<Tracking> midArray;
	private ArrayList<Tracking> thirdArray;
	private ArrayList<Tracking> completeArray;
	private ArrayList<Tracking> skipArray;
	/**
	 * Breakaway trackings, sent once each by requestBreakPoint when playback stops early.
	 */
	private ArrayList<Tracking> breakway;
	
	//메소드 핸들러
	private Handler mtHandler=new Handler();
	/**
	 * Created lazily in playVideo and set to null by releaseMediaPlayer. Most methods treat null
	 * as "no playback" and do nothing.
	 */
	public MediaPlayer mMediaPlayer = null;
	/**
	 * Polling runnable built in startVideoPlayback. Its first post goes to mtHandler after 200 ms,
	 * and later runs re-post it on mPreview every 150 ms, so doCleanUp removes it from both
	 * queues.
	 */
	private Runnable mRunnable=null;
	/**
	 * Becomes true right after the player starts, so a late onPrepared or onVideoSizeChanged
	 * callback does not call startVideoPlayback a second time.
	 */
	private boolean mbStartMediaPlay=false;
	
	//타임 오브세션
	private int start_time = 0;
	/**
	 * start_time is the last whole second the polling runnable saw; it is compared with the
	 * quartile seconds and substituted for {m_sec} in tracking URLs. The other three values are
	 * quartile seconds derived from the duration.
	 */
	private int total_time = 0;
	private int mid_time = 0;
	private int first_time = 0;
	private int third_time = 0;
	
	//비디오 클릭 적용지점
	private int mVclick_offset=0;
	
	//광고 count
	private int viewOver=0;
	
	//광고 종료 사유 코드
	public int m_nResonCode=-1;
	//클릭 트레킹
	private ArrayList<String> mclicktracking=new ArrayList<String>();
	/**
	 * Landing URL opened by AdClickOption; an empty value means a click only sends click tracking.
	 */
	private String mClickthrough="";
	//상세 디비 오브젝트 화면 데이터로 
	private NtMovie dataMovie=null;
	/**
	 * Movie from the SSP response; it is read instead of dataMovie while CURRENTSSP is "y".
	 */
	private NtMovie dataSspMovie=null;
	//광고 버퍼링
	private int Buffper = 0;
	//비디오사용자 반환 콜백 및 자동재생 여부
	public ViewIndexListener mAdPlayerListner = null;
	/**
	 * Receives the raw what/extra values from onError before the player is destroyed.
	 */
	public MediaPlayerEventListener mAdPlayerErrorListner = null;
	/**
	 * Notified through onReceiveRunningStart with 0 before the ad request and with 1 when a
	 * skippable ad starts playing.
	 */
	public ItemSelectionListener mAdPlayerStartListner=null;
	//전화 이벤트 핸들링
	private MyPhoneStateListener phoneStateListener=null;
	/**
	 * Both flags must be true before playback starts, because onPrepared and onVideoSizeChanged
	 * can arrive in either order. doCleanUp clears both flags.
	 */
	private boolean mIsVideoReadyToBePlayed = false;
	private boolean mIsVideoSizeKnown = false;
	
	//루트 레이아웃
	RelativeLayout blayout;	
	
	//네트웍 통신
	private HttpAdTask networkTask =null;

	/**
	 * Handles the SSP (VAST) response. A non-null body switches CURRENTSSP to "y" and plays that
	 * movie; an empty body or a failure other than a timeout falls back to the base movie, or
	 * reports AD_ID_NO_AD if there is none.
	 */
	private ResponseListener moviesspConnectionListener = new ResponseListener(){
		@Override
		public void onConnection(Context context, ResultCode resultCode, Request request, Message msg) {
			if(resultCode == ResultCode.NETWORK_SUCCESS){
				NtMovie ntmovie =  (NtMovie) request.getBody();
				if (ntmovie != null) {
	 				CURRENTSSP="y";
					dataSspMovie=ntmovie;
					requestView(ntmovie);
				}else {
					if(dataMovie!=null){
		 				requestView(dataMovie);
					}else{
						onAdPlayerReceive(AD_ID_NO_AD);
					}
				}
			}else if(resultCode == ResultCode.TIMEOUT){
				// A timeout is reported at once, with no fallback to dataMovie.
				onAdPlayerReceive(AD_TIMEOUT);
			}else{
				if(dataMovie!=null){
	 				requestView(dataMovie);
				}else{
					onAdPlayerReceive(AD_ID_NO_AD);
				}
			}
		}

		@Override
		public void onInternetNotSupport(Context context, Request request, Message msg) {
		}
	};
	
	//영상 광고 컨트롤
	private Drawable soundMuteDrawable;
	private Drawable soundOnDrawable;
	
	private String videoBackgroundColor;
	
	/**
	 * Runs the 5-second buffering check posted by checkBuffer.
	 */
	private Handler handlerErr=new Handler();

	//광고에 대한 초기 설정
	Handler requestShowAdHandler = new Handler(){
		// Runs on the looper of the thread that built the view, after the view-code step has set
		// adInterval. A false adInterval means the re-request wait has not passed yet, so
		// AD_INTERVAL is reported and nothing is requested.
		public void dispatchMessage(Message msg) {
			if (adInterval) {    //광고 재호출 대기 시간이 지났다면 
				if(AdRequestFactory.isNetworkAvailable(mContext)){
					// The start listener gets code 0 before the request begins; code 1 comes later
					// from the skippable polling runnable.
					onReceiveRunningStart(0);
					SendRequestVideoInfo();
				}else{
					onAdPlayerReceive(NETWORK_ERROR);
				}
			}else{
				onAdPlayerReceive(AD_INTERVAL);
			}
		};
	};
	// 초기화 메소드 (동적 선언)
	public AdVideoPlayer(Context context) {
		super(context);
		// Both constructors share the same set-up in common.
		common(context);
	}
	
	// 초기 설정 메소드 (멤버 변수)
	public AdVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		common(context);
	}
	/**
	 * Reads the stored GPS preference on a worker thread. When it is "1", an empty message is sent
	 * to commonHandler so that SdkHelper.init runs on that handler's thread, not the worker's.
	 */
	private void common(Context context) {
		// 멤버 변수 mContext에 파라미터 context 값을 전달
		mContext = context;
		new Thread(new Runnable() {
			@Override
			public void run() {
			String isGPS = ShareUtil.getInstance().getIsGPS(mContext);
				if(isGPS !=null && "1".equals(isGPS)){
					//위치 정보 사용
					commonHandler.sendEmptyMessage(0);
				}
			}
		}).start();
		
	}
	
	private Handler commonHandler = new Handler(){
		public void dispatchMessage(android.os.Message msg) {
			SdkHelper.init(mContext);
			super.dispatchMessage(msg);
		};
	};
	
	
	/*	동영상 광고 노출   *****************************************************************************************************************************/
	
	public void showAd(){
		 // Releases any previous player, clears its flags and stops phone-state listening before a
		 // new ad is requested.
		 finalize();
		ShareUtil.getInstance().version();
		if (AdRequestFactory.isNetworkAvailable(getContext())) {
			ShareUtil.getInstance().getAdvertisingIdForResult(
					new Handler(), getContext(), new ShareUtil.OnAdvertisingIdListener() {
						@Override
						public void onAdvertisingId(String gaId) {
							// The publisher, media and section codes set through setAdViewCode are
							// sent here. The boolean returned on success becomes adInterval, which
							// requestShowAdHandler checks next.
							ShareUtil.getInstance().setAdViewCode(mContext,
									a_publisher, a_media, a_section,2,"java",
									new ShareUtil.AdViewCodeCompleteListener() {
										// ViewCode 값을 결과값으로 받았을때
										@Override
										public void AdViewCodeComplete(
												boolean new_adInterval) {
											adInterval = new_adInterval;
											requestShowAd();
										}
										// ViewCode 값을 결과값으로 받지 못했을때
										@Override
										public void AdViewCodeError(
												ResultCode resultCode) {
											// A timeout maps to AD_TIMEOUT; every other failure
											// maps to AD_SERVER_ERROR.
											if (resultCode == ResultCode.TIMEOUT) {
												onAdPlayerReceive(AD_TIMEOUT);
											} else {
												onAdPlayerReceive(AD_SERVER_ERROR);
											}
										}
									});
						}
					});

				} else {
					onAdPlayerReceive(NETWORK_ERROR);
				}
	}
	
	private void requestShowAd(){
		requestShowAdHandler.sendEmptyMessage(0);
	}
	
	/**
	 * Single route for status codes to the host, sent as onItemClick(this, code). Returns false
	 * when no listener is set, and then the code is dropped.
	 */
	private boolean onAdPlayerReceive(int code){
		if(mAdPlayerListner != null){
			mAdPlayerListner.onItemClick(this, code);
			return  true;
		}
		return false;
	}
	
	/**
	 * The request URL is built on a worker thread from the stored user, category and view-code
	 * fields. The URL then travels in msg.obj to movieHandler, which starts the HttpAdTask on the
	 * handler's own thread. An exception while building the URL posts to errHandler, which reports
	 * AD_SERVER_ERROR.
	 */
	private void SendRequestVideoInfo(){
		final Handler movieHandler=new Handler(){
			public void dispatchMessage(android.os.Message msg) {
				// A new HttpAdTask is built for each request and stored in networkTask, replacing
				// the previous reference.
				networkTask=new HttpAdTask(getContext(), new Handler(), false, false);
				networkTask.setProgressView(progressbarListener);
				
				// The response body is read as an NtMovie in movieConnectionListener.
				Request movieRequest=new MediaRequest(getContext(), String.valueOf(msg.obj),null);
				movieRequest.setListener(movieConnectionListener);
				networkTask.execute(new Request[]{movieRequest});
				
				super.dispatchMessage(msg);
			};
		};

		final Handler errHandler=new Handler(){
			public void dispatchMessage(android.os.Message msg) {
				onAdPlayerReceive(AD_SERVER_ERROR);
				super.dispatchMessage(msg);
			};
		};
		
		  Thread thdd = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Logger.debug("\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605movie");
						Message message=new Message();
						String url = "";
						url = UrlManager.getInstance().urlVideo(mContext)
								+ new ParamManager(mContext).getParamVideo(mUserAge, mUserMail,
										mUserAccount, mUserGender, m_Cate, m_Cate_content, m_vcode,a_publisher,a_media,a_section,"java")
										;
						message.obj=url;
						movieHandler.sendMessage(message);
					} catch (Exception e) {
						errHandler.sendEmptyMessage(0);
				}
				}
			});
			
			thdd.start();
	} 
	
	
	// 비디오 데이터 수신후 받아오는 리스너
	private ResponseListener movieConnectionListener = new ResponseListener() {

		@Override
		public void onInternetNotSupport(Context context, Request request,Message msg) {
			onAdPlayerReceive(NETWORK_ERROR);
		}
		@Override
		public void onConnection(Context context, ResultCode resultCode, Request request, Message msg) {
			// Decides between the base movie and an SSP request. With a movie present, useSsp "1"
			// and adType "4", SSP is requested; with a movie and any other combination, the base
			// movie plays. With no movies, useSsp "1" still tries SSP, and otherwise AD_ID_NO_AD
			// is reported.
			if(resultCode == ResultCode.NETWORK_SUCCESS){
				NtMovie movie =  (NtMovie) request.getBody();
				if (movie != null) {
						dataMovie=movie;
		 			 	// Reset so that a CURRENTSSP of "y" left from an earlier SSP ad does not
		 			 	// make the callbacks read dataSspMovie.
		 			 	CURRENTSSP="n";
		 				String useSsp=movie.getUseSsp();
		 				String adtype=movie.getAdType();
		 				if(movie.getMovieCount() > 0){
		 					if("1".equals(useSsp)&&"4".equals(adtype)){
		 						requestUseSSp();
		 					}else requestView(dataMovie);
		 				}else{
		 					if("1".equals(useSsp)){
		 						requestUseSSp();
		 					}else{
		 						onAdPlayerReceive(AD_ID_NO_AD);
		 					}
		 				}
				}else
					onAdPlayerReceive(AD_ETC_ERROR);
			}else if(resultCode == ResultCode.NETWORK_DATA_NULL)
				onAdPlayerReceive(CREATIVE_FILE_ERROR);
			else if(resultCode == ResultCode.CODE_ERROR)
				onAdPlayerReceive(AD_SERVER_ERROR);
			else if(resultCode == ResultCode.SERVER_FAIL)
				onAdPlayerReceive(AD_SERVER_ERROR);
			else
			onAdPlayerReceive(AD_ETC_ERROR);
		}
	};
	
	// 비디오 데이터 수신후 받은 데이터들을 어디에 setting 할지
	private void requestView(NtMovie movie){
		// Only the first MovieAd is used. The click-through and media-file checks run
		// independently, so one ad lacking both reports AD_ID_NO_AD and CREATIVE_FILE_ERROR and
		// sends two error URLs. Playback is set up only when both are present.
		if(movie.getMovieCount() >0){
			final MovieAd movieAd = movie.getMovie(0);
			boolean hasClickThrough = true;
			boolean hasMediaFile = true;
			if(movieAd.getClickThrough()==null || "".equals(movieAd.getClickThrough())){
				hasClickThrough = false;
				onAdPlayerReceive(AD_ID_NO_AD);
				if(movieAd.getError()!=null && !"".equals(movieAd.getError())){
					String errorUrl = movieAd.getError().replace(AD_ERRCODE, ""+AD_VAST_NOAD);
					SendRequestAd_Server(errorUrl, "error : "+AD_VAST_NOAD);
				}
			}
			if(movieAd.getMediaFileSrc()==null || "".equals(movieAd.getMediaFileSrc())){
				hasMediaFile = false;
				onAdPlayerReceive(CREATIVE_FILE_ERROR);
				if(movieAd.getError()!=null && !"".equals(movieAd.getError())){
					String errorUrl = movieAd.getError().replace(AD_ERRCODE, ""+AD_VAST_ERR_MEDIA_LOCATION);
					SendRequestAd_Server(errorUrl, "error : "+AD_VAST_ERR_MEDIA_LOCATION);
				}
			}
			if(hasClickThrough && hasMediaFile){
				mVideoURI=movieAd.getMediaFileSrc();
				// Success is reported before the views are built; initView then adds the overlays,
				// and the surface callback starts the player.
				onAdPlayerReceive(AD_PLAYER_SUCCESS);
				try {
					initView(movie);
				} catch (Exception e) {
					onAdPlayerReceive(AD_ETC_ERROR);
				}
			}
		}else onAdPlayerReceive(AD_ID_NO_AD);
	}
	
	/**
	 * Same worker-thread-then-handler pattern as SendRequestVideoInfo, but with the SSP URL and a
	 * VastRequest, so the reply goes to moviesspConnectionListener.
	 */
	private void requestUseSSp(){
	  final Handler movieHandler=new Handler(){
		public void dispatchMessage(Message msg) {
			networkTask =new HttpAdTask(getContext(), new Handler(), false, false);
			networkTask.setProgressView(progressbarListener);
			Request movieRequest=new VastRequest(getContext(), String.valueOf(msg.obj),null);
			movieRequest.setListener(moviesspConnectionListener);
			networkTask.execute(new Request[]{movieRequest});
			super.dispatchMessage(msg);
		};
	  };
	  
	final Handler errHandler=new Handler(){
			public void dispatchMessage(android.os.Message msg) {
				onAdPlayerReceive(AD_SERVER_ERROR);
				super.dispatchMessage(msg);
			};
		};
	
	  Thread thdd = new Thread(new Runnable() {
		@Override
		public void run() {
			// 비디오 주소 생성
			try {
				
				Logger.debug("\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605ssp movie");
				Message message=new Message();
				String url="";
				url= UrlManager.getInstance().urlSSP(mContext)+new ParamManager(mContext)
					 .getParamSSPVideo(mUserAge, mUserMail, mUserAccount, mUserGender, m_Cate, m_Cate_content, m_vcode, a_publisher, a_media, a_section,"java");
				
				message.obj=url;
				movieHandler.sendMessage(message);
				
			} catch (Exception e) {
					errHandler.sendEmptyMessage(0);
			}
			}
		});
		
		thdd.start();
   } 

	//광고 노출 사용자가 광고 컨트롤을 위해서
	public String getUniqueKey(){
		UUID uuid = UUID.randomUUID();
		String s_key = "&s_key="+uuid.toString();
		return s_key;
	}
	
	public void setCateContent(String cate,String cate_content){
		m_Cate = cate;
		m_Cate_content = cate_content;
	}
	
	public String getA_publisher() {
		return a_publisher;
	}
	
	public String getA_media() {
		return a_media;
	}
	
	public String getA_section() {
		return a_section;
	}
	
	/**
	 * These three codes are sent with the view-code request in showAd and with both ad URLs, so
	 * they must be set before showAd.
	 */
	public void setAdViewCode(String a_publisher,String a_media,String a_section){
		this.a_publisher=a_publisher;
		this.a_media=a_media;
		this.a_section=a_section;
	}
	
	public String getUUIDKey(){
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}
	
	public void  setUserAge(String age){
		mUserAge=age;
	}
	
	public String getUserAge(){
		return mUserAge;
	}
	
	private String mUserAge="";
	private String mUserGender="";
	
	public String getUserGender(){
		return mUserGender;
	}
	
	public void  setUserGender(String gender){
		mUserGender=gender;
	}
	
	public void  setAccount(String account){
		mUserAccount=account;
	}
	
	public void  setEmail(String Email){
		mUserMail=Email;
	}
	
	public String  getAccount(){
		return mUserAccount;
	}
	
	public String  getMail(){
		return mUserMail;
	}
	
	/**
	 * Null or empty input is ignored, so the previous vcode stays in effect.
	 */
	public void setVcode(String vcode){
		if(vcode != null && vcode.length() > 0){
			m_vcode = vcode;
		}
	}
	
	//위치 정보 사용 여부 저장
	public void setLoaction(boolean isGPS){
		final boolean gps=isGPS;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String strGPS="0";
				if(gps)strGPS="1";
				ShareUtil.getInstance().savePreferences(mContext, "Loaction", "Loaction",strGPS);
			}
		}).start();
	}
	//패키지 정보 사용 여부 저장
	public void setPakageInfo(boolean isPakage){
		final boolean pakage=isPakage;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String strPage="0";
				if(pakage)strPage="1";
				ShareUtil.getInstance().savePreferences(mContext, "Pakage", "Pakage",strPage);
			}
		}).start();
	}

	
	/**
	 * Releases playback and the phone listener, then hides the count and click overlays.
	 */
	public void setfinish(){
		finalize();
		finalizeimage();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		Logger.debug("onDetachedFromWindow");
		//강제 종료.
		requestBreakPoint();
		finalize();
		finalizeimage();
		super.onDetachedFromWindow();
	}
	
	//플레이어 및 리스너 해제
	@Override
	protected void finalize(){
	   releaseMediaPlayer();
	   doCleanUp();
	   try{
		
		//전화 통화 리스너
		if(telephonyManager != null&& phoneStateListener != null){
			telephonyManager.listen(phoneStateListener, android.telephony.PhoneStateListener.LISTEN_NONE);
		}
		telephonyManager = null;
		phoneStateListener = null;
	   }catch(Exception e){
		   telephonyManager = null;
		   phoneStateListener = null;
			e.printStackTrace();
	   }
	}
	
	//비디오 (리스너) 설정
	public void setAdVideoPlayerListner(ViewIndexListener mAdPlayerListner){
		// A null listener is ignored, so these two setters cannot clear a listener; the
		// start-listener setter below does accept null.
		if(mAdPlayerListner!=null){
			this.mAdPlayerListner = mAdPlayerListner;
		}
	}
	
	public void setAdVideoPlayerErrorListner(MediaPlayerEventListener mAdPlayerListner){
		if(mAdPlayerListner!=null){
			this.mAdPlayerErrorListner = mAdPlayerListner;
		}
	}
	
	// 리스너 UI 컨트롤
	public void setAdVideoPlayerStartListner(ItemSelectionListener mAdPlayerStartListner){
			this.mAdPlayerStartListner = mAdPlayerStartListner;
	
	}
	
	// 루트 레이아웃 셋팅
	private void rootLayoutSetting(int width,int height,int color){
		
		LayoutParams layout=new LayoutParams(width, height);
		this.blayout.setLayoutParams(layout);
		this.blayout.setBackgroundColor(color);
	}
	
	private void imageLoad(String clickurl,Handler handler){
		new ImageLoader().load(getContext(), ImageLoader.ImageType.IMAGE, clickurl, handler);
	}
	
	//사운드 컨트롤 바(버턴)
	private void soundMute(){

		String clickurl = ImageLoader.ImageUrls.MUTE_URL;
		
		imageLoad(clickurl, new Handler(){
			public void dispatchMessage(android.os.Message msg) {
				Bitmap bito = (Bitmap) msg.obj;
				soundMuteDrawable = new BitmapDrawable(bito);
				
				super.dispatchMessage(msg);
				
				String clickurl = ImageLoader.ImageUrls.SOUND_ON_URL;
				
				imageLoad(clickurl, new Handler(){
					public void dispatchMessage(android.os.Message msg) {
						Bitmap bito = (Bitmap) msg.obj;
						soundOnDrawable = new BitmapDrawable(bito);

						//버턴 컨트롤
						createMuteButton();
						super.dispatchMessage(msg);
					};
				});
				
			};
		});
	}
	
	//버튼 생성
	private ToggleButton toggleButton;
	/**
	 * Builds a 35 dp square toggle at the bottom-left with a density-based margin. Its checked
	 * state and the player volume are taken from startIsMute at creation time. soundMute is called
	 * only when startIsMute is true, so the initial mute image matches the checked state.
	 */
	private void createMuteButton(){
		toggleButton=new ToggleButton(getContext());
		int width=SizeUtil.dpToPx(mContext, 35);
		int height=SizeUtil.dpToPx(mContext, 35);
		RelativeLayout.LayoutParams mute_button = new RelativeLayout.LayoutParams(width,height);
		mute_button.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mute_button.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mute_button.bottomMargin = this.getGapDensty(2);
		mute_button.leftMargin = this.getGapDensty(2);
		
		toggleButton.setBackgroundDrawable(soundMuteDrawable);
		isMute = startIsMute;
		toggleButton.setChecked(isMute);
		//뮤트 이펙트
		soundControl();
		toggleButton.setText("");
		toggleButton.setTextOff("");
		toggleButton.setTextOn("");	
		//사운드 마우트 체크 리스너
		toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Each tap swaps the background image and applies the new volume to the running
				// player.
				isMute = isChecked;
				toggleButton.setBackgroundDrawable(isMute ? soundMuteDrawable
						: soundOnDrawable);
				soundControl();
			}
		});
		
		blayout.addView(toggleButton,mute_button);
	}
	
	/**
	 * Does nothing when there is no player; otherwise it mutes fully or plays at full volume.
	 */
	private void soundControl() {
		if(mMediaPlayer != null){
			if (isMute) {
				mMediaPlayer.setVolume(0, 0);
			} else {
				mMediaPlayer.setVolume(1, 1);
			}
		}
	}
	
	// 플레이어 생성
	private void createPreview(RelativeLayout partView) {
		mPreview = new SurfaceView(mContext);
		
		if(getOnScreenTouchListener() != null){
			mPreview.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return getOnScreenTouchListener().onViewTouch(v, event);
				}
			});
		}
		holder = mPreview.getHolder();
		holder.addCallback(this);
		// Before API 11 a SurfaceView needs push buffers to show MediaPlayer output.
		if(android.os.Build.VERSION.SDK_INT<11) holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mPreview.setFocusable(true);
		mPreview.setFocusableInTouchMode(true);
		mPreview.requestFocus();
		//비디오 플레이어 centerInParent
		RelativeLayout.LayoutParams preview_screen=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		preview_screen.addRule(RelativeLayout.CENTER_IN_PARENT);
		partView.addView(mPreview, preview_screen);
		
	}
	
	// 처리 중을 나타내는 ProgressBar 생성 메소드
	private void createProgress(RelativeLayout partView) {
		// Added after the preview so it draws on top of it; startVideoPlayback hides it once
		// playback begins.
		progressbar_buffer = new ProgressBar(mContext,null);
		RelativeLayout.LayoutParams progressbar_ly = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		progressbar_ly.addRule(RelativeLayout.CENTER_IN_PARENT);
		partView.addView(progressbar_buffer,progressbar_ly);
	}
	
	//광고 클릭 버턴 생성
	private void createADClickButton(RelativeLayout partView,TextView ADCount){
		RelativeLayout.LayoutParams view_rule=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		view_rule.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		view_rule.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		view_rule.addRule(RelativeLayout.ABOVE,ADCount.getId());
		view_rule.bottomMargin=this.getGapDensty(1)+this.getGapDensty(2)+this.getImgSize(height,m_nlimtSec > 0);

		m_AdClick = new TextView(mContext);
		
		SpannableStringBuilder ssb = new SpannableStringBuilder("광고정보 더보기");
		// The character at index 4, the space between the two words, is drawn at half the count
		// view's text size to narrow the gap.
		ssb.setSpan(new AbsoluteSizeSpan((int) (m_AdCount.getTextSize()/2)), 4, 5,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		m_AdClick.setText(ssb);
		m_AdClick.setTextSize(0, this.getTextPx(2));
		m_AdClick.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));	
		m_AdClick.setBackgroundColor(Color.parseColor("#99000000"));
		m_AdClick.setMinimumWidth(this.getImgSize(width,true));
		m_AdClick.setPadding(10, 0, 10, 0);
		m_AdClick.setHeight(this.getImgSize(height,true));
		m_AdClick.setTextColor(Color.parseColor("#f7f524"));
		m_AdClick.setGravity(Gravity.CENTER);
		m_AdClick.setVisibility(View.GONE);
		// Ids 1 and 2 give the two labels distinct ids for the RelativeLayout rules; the ABOVE
		// rule refers to the count view's id.
		m_AdClick.setId(2);
		
		
		
		m_AdClick.setShadowLayer(3, 0, 0, Color.parseColor("#000000"));
		
		
		// The click is handled on an AsyncRunner thread, which runs adClick.
		m_AdClick.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AsyncRunner.execute(new Callable<Boolean>() {
					@Override
					public Boolean call() {
						adClick();
						return true;
					}
				});
			}
		});
		partView.addView(m_AdClick,view_rule);

	}
	
	//광고 카운터 버튼
	private void createADCount(RelativeLayout partView,NtMovie movie){
			RelativeLayout.LayoutParams AD_cnt_layout=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);	
			AD_cnt_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			AD_cnt_layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			AD_cnt_layout.bottomMargin=this.getGapDensty(2);
			
			m_AdCount=new TextView(mContext);
			m_AdCount.setId(1);
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			m_AdCount.setLayoutParams(params);
			m_AdCount.setBackgroundColor(Color.parseColor("#99000000"));
			m_AdCount.setTextColor(Color.parseColor("#ffffff"));
			m_AdCount.setPadding(10, 0, 10, 0);
			m_AdCount.setTextSize(0, this.getTextPx(2));
			m_AdCount.setShadowLayer(3, 0, 0, Color.parseColor("#000000"));
			m_AdCount.setGravity(Gravity.CENTER);
			m_AdCount.setVisibility(View.GONE);
			
			m_AdCount.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mbSkipStatus){
						if(mbSkipConStatus){
							AsyncRunner.execute(new Callable<Boolean>() {
								@Override
								public Boolean call() {
									adCount();
									return true;
								}	
							});	
						}
					}
				}
			});
			
			// At 720 px the base height is 76, so the label is 76 - (11 + 3) = 62 px high.
			m_AdCount.setHeight(this.getImgSize(height,true)-(Math.round(this.getImgSize(height,true)*percent/100)+3));
			if(movie!=null){
				try {
					if(movie.getMovieCount() >0){
						final MovieAd movieAd = movie.getMovie(0);
						if(movieAd.getSkipOffset()!=null&&!"".equals(movieAd.getSkipOffset())){
							// The offset string is converted to whole seconds by
							// ShareUtil.getHHtoSec; a missing offset leaves the ad unskippable
							// (0).
							m_nlimtSec= (int) ShareUtil.getInstance().getHHtoSec( movieAd.getSkipOffset());
						}
						else{
							m_nlimtSec=0;
						}
					if(m_nlimtSec>0){
						// The span runs from index 3 to just before the last character, covering
						// only the digits: for 5 seconds the text has length 5 and the span is
						// [3,4), for 10 seconds [3,5).
						SpannableStringBuilder ssb = new SpannableStringBuilder("광고 "+m_nlimtSec+"초");
						ssb.setSpan(new AbsoluteSizeSpan(this.getTextPx(2)), 3, ssb.length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						m_AdCount.append(ssb);
					}else
						if(movie!=null&&movieAd.getDuration().length()>0)
							viewOver=(int) ShareUtil.getInstance().getHHtoSec(movieAd.getDuration());
				}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			partView.addView(m_AdCount,AD_cnt_layout);
	}
	
	
	
	/* *미디어 플레이어 쓰레드  설정 * *****************/ 
	// 전화 온후 일때
	public class MyPhoneStateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// Only a ringing call is recorded; onResume then reports AD_PLAYER_INCOMING_CALL to
			// the host.
			if (state == TelephonyManager.CALL_STATE_RINGING) {
				m_nResonCode=AD_PLAYER_INCOMING_CALL;
			}
		}
	}

	/**
	 * Registers for call-state changes. Any exception, for example from a missing phone
	 * permission, is printed and playback continues without call tracking.
	 */
	private void phoneListener(){
		try{
			phoneStateListener = new MyPhoneStateListener();
			telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneStateListener,android.telephony.PhoneStateListener.LISTEN_CALL_STATE);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private TelephonyManager telephonyManager = null;
	
	// 정지화면 호출시 정지 설정
	private void checkBuffer(){
			 handlerErr.postDelayed(new Runnable() {
				@Override
				public void run() {
				
				if(mMediaPlayer != null){
					if(!mMediaPlayer.isPlaying() && Buffper != 100){
						onAdPlayerReceive(AD_CREATIVE_ERROR);
						selfDestoryPlayer();
					}
				}
		
				}
			}, 5000);
	}
	
	//비디오 루트 뷰
	private void createRoot(){
		blayout=new RelativeLayout(mContext);
		rootLayoutSetting(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,Color.BLACK);
		addView(blayout);
	}
	
	//로고 이미지
	private ImageView logo = null;

	/**
	 * Adds a 20 dp logo at the top-left with a 10 dp margin (half its size). The click listener is
	 * attached only after the image has loaded.
	 */
	private void createLogo(RelativeLayout rootlayout){
		
		int width=SizeUtil.dpToPx(mContext, 20);
		int height=SizeUtil.dpToPx(mContext, 20);
		
		
		RelativeLayout.LayoutParams logo_layout=new RelativeLayout.LayoutParams(width,height);	
		logo_layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		logo_layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		logo_layout.setMargins(width/2, height/2, 0, 0);
		
		logo = new ImageView(mContext);
		rootlayout.addView(logo,logo_layout);
		
		String url=ImageLoader.ImageUrls.LOGO_URL;

		imageLoad(url, new Handler(){
			public void dispatchMessage(Message msg) {
				Bitmap bito = (Bitmap) msg.obj;
				logo.setImageBitmap(bito);
				logo.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						AsyncRunner.execute(new Callable<Boolean>() {
							@Override
							public Boolean call() {
								// The activity is started from a plain thread inside the
								// AsyncRunner call. FLAG_ACTIVITY_NEW_TASK is required when
								// mContext is not an Activity.
								new Thread(new Runnable() {
									@Override
									public void run() {
										Intent sint = new Intent(Intent.ACTION_VIEW,
												Uri.parse(UrlManager.getOptInoutUrl(mContext)));
										sint.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										mContext.startActivity(sint);
										m_nResonCode=AD_PLAYER_AD_LOGO_CLICK;
									}
								}).start();
								return true;
							}	
						});
					}
				});
				
				super.dispatchMessage(msg);
		    };
		});
	}
	
	
	private boolean startIsMute = true;
	/**
	 * Build order matters: the count view precedes the click button, which is placed above it and
	 * reads its text size, and the progress bar comes after the preview so it draws on top. A null
	 * movie reports -1 and destroys the player, and any exception during set-up does the same.
	 */
	public void initView(NtMovie movie)
	{
		try {
			//생성과 초기 화면 처리.
			//루트 매인 뷰
			createRoot();
			//미디어 패널 플레이어창
			createPreview(blayout);
			//광고  count
			createADCount(blayout,movie);
			//광고 클릭 버턴
			if(m_AdCount!=null)
				createADClickButton(blayout,m_AdCount);
			//로고
			createLogo(blayout);			
			//로딩바 생성
			createProgress(blayout);
			//전화 매니져 리스너
			phoneListener();
			
			if(movie==null){
				onAdPlayerReceive(-1);
				selfDestoryPlayer();
			}
			
			if(movie!=null
					&& movie.getMovieCount() > 0){
				MovieAd movieAd = movie.getMovie(0);
				// Linear type "2" starts muted and adds the mute toggle. Any other or missing type
				// starts unmuted, and no toggle is built.
				if(movieAd.getLinearType()!=null&&!"".equals(movieAd.getLinearType())){
					if("2".equals(movieAd.getLinearType())){
						startIsMute = true;
						soundMute();
					}else{
						startIsMute = false;
					}
				}else{
					startIsMute = false;
				}
			}
			
			//버퍼링 상태 확인
			checkBuffer();
		 
		} catch (Exception e) {
			e.printStackTrace();
			onAdPlayerReceive(-1);
			selfDestoryPlayer();
		}

	}
	
	// 비디오 클릭
	private void adClick(){
		requestBreakPoint();
		AdClickOption();
		m_nResonCode=AD_ADCLICK;
	}
	
	//비디오 카운터 
	private void adCount(){
		requestBreakPoint();
		requestProgressApi(skipArray);
		onAdPlayerReceive(AD_PLAYER_SKIP);
		//메모리 정리 
		selfDestoryPlayer();
	}
	
	/**
	 * Sends every entry with a non-empty URL in list order and marks each one sent; a null or
	 * empty list does nothing.
	 */
	private void requestProgressApi(ArrayList<Tracking> array){
		if(array!=null){
			int count = array.size();
			if(count > 0){
				for(int i=0;i<count;i++){
					Tracking tracking = array.get(i);
					if(tracking.getEventTracking()!=null&&!"".equals(tracking.getEventTracking())){//api send
						SendRequestAd_Server(tracking.getEventTracking(), tracking.getEvent());
						tracking.setSend(true);
					}
				}
			}
		}
	}
	
	//카운트 및 클릭 버튼 숨김
	public void finalizeimage(){
		if(m_AdCount!=null){
			m_AdCount.setVisibility(View.GONE);
		}
		if(m_AdClick!=null)
			m_AdClick.setVisibility(View.GONE);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if(holder!=null && mMediaPlayer!=null){
			handler_surface.post(new Runnable() {
				public void run() {
					//비디오 화면 조절.
					arrangeVideo();
				}
			});
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
							   int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)  {
		if(holder!=null && mMediaPlayer == null){
			
			playVideo();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		// A zero dimension means the size is not known yet, so the size flag is left unset.
		if (width == 0 || height == 0) {
			return;
		}


		mIsVideoSizeKnown = true;

		// Starts playback only when preparation has also finished and playback has not started
		// yet.
		if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown&&!mbStartMediaPlay) {
			if(CURRENTSSP=="n"){
				Logger.debug("onVideoSizeChanged : base");
				startVideoPlayback(dataMovie);
			}else{
				Logger.debug("onVideoSizeChanged : ssp");
				startVideoPlayback(dataSspMovie);
			}
			
		}
	}

	@Override
	public void onPrepared(MediaPlayer mediaplayer){
		// Playback starts here only if the size callback has already arrived; otherwise
		// onVideoSizeChanged starts it.
		mIsVideoReadyToBePlayed = true;
		if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown&&!mbStartMediaPlay) {
			
			if(CURRENTSSP=="n"){
				Logger.debug("onPrepared : base");
				startVideoPlayback(dataMovie);
			}else{
				Logger.debug("onPrepared : ssp");
				startVideoPlayback(dataSspMovie);
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		 // The reason code is set first. selfDestoryPlayer detaches the view, onDetachedFromWindow
		 // then calls requestBreakPoint, and that method skips breakaways when the code is
		 // AD_PLAYER_COMPLETE.
		 m_nResonCode=AD_PLAYER_COMPLETE;
		 requestProgressApi(completeArray);
		 
		 if(CURRENTSSP=="n"){
			 Logger.debug("onCompletion : base");
			 // Final pass that sends every checked tracking entry not yet marked as sent.
			 progressSend(true, dataMovie);	 
		 }else{
			 Logger.debug("onCompletion : ssp");
			 progressSend(true, dataSspMovie);
		 }
		
		 selfDestoryPlayer();
		 onAdPlayerReceive(AD_PLAYER_COMPLETE);
		
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Logger.debug("onError");
		requestBreakPoint();
		if(mAdPlayerErrorListner!=null)mAdPlayerErrorListner.onInfo(mp, what, extra);
		selfDestoryPlayer();
		return false;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		Buffper = percent;
	}

	// 미디어 플레이어 해제
	private void releaseMediaPlayer() {
		try{
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
			
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	//API 4.4 SDK 오버로딩 
	
	static MediaPlayer getMediaPlayer(Context context) {
        MediaPlayer result = new MediaPlayer();
        if (Build.VERSION.SDK_INT < 19) {
            return result; // not needed
        }
        try {
            Class<?> timeProviderClass = Class.forName("android.media.MediaTimeProvider");
            Class<?> subtitleControllerClass = Class.forName("android.media.SubtitleController");
            Class<?> subtitleControllerAnchorClass = Class.forName("android.media.SubtitleController$Anchor");
            Class<?> subtitleControllerListenerClass = Class.forName("android.media.SubtitleController$Listener");
            Constructor<?> constructor = subtitleControllerClass.getConstructor(
                    Context.class, timeProviderClass, subtitleControllerListenerClass);
            Object subtitleInstance = constructor.newInstance(context, null, null);
            Field f = subtitleControllerClass.getDeclaredField("mHandler");
            f.setAccessible(true);
            try {
                f.set(subtitleInstance, new Handler());
            } catch (IllegalAccessException e) {
                // On IllegalAccessException the plain player is returned, and the finally block
                // still restores the field's accessibility.
                return result;
            } finally {
                f.setAccessible(false);
            }
            Method setSubtitleAnchorMethod =
                    MediaPlayer.class.getMethod("setSubtitleAnchor",
                            subtitleControllerClass, subtitleControllerAnchorClass);
            setSubtitleAnchorMethod.invoke(result, subtitleInstance, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

	/**
	 * Clears both readiness flags so a new prepare waits for both callbacks again. It also removes
	 * the polling runnable from mPreview and mtHandler, the two queues it can be waiting in.
	 */
	private void doCleanUp() {
		mIsVideoReadyToBePlayed = false;
		mIsVideoSizeKnown = false;
		if(mPreview != null&&mRunnable!=null){
			mPreview.removeCallbacks(mRunnable);
		}
		if(mtHandler!=null&&mRunnable!=null){
			mtHandler.removeCallbacks(mRunnable);
		}

	}
	
	//비디오 루틴
	private void onReceiveRunningStart(int code){
		if(mAdPlayerStartListner!=null)mAdPlayerStartListner.onItemSelected(this, code);
	}
	
	//재생 시작 및 트래킹 설정
	private void startVideoPlayback(NtMovie movie) {
		Logger.info("startVideoPlayback method");
		try {
			if (progressbar_buffer != null) {
				progressbar_buffer.setVisibility(View.GONE);
			}
			setVideoMode(mScreenMode);

			mMediaPlayer.start();
			
			
				if(movie.getMovieCount() >0){
				MovieAd movieAd = movie.getMovie(0);
				 startArray = new   ArrayList<Tracking>();
				 firstArray = new   ArrayList<Tracking>();
				 midArray = new   ArrayList<Tracking>();
				 thirdArray = new   ArrayList<Tracking>();
				 completeArray = new   ArrayList<Tracking>();
				 skipArray = new   ArrayList<Tracking>();
				 // Events are matched without regard to case, and any other event name is ignored
				 // here; "progress" events are handled by progressSend.
				 for(int i=0;i<movieAd.getTrackingCount();i++){
					 Tracking tracking = movieAd.getTracking(i);
					 if("start".equalsIgnoreCase(tracking.getEvent())){
						 startArray.add(tracking);
					 }else if("firstQuartile".equalsIgnoreCase(tracking.getEvent())){
						 firstArray.add(tracking);
					 }else if("midpoint".equalsIgnoreCase(tracking.getEvent())){
						 midArray.add(tracking);
					 }else if("thirdQuartile".equalsIgnoreCase(tracking.getEvent())){
						 thirdArray.add(tracking);
					 }else if("complete".equalsIgnoreCase(tracking.getEvent())){
						 completeArray.add(tracking);
					 }else if("skip".equalsIgnoreCase(tracking.getEvent())){
						 skipArray.add(tracking);
					 }
				 }
				 mClickthrough = movieAd.getClickThrough();
				 
				 try {
					 // If the offset cannot be parsed, 0 is used, so the click button appears on
					 // the first tick.
					 mVclick_offset =  (int)ShareUtil.getInstance().getHHtoSec(movieAd.getOffset());
				} catch (Exception e) {
					 mVclick_offset = 0;
				}
				 
				 try {
					 mclicktracking = movieAd.getClickTracking();	
				}catch (Exception e) {
					 mclicktracking=new   ArrayList<String>();
				}
				 mImps_api =	movieAd.getImpressions();
				 breakway =new   ArrayList<Tracking>();
				 int breaksize=movieAd.getBreakaways().size();
				 for(int size=0;size<breaksize;size++){
					 Tracking tracking=movieAd.getBreakaways().get(size);
					 breakway.add(tracking);
		 		 }
				}
			
			Logger.debug("mMediaPlayer.getDuration()  :  "+mMediaPlayer.getDuration());
			// With a 30 500 ms duration: total 30, mid 15, first 7, third 22, all from integer
			// division.
			total_time = mMediaPlayer.getDuration()/1000;

			start_time = 0;
			mid_time = total_time/2;
			first_time = (total_time/2)/2;
			third_time = first_time+mid_time;

			mbStartMediaPlay = true;
			// Impressions are sent once per start because this code runs only after
			// mbStartMediaPlay blocks any repeat start.
			if(mImps_api!=null&&mImps_api.size()>0){
				for(int i=0;i<mImps_api.size();i++){
					String api=mImps_api.get(i);
					if(api!=null&&!"".equals(api))
						SendRequestAd_Server(api,"Imps_api count: "+i);
				}
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
			onAdPlayerReceive(AD_ETC_ERROR);
			selfDestoryPlayer();
		}
			
		// Two polling variants: with a skip offset the label counts down to skip, and without one
		// the label shows remaining time. Neither is installed once onResume has cleared misStart.
		if (m_nlimtSec > 0 && misStart) {
			mRunnable = new Runnable()
			{
				@Override
				public void run() {
						if(mMediaPlayer != null){
							try{
							// playposition is in milliseconds and playpotion in whole seconds;
							// e.g. 4 250 ms gives 4.
							int playposition = mMediaPlayer.getCurrentPosition();
							int playpotion = playposition / 1000;
							// On the first tick with a non-zero position, start is reported once
							// to each listener, with the duration passed through onItemLongClick.
							if(!sendCallback && playposition > 0){
								onAdPlayerReceive(AD_PLAYER_AD_START);
								onReceiveRunningStart(1);
								if(mAdPlayerListner != null)
									mAdPlayerListner.onItemLongClick(AdVideoPlayer.this, mMediaPlayer.getDuration());
								sendCallback = true;
							}
							
							// Tracking fires once per new whole second. While still in second 0,
							// the else branch fires sendVastApi(0) a single time through the
							// initView flag.
							if (playpotion != start_time) {
								start_time = playpotion;
								sendVastApi(start_time);	
								}else{
									if(!initView){
										initView = true;
										sendVastApi(playpotion);
									}
								}
							
							//광고 클락 딜레이 적용
							if (playpotion >= mVclick_offset) {
								//광고 스킵 버턴 및 광고 버턴 활성화
								m_AdClick.setVisibility(View.VISIBLE);
							}
							
							//광고 스킵 버턴 및 광고 버턴 활성화
							if (playposition > 0) m_AdCount.setVisibility(View.VISIBLE);
											
							// At the skip second, mbSkipStatus turns on and setloction(…, 0)
							// switches the label to skip, which also sets mbSkipConStatus.
							if (playpotion >= m_nlimtSec) {
									mbSkipStatus=true;
									if(m_AdCount != null)
										setloction(getOrientations(mContext),0);
									mPreview.removeCallbacks(mRunnable);
				    			    mPreview.postDelayed(mRunnable, 150);
							}else{

								if(m_nlimtSec> playpotion){
									// Remaining seconds before skip: with a 5 s offset at second
									// 2, the label shows 3.
									int time = m_nlimtSec-playpotion;
									if(m_AdCount != null&& !mbSkipStatus)
										setloction(getOrientations(mContext),time);
								}
								
								mPreview.removeCallbacks(mRunnable);
			    			    mPreview.postDelayed(mRunnable, 150);
								}
							}catch (Exception e) {
								e.printStackTrace();
							}
						}
				 	}
			}; 
			mtHandler.postDelayed(mRunnable, 200);
			
		}else if(misStart){
		 mRunnable = new Runnable()
		 {
			@Override
			public void run() {
					if(mMediaPlayer != null){
						try{
						int playposition = mMediaPlayer.getCurrentPosition();
						int playpotion = playposition / 1000;
						
						if(!sendCallback && playposition > 0){
							
							onAdPlayerReceive(AD_PLAYER_AD_START);
							if(mAdPlayerListner != null)
								mAdPlayerListner.onItemLongClick(AdVideoPlayer.this, mMediaPlayer.getDuration());
							sendCallback = true;
						}
						
						if (playpotion != start_time) {
							start_time = playpotion;
							sendVastApi(start_time);
						}else{
							 if(!initView){
								initView = true;
								sendVastApi(playpotion);
							}
						}
						//광고 클락 딜레이 적용
						if (playpotion >= mVclick_offset) {
							m_AdClick.setVisibility(View.VISIBLE);
						}
						
						//광고 스킵 가능 시점 확인
						if (playpotion >= m_nlimtSec) {
							//광고 스킵 가능정도
							mbSkipStatus=true;
							//광고 스킵 버턴 및 광고 버턴 활성화
							m_AdCount.setVisibility(View.VISIBLE);
							if(m_AdCount != null)
						 	setloction(getOrientations(mContext),0);
						}
						
						// Both branches reschedule the same way, every 150 ms.
						if(playposition > 0){
							mPreview.removeCallbacks(mRunnable);
		    			    mPreview.postDelayed(mRunnable, 150);
						}else{
							mPreview.removeCallbacks(mRunnable);
		    			    mPreview.postDelayed(mRunnable, 150);
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
				}  
				}
			}; 
			 mtHandler.postDelayed(mRunnable, 200);
			
		   }
	}
	

		/**
		 * 중간 브레이크 체크 완료된 트레킹은 무시하고 아직 지나가지 않은 트레킹을 설정 
		 */
		public void requestBreakPoint()
		{
			Logger.debug("requestBreakPoint");
			if (!(m_nResonCode == AD_PLAYER_COMPLETE) && mMediaPlayer!=null) {
				int currentPosition = mMediaPlayer.getCurrentPosition();
				if (currentPosition > 0) {
					if (breakway != null && breakway.size() > 0) {
						int count = breakway.size();
						for (int i = 0; i < count; i++) {
							Tracking tracking = breakway.get(i);
							if ( tracking.getEventTracking() != null && !"".equals(tracking.getEventTracking())&&!tracking.isSend()) {
								SendRequestAd_Server(tracking.getEventTracking(),"Breakpoint");
								 tracking.setSend(true);
								}
							}
						}
				 	}
			}
		}
			
		
	//광고의 setting
	public void setloction(final String type,final int nCount) {
		new Handler().post(new Runnable() {
			public void run() {
				try {
					if ("1".equals(type)) {
						// Portrait text is 3 px below getTextPx(2), and heights shrink by
						// percent-10 = 5 percent: a 76 px height becomes 76 - 3 = 73.
						m_AdCount.setTextSize(0, getTextPx(2) - 3);
						m_AdClick.setTextSize(0,getTextPx(2) - 3);
						m_AdClick.setMinimumWidth(getImgSize(width,true));
						m_AdClick.setHeight(getImgSize(height,true)-(Math.round(getImgSize(height,true)*(percent-10)/100)));
						m_AdCount.setMinimumWidth(getImgSize(width,true));
						m_AdCount.setHeight(getImgSize(height,true)-(Math.round(getImgSize(height,true)*(percent-10)/100)));
						
						if (m_nlimtSec > 0&& !mbSkipStatus) {//클락
				
							SpannableStringBuilder ssb = new SpannableStringBuilder("광고 "
									+ nCount + "초");
							// Bold covers only the digits. The half-size span at index 2 narrows
							// the space before them.
							ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
									3, ssb.length() - 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							ssb.setSpan(new AbsoluteSizeSpan((int) (m_AdCount.getTextSize()/2)), 2, 3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							m_AdCount.setText(ssb);
							
						} else if (mbSkipStatus) {//클락에서 스큽!
							if (m_nlimtSec != 0) {
									
								// Skip becomes tappable only here, and only for ads that have a
								// skip offset.
								mbSkipConStatus = true;

								SpannableStringBuilder ssb = new SpannableStringBuilder("광고 건너뛰기");
								ssb.setSpan(new AbsoluteSizeSpan((int) (m_AdCount.getTextSize()/2)), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								m_AdCount.setText(ssb);
							} //스큽
							else {
								
								//스큽 없이 남은 시간 표시
								if(viewOver <=15){
								// During second 0 the label is written once (isStart) and later
								// calls return early, skipping the typeface reset at the end.
								if (mMediaPlayer.getCurrentPosition() / 1000 == 0){
									if(isStart)
										return;
									isStart=true;
								}
									
								// Remaining whole seconds; e.g. a 12 s duration at 4 s gives 8.
								// tline is its digit count, so the three half-size spans follow
								// the spaces as they shift: indexes 2, 4 and 8 for "8", and 3, 5
								// and 9 for "12".
								int limit = (mMediaPlayer.getDuration()/1000 - mMediaPlayer.getCurrentPosition() / 1000);
								int tline = new StringBuilder(String.valueOf(limit))
										.toString().length();
								
								SpannableStringBuilder ssb = new SpannableStringBuilder(limit + "초 후 광고가 종료됩니다");
								ssb.setSpan(new AbsoluteSizeSpan((int) (m_AdCount.getTextSize()/2)), tline + 1, tline + 2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								ssb.setSpan(new AbsoluteSizeSpan((int) (m_AdCount.getTextSize()/2)), tline + 3, tline + 4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								ssb.setSpan(new AbsoluteSizeSpan((int) (m_AdCount.getTextSize()/2)), tline + 7, tline + 8,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								m_AdCount.setText(ssb);
								}else{
										// Fixed text whose spaces sit at indexes 2, 4 and 8, each
										// drawn at half size.
										SpannableStringBuilder ssb = new SpannableStringBuilder("잠시 후 광고가 종료됩니다");
										ssb.setSpan(new AbsoluteSizeSpan((int) (m_AdCount.getTextSize()/2)), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										ssb.setSpan(new AbsoluteSizeSpan((int) (m_AdCount.getTextSize()/2)), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										ssb.setSpan(new AbsoluteSizeSpan((int) (m_AdCount.getTextSize()/2)), 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										m_AdCount.setText(ssb);
								}
							}
						}
					} else if ("2".equals(type)) {
						int m_AdCountTextSize=(int) m_AdCount.getTextSize();
						int m_AdClickTextSize=(int) m_AdClick.getTextSize();

						// Enlargement runs only while the labels still have the portrait size from
						// type "1", so repeated landscape ticks don't keep growing them. At 1080
						// px, 44 becomes 44 + 6 + 1 = 51.
						if (m_AdCountTextSize == getTextPx(2) - 3) {
							m_AdCount.setTextSize(0, m_AdCountTextSize
									+ (Math.round(m_AdCountTextSize * percent / 100)) + 1);
							m_AdClick.setTextSize(0, m_AdClickTextSize
									+ (Math.round(m_AdClickTextSize * percent / 100)) + 1);
							
							m_AdClick.setMinimumWidth(getImgSize(width,true)
									+ (Math.round(getImgSize(width,true) * percent / 100)) + 1);
							
							
							// Heights grow by percent-7 = 8 percent plus 1: at 1080 px, 102
							// becomes 102 + 8 + 1 = 111.
							m_AdClick.setHeight(getImgSize(height,true)
									+ (Math.round(getImgSize(height,true) * (percent-7) / 100))
									+ 1);
							
							m_AdCount.setMinimumWidth(getImgSize(width,true)
									+ (Math.round(getImgSize(width,true) * percent / 100)) + 1);
							
							
							m_AdCount.setHeight(getImgSize(height,true)
									+ (Math.round(getImgSize(height,true) * (percent-7)
											/ 100)) + 1);
							
							m_AdCount.setGravity(Gravity.CENTER);
							m_AdClick.setGravity(Gravity.CENTER);
						}

						if (m_nlimtSec > 0 && !mbSkipStatus) {//클락
							SpannableStringBuilder ssb = new SpannableStringBuilder("광고 "
									+ nCount + "초");
							ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
									3, ssb.length() - 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							ssb.setSpan(new AbsoluteSizeSpan((int) (m_AdCount.getTextSize()/2)), 2, 3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							m_AdCount.setText(ssb);
						} else if (mbSkipStatus) {//클락에서 스큽!
							if (m_nlimtSec != 0) {
								mbSkipConStatus = true;
								SpannableStringBuilder ssb = new SpannableStringBuilder("광고 건너뛰기");
								ssb.setSpan(new AbsoluteSizeSpan((int) (m_AdCount.getTextSize()/2)), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								m_AdCount.setText(ssb);
							} //스큽
							else {
								if(viewOver <= 15){
									if (mMediaPlayer.getCurrentPosition() / 1000 == 0){
											if(isStart)
												return;
											isStart=true;
										}
											
										int limit = (mMediaPlayer.getDuration()/1000 - mMediaPlayer.getCurrentPosition() / 1000);
										int tline = new StringBuilder(String.valueOf(limit))
												.toString().length();
									
									SpannableStringBuilder ssb = new SpannableStringBuilder(limit + "초 후 광고가 종료됩니다");
									ssb.setSpan(new AbsoluteSizeSpan((int) (m_AdCount.getTextSize()/2)), tline + 1, tline + 2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									ssb.setSpan(new AbsoluteSizeSpan((int) (m_AdCount.getTextSize()/2)), tline + 3, tline + 4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									ssb.setSpan(new AbsoluteSizeSpan((int) (m_AdCount.getTextSize()/2)), tline + 7, tline + 8,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									m_AdCount.setText(ssb);
								}else{
									SpannableStringBuilder ssb = new SpannableStringBuilder("잠시 후 광고가 종료됩니다");
									ssb.setSpan(new AbsoluteSizeSpan((int) (m_AdCount.getTextSize()/2)), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									ssb.setSpan(new AbsoluteSizeSpan((int) (m_AdCount.getTextSize()/2)), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									ssb.setSpan(new AbsoluteSizeSpan((int) (m_AdCount.getTextSize()/2)), 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									m_AdCount.setText(ssb);
								}
							}
						}
					}
					// The typeface and shadow are reapplied on every call, after the text has been
					// replaced.
					m_AdClick.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));	
					m_AdClick.setShadowLayer(3, 0, 0, Color.parseColor("#000000"));
					m_AdCount.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));	
					m_AdCount.setShadowLayer(3, 0, 0, Color.parseColor("#000000"));
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	  
	/**
	 * With check_all, every unsent entry marked as checked is sent (used at completion). Otherwise
	 * only "progress" entries whose offset in seconds equals start_time are sent, e.g. an offset
	 * of 10 s fires on the tick where start_time becomes 10.
	 */
	private void progressSend(boolean check_all,NtMovie movie){
		if(movie.getMovieCount() >0){
		MovieAd movieAd = movie.getMovie(0);
		int count = movieAd.getTrackingCount();
		if(count>0){
			for(int i=0;i<count;i++){
				Tracking tracking = movieAd.getTracking(i);
				if(!tracking.isSend()){
					if(check_all){
						if(tracking.isCheck()){
							SendRequestAd_Server(tracking.getEventTracking(),"All checking send : "+tracking.getEvent());
							tracking.setSend(true);
						}
					}else{
						if("progress".equalsIgnoreCase(tracking.getEvent())){
							long timeSec = ShareUtil.getInstance().getHHtoSec(tracking.getOffset());
							if(this.start_time == (int)timeSec){
								SendRequestAd_Server(tracking.getEventTracking(), tracking.getEvent()+" /offet :"+timeSec);
								tracking.setSend(true);
							}
						}
					}
				}
			}
		}
		}
	}
	
	private ArrayList<String> mImps_api=new ArrayList<String>();
	
	
	/**
	 * "start" fires at second 1, not 0, and each quartile fires when start_time equals its second.
	 * For a 3 s ad, first is 0 and fires on the one-time second-0 call, while start, mid (1) and
	 * third (1) all fire at second 1.
	 */
	private void sendVastApi(int playpotion) {
		//트래킹 시간 검출 포로그래스
		if (this.start_time == 1) requestProgressApi(startArray);
		if (first_time == this.start_time) requestProgressApi(firstArray);
		if (mid_time == this.start_time) requestProgressApi(midArray);
		if (third_time == this.start_time) requestProgressApi(thirdArray);
		
		if(CURRENTSSP=="n"){
			Logger.debug("sendVastApi : base");
			progressSend(false,dataMovie);
		}
		else{
			Logger.debug("sendVastApi : ssp");
			progressSend(false,dataSspMovie);
		}
	}
	
	
	/**
	 * An empty URI does nothing. A new player is created only while misStart is true; it is bound
	 * to the surface and prepared asynchronously, so playback waits for the two callbacks. Any
	 * exception reports AD_ETC_ERROR and destroys the player.
	 */
	public void playVideo() {

		if (mVideoURI == null || mVideoURI.length() <= 0) {
			return;
		}
		doCleanUp();
		
		try{
		if (mMediaPlayer == null&&misStart) {
			mMediaPlayer = getMediaPlayer(mContext);
		}
		mPreview.setVisibility(View.VISIBLE);
		
		mMediaPlayer.setDataSource(mVideoURI.trim());
		mMediaPlayer.setDisplay(holder);
		
		mMediaPlayer.prepareAsync();
		mMediaPlayer.setOnBufferingUpdateListener(this);
		mMediaPlayer.setOnCompletionListener(this);
		mMediaPlayer.setOnPreparedListener(this);
		mMediaPlayer.setOnErrorListener(this);
		mMediaPlayer.setOnVideoSizeChangedListener(this);
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mMediaPlayer.setScreenOnWhilePlaying(true);
		}catch (Exception e) {
			onAdPlayerReceive(AD_ETC_ERROR);
			selfDestoryPlayer();
		}
	}
	
	/*
	 * arrange the current video surface based on the size of the video and the display size
	 */
	
	// 화면 비율 설정
	public void arrangeVideo() {
		if (mMediaPlayer != null) {
		try {
			int videoWidth = mMediaPlayer.getVideoWidth();
			int videoHeight = mMediaPlayer.getVideoHeight();
			int surfaceWidth = getWidth();
			int surfaceHeight = getHeight();
			int adjustWidth = surfaceWidth;
			int adjustHeight = videoHeight;
			switch (mScreenMode) {
				case 0: // 4:3
					adjustHeight = surfaceWidth * 3/4;
					break;
				case 1: // 16:9
					adjustHeight = surfaceWidth * 9/16;
					break;
				case 2: // 화면 높이에 맞춤
					adjustHeight = surfaceHeight;
					break;
				case 3: // 원본 크기, 화면보다 크면 4:3
					if (videoWidth > surfaceWidth && videoHeight > surfaceHeight) {
						adjustHeight = surfaceWidth * 3/4;
					} else {
						adjustWidth  = videoWidth;
						adjustHeight = videoHeight;
					}
					break;
				default:
					adjustWidth = 0;
					adjustHeight = 0;
					break;
			}
			if(holder!=null)
				holder.setFixedSize(adjustWidth, adjustHeight);
			 
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
	}

	/**
	 * Stores the mode and, once a player and holder exist, applies it on the next message loop
	 * pass; startVideoPlayback calls it with the default mode 1.
	 */
	public void setVideoMode(int mode) {
		this.mScreenMode = mode;
		if(holder!=null && mMediaPlayer!=null){
			handler_surface.post(new Runnable() {
				@Override
				public void run() {
					arrangeVideo();
				}
			});
		}
	}

	/**
	 * Maps the density bucket to a gap: xhdpi 16, ldpi/mdpi/hdpi 10, anything else 20.
	 */
	public int getGapDensty() {
		DisplayMetrics mDisplayMetrics = mContext.getResources().getDisplayMetrics();
		int densityDpi = mDisplayMetrics.densityDpi;
		int gapDensity = 20;
		
		if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
			gapDensity = 16;
		} else if (densityDpi == DisplayMetrics.DENSITY_LOW) {
			gapDensity = 10;
		} else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			gapDensity = 10;
		} else if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
			gapDensity = 10;
		}
		return gapDensity;
	}

	 /**
	  * code 1 gives the small gap and any other code the large one. Widths other than the five
	  * listed fall through checks applied in order, where the last true one wins: 768 or 900 px
	  * both give 20/32, and under 320 px nothing matches and 0 is returned.
	  */
	 public int getGapDensty(int code) {
			int widthPixels = getDevicePx();
	 		int gapDensity = 0;
			switch(widthPixels){
			case 320:{
				if(code == 1)
				gapDensity = 10;
				else
				gapDensity = 16;
				break;
			}
			case 720:{
				if(code == 1)
				gapDensity = 20;
				else
				gapDensity = 32;
				break;
			}
			case 800:{
				if(code == 1)
				gapDensity = 15;
				else
				gapDensity = 24;
				break;
			}
			case 1080:{
				if(code == 1)
				gapDensity = 30;
				else
				gapDensity = 48;
				break;
			}
			case 1440:{
				if(code == 1)
				gapDensity = 45;
				else
				gapDensity = 72;
				break;
			}
			default:{
				if(widthPixels > 320)
				gapDensity = code == 1 ? 10:16;
				if(widthPixels > 800)
				gapDensity = code == 1 ? 15:24;
				if(widthPixels > 720)
				gapDensity = code == 1 ? 20:32;
				if(widthPixels > 1080)
				gapDensity = code == 1 ? 30:48;
				if(widthPixels > 1440)
				gapDensity = code == 1 ? 45:72;
				break;
			}
			}
			return gapDensity;
		}
	
	/**
	 * gubun is compared with the width field, which stays 1, so passing width picks the width
	 * value and passing height (0) picks the height value. code true gives the narrower width;
	 * heights are the same for both codes. Unlisted widths resolve like getGapDensty(int).
	 */
	public int getImgSize(int gubun,boolean code){
		int widthPixels = getDevicePx();
		 int size = 0;
			switch(widthPixels){
			case 320:{
				if(code){
					if(gubun == width)size = 116;
					else size = 44;
				}else{
					if(gubun == width)size = 216;
					else size = 44;
				}
				break;
			}
			case 720:{
				if(code){
					if(gubun == width)size = 252;
					else size = 76;
				}else{
					if(gubun == width)size = 486;
					else size = 76;
				}
				break;
			}
			case 800:{
				if(code){
					if(gubun == width)size = 175;
					else size = 52;
				}else{
					if(gubun == width)size = 314;
					else size = 52;
				}
				break;
			}
			case 1080:{
				if(code){
					if(gubun == width)size = 336;
					else size = 102;
				}else{
					if(gubun == width)size = 606;
					else size = 102;
				}
				break;
			} 
			case 1440:{
				if(code){
					if(gubun == width)size = 446;
					else size = 142;
				}else{
					if(gubun == width)size = 886;
					else size = 142;
				}
				break;
			}
			default:{
				if(widthPixels > 320)
				if(code){
					if(gubun == width)size = 116;
					else size = 44;
				}else{
					if(gubun == width)size = 216;
					else size = 44;
				}
				
				if(widthPixels > 800)
				if(code){
					if(gubun == width)size = 175;
					else size = 52;
				}else{
					if(gubun == width)size = 314;
					else size = 52;
				}
				
				if(widthPixels > 720)
				if(code){
					if(gubun == width)size = 252;
					else size = 76;
				}else{
					if(gubun == width)size = 486;
					else size = 76;
				}
				if(widthPixels > 1080)
				if(code){
					if(gubun == width)size = 336;
					else size = 102;
				}else{
					if(gubun == width)size = 606;
					else size = 102;
				}
				if(widthPixels > 1440)
				if(code){
					if(gubun == width)size = 446;
					else size = 142;
				}else{
					if(gubun == width)size =886 ;
					else size =142 ;
				}
				break;
			}
			}
		
		return size;
	}
	
	/**
	 * code 1 gives the smaller text size. Unlisted widths resolve through the same ordered checks,
	 * and widths under 320 get 0.
	 */
	public int getTextPx(int code){
			int widthPixels = getDevicePx();
			 int textpx = 0; 
			 
			switch(widthPixels){
			case 320:{
				textpx = code == 1 ? 12:14;
				break;
			}
			case 720:{
				textpx = code == 1 ? 27:32;
				break;
			}
			case 800:{
				textpx = code == 1 ? 18:21;
				break;
			}
			case 1080:{
				textpx = code == 1 ? 40:47;
				break;
			}
			case 1440:{
				textpx = code == 1 ? 54:63;
				break;
			}
			default:{
				if(widthPixels > 320)
					textpx= code == 1 ? 12:14;
				if(widthPixels > 800)
					textpx= code == 1 ? 18:21;
				if(widthPixels > 720)
					textpx= code == 1 ? 27:32;
				if(widthPixels > 1080)
					textpx= code == 1 ? 40:47;
				if(widthPixels > 1440)
					textpx= code == 1 ? 54:63;
				break;
			}
			}
		return textpx;
		
		 
	}
	
	// 디바이스 크기 값을 가져오는 메소드
	public int getDevicePx(){
		WindowManager wm =  (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display dis = wm.getDefaultDisplay();
		int heigh = 0;
		int width = 0;
		
		if(dis != null){
			 width = dis.getWidth();
			 heigh= dis.getHeight();
		}
		
		if("1".equals(getOrientations(mContext))){
			return width;	
		}else{
			return heigh;	
		}
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onWindowSystemUiVisibilityChanged(int visible) {
		Logger.debug("visible : "+visible);
		super.onWindowSystemUiVisibilityChanged(visible);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		Logger.debug("hasWindowFocus : "+hasWindowFocus);
		super.onWindowFocusChanged(hasWindowFocus);
	}

	//방향 설정
	public static String getOrientations(Context context){
		String ori ="";	
			WindowManager wm =  (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display dis = wm.getDefaultDisplay();
			int rotate = dis.getOrientation();
		
			  switch(rotate){
				  case Surface.ROTATION_0:{
					  ori = "1";
					  break;
				  }
				  case Surface.ROTATION_90:{
					  ori ="2";
					  break;
				  }
				  case Surface.ROTATION_180:{
					  ori ="1";
					  break;
				  }
				  case Surface.ROTATION_270:{
					  ori ="2";
					  break;
				  }
				 default:{
					 ori ="1";
					  break;
				  }
		  }
		return ori;
	}
	
	
	//SEND API  callback
	public void SendRequestAd_Server(String geturl,String api_type)
	{
		String url= "";
		if(geturl!=null&&!"".equals(geturl)){
			
			String s_time = String.valueOf(this.start_time);
			
			if(geturl.contains("{m_sec}")) {
				if(start_time > 0){
					url = geturl.replace("{m_sec}",s_time);	
				}else{					
					url = geturl;
				}
			}else{
				url = geturl;
			}
	
			String temp = "api type : "+api_type+" / total time : "+total_time +" / "+"time : "+start_time;
			Logger.error("sendapi -> "+temp);
			
			Message msg = new Message();
			msg.obj=api_type;
			EmptyRequest request = new EmptyRequest(getContext(), url, msg);
			request.setListener(new ResponseListener() {
	
				@Override
				public void onInternetNotSupport(Context context, Request request, Message msg) {
				}
	
				@Override
				public void onConnection(Context context, ResultCode resultCode, Request request, Message msg) {
					String type = String.valueOf(msg.obj);
					if(resultCode == ResultCode.NETWORK_SUCCESS ){
						Logger.debug( "sendapi 뷰 리포트 전송 성공 ( "+type+" )");
					}else{
						Logger.debug( "sendapi 뷰 리포트 전송 실패 ( "+type+" )");
					}
				}
			});
			 networkTask=new HttpAdTask(getContext(), new Handler(), false, false);
			 networkTask.setProgressView(progressbarListener);
			 networkTask.execute(new Request[]{request});
		}else{
			Logger.debug("sendapi is null");
		}
		
	}
	
	/**
	 * Both callbacks are empty, so requests started here show no progress UI.
	 */
	private ProgressIndicator progressbarListener = new ProgressIndicator() {
		@Override
		public void show() {
		}
		@Override
		public void hide() {
		}
	};
	
	//이미지 로딩용 
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
			// Raw height and width of image
			final int height = options.outHeight;
			final int width = options.outWidth;
			int inSampleSize = 1;
			
			if (height > reqHeight || width > reqWidth) {
			
			final int halfHeight = Math.round((float) height / (float) reqHeight);
			final int halfWidth = Math.round((float) width / (float) reqWidth);
			
			inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
			}
			
			return inSampleSize;
	}
	
		//부모 뷰에서 제거 후 플레이어 정리
		public void selfDestoryPlayer() {
			try{
			if (((ViewGroup) this.getParent()) != null)  
			((ViewGroup) this.getParent()).removeView(this);
			}catch(Exception err){
				err.printStackTrace();
			}
		    this.setfinish();
		}
		
		/**
		 * Clearing misStart keeps a later start from installing a polling runnable. The stored
		 * reason code, or -1 if none, goes to the host.
		 */
		public void onResume(){
			misStart = false;
			onAdPlayerReceive(m_nResonCode);
		}
		/**
		 * Teardown happens only while a player exists.
		 */
		public void onPause(){
			if(mMediaPlayer!=null)
			selfDestoryPlayer();
		}
		public void onDestory(){
			if(mMediaPlayer!=null){
				// SdkHelper is released only when a player exists at that moment.
				SdkHelper.release();
				selfDestoryPlayer();
			}
				
		}
		public void onBackPressed(){
			if(mMediaPlayer!=null)
				selfDestoryPlayer();
		}
		
		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			
			if(holder!=null && mMediaPlayer!=null){
				Runnable mDelayedRunnable = new Runnable() {
					public void run() {
						if(holder!=null && mMediaPlayer!=null){
							arrangeVideo();
						}
					}
				};
				 handler_surface.postDelayed(mDelayedRunnable, 1000);
			}
		}
	// 클릭시 이벤트

	private void AdClickOption(){
		
		if (mclicktracking != null && mclicktracking.size() > 0) {
			for (int i = 0; i < mclicktracking.size(); i++) {
				SendRequestAd_Server(mclicktracking.get(i).trim(), "mclicktracking count"+i);
			}
		}
		
		if (mClickthrough != null && mClickthrough.length() > 0) {
			try {
				playSoundEffect(0);
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
						Intent sint = new Intent(Intent.ACTION_VIEW,Uri.parse(mClickthrough));
						sint.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(sint);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Whole seconds played, or m_nlimtSec while the position is still under 1 s or there is no
	 * player.
	 */
	public int getPlayerSecond(){
		int second;
		int playposition=0;
		if(mMediaPlayer !=null )playposition = mMediaPlayer.getCurrentPosition();
		second = playposition/1000;
		if(second >0) 
			return second;
		else return m_nlimtSec;
	}
	
	public boolean isPlaying(){
		if(mMediaPlayer!=null) return mMediaPlayer.isPlaying();
		else return false;
	}
	
	/**
	 * Pausing also removes the pending polling tick, so tracking and label updates stop until
	 * setRestart posts it again 150 ms after resuming.
	 */
	public void setPause(){
		if(mMediaPlayer!=null){
			mMediaPlayer.pause();
			
			if(mRunnable != null&&mPreview != null){
				mPreview.removeCallbacks(mRunnable);
			}
		}
	}
	
	public void setRestart(){
		if(mMediaPlayer!=null){
			mMediaPlayer.start();
			if(mRunnable != null&&mPreview != null){
				mPreview.removeCallbacks(mRunnable);
				mPreview.postDelayed(mRunnable, 150);
			}	
		}
	}
	/**
	 * Position in milliseconds, or -1 without a player or on an exception.
	 */
	public int getVideoCurrentDuration() {
		try {
			if(mMediaPlayer == null){
				return -1;
			}
				return mMediaPlayer.getCurrentPosition();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	private ViewTouchListener onScreenTouchListener;
	
	public ViewTouchListener getOnScreenTouchListener(){
		return onScreenTouchListener;
	}

	public void setOnScreenTouchListener(ViewTouchListener onScreenTouchListener){
		this.onScreenTouchListener=onScreenTouchListener;
	}

	public String getVideoBackgroundColor() {
		return videoBackgroundColor;
	}

	public void setVideoBackgroundColor(String videoBackgroundColor) {
		this.videoBackgroundColor = videoBackgroundColor;
	}
	
	public void setVideoBackgroundColor(int videoBackgroundColor) {
		// The int colour is stored as the hex string returned by AdRequestFactory.colorToHex, the
		// same field the String overload sets.
		this.videoBackgroundColor = AdRequestFactory.colorToHex(videoBackgroundColor);
	}
	
	@SuppressLint("NewApi")
	public void requestSoundMuteImageLoader(final Context context,final RelativeLayout views,final Handler handler) {
		// Downloads the bitmap only once per instance, on a worker thread, and sends it to handler
		// in msg.obj. If a bitmap is already cached or the download throws, handler is not called.
		if(logoBitmap==null){
			new Thread(new Runnable() {
				@Override
				public void run() {
					try{
						URL url=new URL("http://static.example/sdk/image/android/banner/logo.png");	
		
						logoBitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
						
						Message message=new Message();
					 	message.obj=logoBitmap;
						handler.sendMessage(message);
						
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}
	
}
