/*
 * Singleton helper for an ad SDK. It holds the publisher, media and section identifiers and the
 * advertising ID, builds query-string fragments and device headers, and wraps SharedPreferences,
 * time parsing and OS version checks. The advertising ID is read from the cached "ad_id"
 * preference when present; otherwise GetAdvertisingIdTask fetches it, and a background thread
 * writes the result back to that cache. setAdViewCode must run first: it stores the identifiers,
 * then calls requestConf. requestConf uses stored expiry times to choose between a config request,
 * a package-target request and immediate completion. checkInterval then decides on a worker thread
 * whether enough time has passed since the last ad for the same key.
 */
package com.dorretec.android.share;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.adsdk.core.Logger;
import com.adsdk.core.listener.AdvertisingIdListener;
import com.c.a.b.request.Request;
import com.mz.common.utils.AdPreferences;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.dorretec.android.bean.DeviceInfoBean;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class ShareUtil {

	/**
	 * Created on the first getInstance call and reused afterwards; the constructor is public, so
	 * callers can still create separate instances that do not share these fields.
	 */
	private static ShareUtil mShareInstance = null ;

	/**
	 * Starts empty and is overwritten by the cached or freshly fetched ID from several threads, so
	 * readers such as getAdid may see "" before any fetch completes.
	 */
	public String advertise_ID ="";
	public AdPreferences preference = null;

	/**
	 * Assigned by setAdViewCode and read by requestConf and checkInterval; requestConf does
	 * nothing while m_publisher or m_media is still "".
	 */
	public String m_media = "" ;
	public String m_section= "";
	public String m_publisher = "" ;

	/**
	 * Created lazily by getDeviceInfo or getResponseFormat and then reused by both.
	 */
	public DeviceInfoBean DeviceBean = null ;

	public Handler mConfhandler     = new Handler(Looper.getMainLooper());
	/**
	 * versionCheck accepts SDK_INT values greater than or equal to this, so 19 is the lowest level
	 * it reports as supported.
	 */
	private final int NOT_SUPPORTED_VERSION = 19;


	public ShareUtil(){

	}

	public static ShareUtil getInstance(){
		if( mShareInstance == null ) {
			mShareInstance = new ShareUtil()	;
		}
		return mShareInstance ;
	}

	public String getDeviceInfo(Context ctx , String appVer ){

		if( DeviceBean == null ){
			DeviceBean = new DeviceInfoBean() ;
		}

		return DeviceBean.getDeviceParam(ctx,appVer  );
	}



	/**
	 * Reads only the cache, synchronously on the caller's thread; when "ad_id" is absent it
	 * returns whatever advertise_ID already holds, possibly "". It also replaces the shared
	 * preference field.
	 */
	public String getgoogleAdvertiseID(Context ctx ){
		preference = new AdPreferences(ctx);
		if( preference != null ) {
			if (preference.exist("ad_id")) {
				advertise_ID = preference.getString("ad_id");
			}
		}
		return advertise_ID ;
	}



	public String getResponseFormat( int responseFormat   ){
		if( DeviceBean == null ){
			DeviceBean = new DeviceInfoBean() ;
		}
		return DeviceBean.getResponseFormat( responseFormat );
	}


	/**
	 * Fire-and-forget: the cache read and the task start concurrently, and both write
	 * advertise_ID, so which value ends up there is not ordered. If the reader thread has not yet
	 * assigned preference when the task returns, the fetched ID stays in memory but is not saved.
	 */
	public void getAdvertisingId( final Context ctx ) {

		new Thread(new Runnable() {
			public void run() {
				preference = new AdPreferences(ctx);
				if( preference != null ) {
					if (preference.exist("ad_id")) {
						advertise_ID = preference.getString("ad_id");
					}
				}
			}
		}).start();


		GetAdvertisingIdTask getAdvertisingIdTask = new GetAdvertisingIdTask(ctx,new AdvertisingIdListener() {

			@Override
			public void onReceivedAdvertisingId( final AdvertisingIdClient.Info result) {
				// A null result leaves advertise_ID unchanged.
				if( result != null ) {
					advertise_ID = result.getId();
					if( preference != null )

						new Thread(new Runnable() {
							public void run() {
								preference.setString("ad_id", advertise_ID);
							}
						}).start();
				}

			}

		});
		getAdvertisingIdTask.execute();
	}


	/**
	 * Each call invokes the listener on mainHandler's thread exactly once. If "ad_id" is cached,
	 * the listener gets that value and the task never runs. Otherwise the task runs; a non-null
	 * result is saved and then delivered, and a null result delivers the current advertise_ID,
	 * which may be "".
	 */
	public void getAdvertisingIdForResult( final  Handler mainHandler , final Context ctx , final OnAdvertisingIdListener listener ) {

		final GetAdvertisingIdTask getAdvertisingIdTask = new GetAdvertisingIdTask(ctx,new AdvertisingIdListener() {

			@Override
			public void onReceivedAdvertisingId( final AdvertisingIdClient.Info result) {

				// A fresh AdPreferences is built here so that the write below uses this callback's
				// context.
				preference = new AdPreferences(ctx);

                if( result != null ) {

					advertise_ID = result.getId();
					if( preference != null )

						new Thread(new Runnable() {
							public void run() {
								preference.setString("ad_id", advertise_ID);

								mainHandler.post(new Runnable() {

									@Override
									public void run() {
										listener.onAdvertisingId(advertise_ID);
									}
								});
							}
						}).start();
				} else {
					mainHandler.post(new Runnable() {

						@Override
						public void run() {
							listener.onAdvertisingId(advertise_ID);
						}
					});
				}

			}

		});

		new Thread(new Runnable() {
			public void run() {
				preference = new AdPreferences(ctx);
				if( preference != null ) {
					if ( preference.exist("ad_id")) {
						advertise_ID = preference.getString("ad_id");
						mainHandler.post(new Runnable() {

							@Override
							public void run() {
								listener.onAdvertisingId(advertise_ID);
							}
						});
					} else {
						mainHandler.post(new Runnable() {

							@Override
							public void run() {
								// Run the task on the main handler's thread
								getAdvertisingIdTask.execute();
							}
						});
					}

				}

			}
		}).start();

	}



	/**
	 * All three Handlers use the no-argument constructor, so they bind to the Looper of the
	 * calling thread; the background thread below only decides which one to signal. Because
	 * dispatchMessage is overridden, the work runs for any message. If publisher or media is
	 * empty, the method returns and no listener is called.
	 */
	public void requestConf(final Context ctx ,final int media_type,  final String codeType, final RequestConfCompleteListener confCompleteListener ) {
		final Track track = new Track();

		//컨피그 설정 요청 핸들러

		Handler requestConfHandler = new Handler () {
			@Override
			public void dispatchMessage(Message msg) {
				track.requestConf(ctx, m_publisher, m_media, m_section,media_type, codeType ,new Track.TrackCompleteListener() {
					@Override
					public void onTrackComplete() {
						confCompleteListener.onReqeustConfComplete();
					}

					@Override
					public void onTrackError( Request.ResultCode code  ) {
						confCompleteListener.onReqeustConfError(code);
					}
				});
				super.dispatchMessage(msg);
			}
		};


		//패키지 타겟 리스트 요청 핸들러

		Handler sendTagetRequestHandler = new Handler () {
			@Override
			public void dispatchMessage(Message msg) {
				track.SendTagetRequest(ctx,  m_publisher, m_media, codeType,new Track.TrackCompleteListener() {
					@Override
					public void onTrackComplete() {
						confCompleteListener.onReqeustConfComplete();
					}

					@Override
					public void onTrackError( Request.ResultCode code  ) {
						confCompleteListener.onReqeustConfError(code);
					}
				});

				super.dispatchMessage(msg);
			}
		};


		// 복귀 처리 핸들러

		Handler requestConfCompleteHandler = new Handler () {
			@Override
			public void dispatchMessage(Message msg) {
				confCompleteListener.onReqeustConfComplete();
				super.dispatchMessage(msg);
			}
		};

		new Thread(new Runnable() {
			public void run() {

				try {
					long currentTime = Calendar.getInstance().getTimeInMillis();
					long currentTimeSumPeriod = Calendar.getInstance().getTimeInMillis();


					// conf_period holds an absolute expiry time in milliseconds. If it is missing,
					// currentTimeSumPeriod is a second clock reading taken just after currentTime.
					// The config request then fires only if both readings fall in the same
					// millisecond; otherwise the package-target branch runs.
					if (track.getPreferences(ctx, "conf_period") != null && !"".equals(track.getPreferences(ctx, "conf_period"))) {
						if( track.getPreferences(ctx, "conf_period").length() > 0 ){

							currentTimeSumPeriod =  Long.parseLong(track.getPreferences(ctx, "conf_period")) ;

						}
					}

					Logger.e("config : currentTime : " + currentTime);
					Logger.e("config : currentTimeSumPeriod : " + currentTimeSumPeriod);


					if ("".equals(m_publisher) || "".equals(m_media)) {
						return;
					}

					if ( currentTime >= currentTimeSumPeriod) {// 현재 시간 >= 만료시간
						requestConfHandler.sendEmptyMessage(0);

					} else {
						boolean pkg_flag = false ;
						Logger.d("pkg_target_period : " + track.getPreferences(ctx, "pkg_target_period"));
						// pkg_flag becomes true only when pkg_target_period is non-empty and the
						// app boolean pkg_flag is set.
						if( track.getPreferences(ctx, "pkg_target_period") != null && !"".equals(track.getPreferences(ctx, "pkg_target_period")))
						{
							Logger.d("pkg_flag : " + track.getAppPreferencesBoolean(ctx, "pkg_flag"));
							if( track.getAppPreferencesBoolean(ctx, "pkg_flag"))
							{
								pkg_flag = true ;
							}


						}

						if( pkg_flag ) {//패키지 타겟 리스트 사용하는 경우

							Logger.e("패키지 타겟 리스트사용");

							Calendar c2 = Calendar.getInstance();
							if (track.getPreferences(ctx, "pkg_target_period") != null && !"".equals(track.getPreferences(ctx, "pkg_target_period"))) {

								long currentMille = c2.getTimeInMillis();
								// A non-numeric value makes Long.valueOf throw, which lands in the
								// catch below and sends the package-target request.
								long saveMille = Long.valueOf(track.getPreferences(ctx, "pkg_target_period")).longValue();

								Logger.e("currentMille : " + currentMille);
								Logger.e("saveMille : " + saveMille);

								// The comparison is strict, so a stored time equal to the current
								// millisecond still counts as unexpired and completes at once.
								if (currentMille > saveMille) {//현재시간 > 패키지 타겟 리스트 만료기간
									Logger.e("패키지 타겟 리스트 요청");
									// 패키지 타겟 리스트 요청
									sendTagetRequestHandler.sendEmptyMessage(0);

								} else {// 현재 시간 <= 만료기간일 경우
									Logger.e("패키지 타겟 리스트 요청할 시간이 아님");

									requestConfCompleteHandler.sendEmptyMessage(0);
								}

							} else { //기존 설정된 만료기간이 없을경우
								Logger.e("아무값도 없어 패키지 타겟 리스트 요청");

								sendTagetRequestHandler.sendEmptyMessage(0);
							}

						}else{//패키지 타겟 리스트 사용하지 않는 경우

							Logger.e("패키지 타겟 리스트 미사용");

							requestConfCompleteHandler.sendEmptyMessage(0);
						}
					}
				} catch ( Exception e ) {
					e.printStackTrace();
					Logger.e("Exception :패키지 타겟 리스트 요청");
					sendTagetRequestHandler.sendEmptyMessage(0);
				}

			}

		}).start();





	}

	public String getAdid( Context ctx ){

		// Uses only the cached ID, so with nothing cached this yields "&d_adid=".
		String adid = "&d_adid="+getgoogleAdvertiseID(ctx ) ;

		return adid ;

	}

	public String getRandParam() {
		String value = null;
		Random rand = new Random();
		// nextInt() covers the whole int range, so the value may be negative, for example
		// "&na=-42".
		value = "&na=" + Integer.toString(rand.nextInt());
		return value  ;
	}


	public String getPreferences(Context ctx, String prefs, String key) {
		SharedPreferences pref = null;
		// Mode 0 is Context.MODE_PRIVATE; a missing key yields "" rather than null.
		pref = ctx.getSharedPreferences(prefs, 0);
		return pref.getString(key, "");
	}


	public void savePreferences(Context ctx, String prefs, String key, String value) {
		SharedPreferences pref = null;
		pref = ctx.getSharedPreferences(prefs, 0);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString(key, value);
		// commit writes synchronously before returning, and its success flag is ignored here and
		// in the two removal methods below.
		edit.commit();
	}


	public void removePreferences(Context ctx, String prefs, String key) {
		SharedPreferences pref = null;
		pref = ctx.getSharedPreferences(prefs, 0);
		SharedPreferences.Editor edit = pref.edit();
		edit.remove(key);
		edit.commit();
	}


	public void removeAllPreferences(Context ctx, String prefs) {
		SharedPreferences pref = null;
		pref = ctx.getSharedPreferences(prefs, 0);
		SharedPreferences.Editor edit = pref.edit();
		edit.clear();
		edit.commit();
	}




	/**
	 * These values are passed through as codeType to requestConf and checkInterval, and they
	 * become part of checkInterval's preference key.
	 */
	public static final class CODETYPE {

		public static final String CODE_HTML="html";

		public static final String CODE_JAVA="java";


	}


	public Account[] getAccount(Context ctx) {
		AccountManager accountManager = AccountManager.get(ctx);
		Account[] accounts = accountManager.getAccounts();
		return accounts;
	}


	/**
	 * Both strings are parsed by the same formatter, so the time-zone offset cancels in the
	 * subtraction. For example, "01:30:15" gives 5415. Blank input or a parse failure gives -1,
	 * and a null time throws at trim().
	 */
	public long getHHtoSec(String time) {

		//초로 계산
		if ("".equals(time.trim())) {
			return -1;
		}
		long second=0;
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
		Date date1 = null;
		Date date2 = null;

		try {
			date1 = format.parse("00:00:00");
			date2 = format.parse(time);

			second = (date2.getTime() - date1.getTime())/1000;

		} catch (ParseException e) {
			e.printStackTrace();
			second=-1;
		}
		return second;
	}


	public interface OnAdvertisingIdListener {
		public void onAdvertisingId(String advertisingId);
	}

	//isOnGPS
	//위치 팡한동의
	public String getIsGPS(Context ctx ){
		// Returns "1" only when the "Loaction" key in the "Loaction" preferences file equals "1";
		// any other value, including the "" default, gives "0".
		String locationFlag="0";
		String isGPS = getPreferences(ctx, "Loaction", "Loaction");
		if(isGPS!=null){
			if("1".equals(isGPS)){
				locationFlag="1";
			}
		}
		return locationFlag;
	}

	//getModel
	public String getModel() {
		// Removing spaces keeps the model a single token, so in getDeviceHeader a model like
		// "Model X 1" becomes "ModelX1".
		return Build.MODEL.replaceAll(" ", "");
	}

	//deviceHeader
	public String getDeviceHeader() {
		// Produces three space-separated parts: the space-free model, Build.VERSION.RELEASE, and a
		// fixed SDK tag string.
		String deviceHeaderFormat = "%s %s %s";
		String getModel = getModel();

		deviceHeaderFormat = String.format(deviceHeaderFormat, getModel, Build.VERSION.RELEASE, "Android MezzoSDKVer=2.0" );
		return deviceHeaderFormat;
	}


	public void getMemory() {
		boolean enabled = Logger.enabled;
	}


	public void setAdViewCode(final Context ctx,
							  final String m_publisher ,
							  final String m_media, 
							  final String m_section,
							  final int media_type,
							  final String codeType,
							  final AdViewCodeCompleteListener listener ) {
		
		// These fields must be set before requestConf runs, because it reads them and exits early
		// while publisher or media is empty.
		this.m_publisher = m_publisher ;
		this.m_media = m_media ;
		this.m_section = m_section ;
		
		
		// Bound to the calling thread's Looper, so AdViewCodeComplete runs on the thread that
		// called setAdViewCode.
		final Handler adViewCodeCompleteHandler = new Handler () {
			@Override
			public void dispatchMessage(Message msg) {
				// msg.obj is the Boolean returned by checkInterval, autoboxed when it was stored
				// and unboxed here.
				boolean result = (Boolean) msg.obj ;
				listener.AdViewCodeComplete(result);
				super.dispatchMessage(msg);
			}
		};
		
		requestConf( ctx , media_type, codeType, new RequestConfCompleteListener() {
			@Override
			public void onReqeustConfComplete() {
				
				// checkInterval reads and writes preferences on this new thread, and its result
				// comes back through adViewCodeCompleteHandler.
				new Thread(new Runnable() {
					public void run() {
						Message msg = new Message();
						msg.obj = checkInterval(ctx, media_type, codeType);
						adViewCodeCompleteHandler.sendMessage(msg);
					}
				}).start();
				
				
				
			}

			@Override
			public void onReqeustConfError(Request.ResultCode code) {
				listener.AdViewCodeError(code);
				
			}
		});
		
		
	}
	
	/**
	 * Interface called after setAdViewCode
	 *                                
	 *
	 */
	public interface AdViewCodeCompleteListener {
		
		/**
		 * Interface called after success to setAdViewCode
		 */
		void AdViewCodeComplete(boolean result);
		
		/**
		 * Interface called after failure to setAdViewCode
		 */
		void AdViewCodeError(Request.ResultCode code);
	}


	/**
	 * Returns false only when a timestamp is stored, the interval is positive and the elapsed
	 * seconds do not exceed it; in that case the timestamp is left untouched. For example, with
	 * interval 60 and the ad saved 40 s ago, it logs a wait of 20 s and returns false; at 90 s it
	 * saves the current time and returns true. Any exception returns true.
	 */
	private boolean checkInterval(Context context, int media_type, String codeType) {

		Track track = new Track();

		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd a hh:mm:ss", Locale.getDefault());
			Date nowtime = new Date();
			ParsePosition pos = new ParsePosition(0);
			String timeFormatString = formatter.format(nowtime);
			// The key combines all identifiers, media_type and codeType, so each ad slot keeps its
			// own timestamp.
			String key = "ad_time" + m_publisher + m_media + m_section + "_" + media_type + "_" + codeType;

			if(!"".equals(track.getPreferences(context, key))){
				String saveTimeString = track.getPreferences(context, key) ;


				if (saveTimeString == null || "".equals(saveTimeString)) {
					//값이 없을 때
					track.savePreferences(context, key, timeFormatString);
					return true;
				}

				//값이 있을 때
				long saveTime = formatter.parse(saveTimeString, pos).getTime();
				Calendar call = Calendar.getInstance();
				Date currentDate = call.getTime();
				long currentTime = currentDate.getTime();
				long sectime = (currentTime - saveTime) / 1000;


				Logger.d("interval_sec : " + m_publisher + ", " +  m_media  + ", " + m_section  + ", " + media_type  + ", " + codeType);
				String interval_sec_string = track.getInterval( context, m_publisher, m_media, m_section , media_type, codeType);

				// A null or non-numeric interval string throws here, so the method returns true
				// without saving a new timestamp.
				int interval_sec = Integer.valueOf(interval_sec_string) ;
				Logger.d("interval_sec : " +  interval_sec);

				if (interval_sec > 0) {//시간안에 있을 경우...
					if (interval_sec >= sectime) {
						Logger.e("It need interval Time (" + (interval_sec - sectime) + ")sec");
						return false;
					} else {//interval이 종료되었을 때...
						Logger.e("sectime : " + sectime);
					}
				} else {//시간안에 없을 경우 (시간이 지났을경우, interval 설정값이 없을경우)
					Logger.e("interval pass");

				}
			}

			track.savePreferences(context, key, timeFormatString);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}



	public boolean stringCheck(String str) {
		// Whitespace-only strings such as " " still count as valid.
		if (str != null && !"".equals(str)) {
			return true;
		} else {
			return false;
		}
	}


	public interface RequestConfCompleteListener {

		public void onReqeustConfComplete();

		public void onReqeustConfError(Request.ResultCode code);
	}




	public boolean versionCheck() {

		boolean isCheck = false;

		int apiVersion     = Build.VERSION.SDK_INT;
		String releaseVersion=Build.VERSION.RELEASE;

		Logger.d("★★★★★★★");
		Logger.d("★ Release Version : 4.4이상에서만 구동 가능");
		Logger.d("★ API Version : 19(KITKAT)이상에서만 구동 가능" );
		Logger.d("★ apiVersion : " + apiVersion );
		Logger.d( "★ releaseVersion : " + releaseVersion );
		Logger.d("★★★★★★★");

		// Treats a non-positive SDK_INT as unsupported.
		if (apiVersion > 0) {
			if (apiVersion >= NOT_SUPPORTED_VERSION) {
				isCheck = true;
			}
		}

		return isCheck;
	}



	public void version() {

		Log.d("MZ", "version : 105");
		Log.d("MZ", "release Date : 20180430");

	}


	/**
	 * Returns the largest multiple of width that does not exceed screen, but never less than
	 * width. For example, width 320 and screen 1080 step through 320, 640 and 960, then stop at
	 * 1280 and return 960. width must be positive for the loop to end.
	 */
	public float nearSize(int width, int screen) {

		int lastValue=width;
		int tmp;
		for (int i=1; ; i++) {
			tmp = width * i;
			if (tmp > screen) {
				break;
			}
			lastValue = tmp;
		}
		return lastValue;
	}
}
