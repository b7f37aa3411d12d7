/*
 * Reports one video ad's viewability and playback to the Open Measurement SDK. A caller sets
 * options with setting and then calls request, which resets the verification list, activates the
 * SDK and downloads the measurement script. Entries from setVerification must be in that list by
 * the time the download result is handled. Once a non-empty script and at least one verification
 * resource are present, the ad session and its event objects are built, the view is registered,
 * and SUCCESS or FAIL is posted to a handler that starts the session and informs SessionListener.
 * Player code then forwards loaded, impression, quartile, pause, buffer, volume and state events,
 * and ends the session with sessionFinish.
 */
package com.mz.common.om;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.iab.omid.library.cjnet.Omid;
import com.iab.omid.library.cjnet.adsession.AdEvents;
import com.iab.omid.library.cjnet.adsession.AdSession;
import com.iab.omid.library.cjnet.adsession.AdSessionConfiguration;
import com.iab.omid.library.cjnet.adsession.AdSessionContext;
import com.iab.omid.library.cjnet.adsession.CreativeType;
import com.iab.omid.library.cjnet.adsession.ErrorType;
import com.iab.omid.library.cjnet.adsession.ImpressionType;
import com.iab.omid.library.cjnet.adsession.Owner;
import com.iab.omid.library.cjnet.adsession.Partner;
import com.iab.omid.library.cjnet.adsession.VerificationScriptResource;
import com.iab.omid.library.cjnet.adsession.media.MediaEvents;
import com.iab.omid.library.cjnet.adsession.media.PlayerState;
import com.iab.omid.library.cjnet.adsession.media.Position;
import com.iab.omid.library.cjnet.adsession.media.VastProperties;
import com.mz.common.MzLog;
import com.mz.common.network.Nt;
import com.mz.common.network.data.DataVerification;
import com.mz.common.network.request.OnConnectionListener;
import com.mz.common.network.request.RequestJS;
import com.mz.common.network.request.RequestNTCommon;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class OMVideo {
	
    /**
     * Receives the session start and finish results. It is dereferenced without a null check in
     * request's failure path, in handleMessage and in sessionStart and sessionFinish, so it must
     * be set before request.
     */
    private SessionListener sessionListener;
    
    public SessionListener getSessionListener() {
		return sessionListener;
	}

	public void setSessionListener(SessionListener sessionListener) {
		this.sessionListener = sessionListener;
	}

    /**
     * These values serve both as Message.what codes posted to OmHandler and as the status values
     * passed to SessionListener.
     */
    private final int SUCCESS = 0, FAIL = 1;
    
	private Context context = null;
	
	private List<VerificationScriptResource> verificationScriptResources = new ArrayList<VerificationScriptResource>();

    private AdSession adSession = null;
	
	private AdEvents adEvents = null;

	private MediaEvents mediaEvents = null;
	
	/**
	 * Holds the text of the downloaded measurement script. It stays empty until the download
	 * succeeds, and an empty value makes the request fail instead of building a session.
	 */
	private String OMID_JS_SERVICE_CONTENT = "";

	private OmHandler mHandler = null;
	
	private String appVersion;

	/*--------------------------------------------------------------------------------------------------------------------------------------*/
	
	private boolean isSkip = false;	

	private boolean isAutoPlay = false;	
	
	private float skipOffset = 0;	
	
	private Position position = null;	
	
	/**
	 * Set just before adSession.start and cleared again if start throws or when sessionFinish
	 * runs, so finish is only attempted for a session that was started.
	 */
	private boolean isStart = false;	
	
	private boolean isolateVerificationScripts = false;	
	
	private boolean isHtmlAdSession = false;	
	
	private ImpressionType impressionType = ImpressionType.BEGIN_TO_RENDER;	
	
	private Owner mediaEventsOwner = Owner.NATIVE;	

	private Owner impressionOwner = Owner.NATIVE;	

	/*--------------------------------------------------------------------------------------------------------------------------------------*/
	
	public interface SessionListener {
		public void onStart(int status);
		
		public void onFinish(int status);
	}	

	/**
	 * Uses the app's versionName as the partner version reported to the SDK. If the package lookup
	 * fails, the SDK's own version string is used instead.
	 */
	public OMVideo(Context context) {
		MzLog.d("OMVideo 객체 생성");
		this.context = context;
		
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			this.appVersion = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			this.appVersion = Omid.getVersion();
			if(MzLog.ISLOG) e.printStackTrace();
		} 

		MzLog.d("OMVideo appVersion : " + appVersion);
	}
	
	/**
	 * 셋팅
	 */
	public void setting(boolean isSkip, float skipOffset, Position position, boolean isAutoPlay){
		// Fixes the session to native impression and media-event ownership with a begin-to-render
		// impression, which getAdSession turns into a VIDEO creative. The skip, autoplay and
		// position values are read later by loaded.
		this.isolateVerificationScripts = false;
		this.isHtmlAdSession = false;
		this.impressionType = ImpressionType.BEGIN_TO_RENDER;
		this.mediaEventsOwner = Owner.NATIVE;
		this.impressionOwner = Owner.NATIVE;
		this.isSkip = isSkip;
		this.skipOffset = skipOffset;
		this.position = position;
		this.isAutoPlay = isAutoPlay;
	}

	/**
	 * OM SDK 실행
	 * 
	 * @param view 광고 뷰
	 */
	public void request(View view) {
		// A new handler is created per request with no Looper argument, so it binds to the calling
		// thread's Looper. The result messages, and with them sessionStart and the listener
		// callbacks, therefore run on that thread.
		mHandler = new OmHandler(this);
		
		MzLog.d("OMVideo 실행");
		MzLog.d("OMVideo Version : " + Omid.getVersion());
		MzLog.d("OMVideo isActive : " + Omid.isActive());

		// Any resources added before this call are discarded. setVerification entries must be
		// added afterwards, before the download result is handled, or the request reports FAIL.
		this.verificationScriptResources = new ArrayList<VerificationScriptResource>();
		OMID_JS_SERVICE_CONTENT = "";

		try {
			// Omid.isActive() 값 체크 : 먼저 도느
			// Omid.activate(context) : 나중에 돈다.
			Omid.activate(context);

			requestOMSDK(context, mHandler, view);
		} catch (IllegalArgumentException e) {
			// Only IllegalArgumentException from activate or requestOMSDK is reported here, and
			// the listener gets FAIL without any session being created.
			this.getSessionListener().onStart(FAIL);
			if(MzLog.ISLOG) e.printStackTrace();
		}
	}
	
	/**
	 * Forwards an error to the current session. When no session exists, such as before
	 * createOmObject or after sessionFinish has cleared it, the call only logs.
	 */
	public void sessionError(ErrorType errorType, String message) {
		if (adSession != null) {
			adSession.error(errorType, message);
		}

		MzLog.d("OMVideo sessionError : " + message);
	}

	/*--------------------------------------------------------------------------------------------------------------------------------------*/
	private static class OmHandler extends Handler {
		/**
		 * Held weakly so that a queued message does not keep the OMVideo alive. If the object has
		 * already been collected, the message is dropped.
		 */
		private final WeakReference<OMVideo> weakReference;

		public OmHandler(final OMVideo omVideo) {
			super();
			weakReference = new WeakReference<OMVideo>(omVideo);
		}

		@Override
		public void handleMessage(final Message msg) {
			final OMVideo omVideo = weakReference.get();
			if (omVideo != null) {
				omVideo.handleMessage(msg);
			}
		}
	}

	/**
	 * SUCCESS starts the session built by createOmObject, while FAIL only tells the listener
	 * because no session was started. Other codes are ignored.
	 */
	private void handleMessage(Message msg) {
		switch (msg.what) {
		case SUCCESS:

			try {
				this.sessionStart();
			} catch (Exception e) {
				if(MzLog.ISLOG) e.printStackTrace();
			}
			break;
		case FAIL:
			this.getSessionListener().onStart(FAIL);
			break;
		default:

			break;
		}
	}
	/*--------------------------------------------------------------------------------------------------------------------------------------*/	
    public void loaded(){
		MzLog.d("OMVideo isSkip : " + isSkip);
		MzLog.d("OMVideo isAutoPlay : " + isAutoPlay);
		MzLog.d("OMVideo skipOffset : " + skipOffset);
		
		if (this.position == Position.MIDROLL) {
			MzLog.d("OMVideo position : MIDROLL");
		} else if (this.position == Position.POSTROLL) {
			MzLog.d("OMVideo position : POSTROLL");
		} else if (this.position == Position.PREROLL) {
			MzLog.d("OMVideo position : PREROLL");
		} else if (this.position == Position.STANDALONE) {
			MzLog.d("OMVideo position : STANDALONE");
		}

		// Skippable media carries skipOffset, and non-skippable media omits it. If this runs
		// before createOmObject, adEvents is null and the resulting exception is only logged.
		try {
			VastProperties vastProperties = null;
			
			if(isSkip){
				vastProperties = VastProperties.createVastPropertiesForSkippableMedia(this.skipOffset, this.isAutoPlay, this.position);
			}else{
				vastProperties = VastProperties.createVastPropertiesForNonSkippableMedia(this.isAutoPlay, this.position);				
			}
			
			adEvents.loaded(vastProperties);
		} catch (Exception e) {
			if(MzLog.ISLOG) e.printStackTrace();
		}
    }
    
	/**
	 * Called from the handler after a SUCCESS message. On failure it clears isStart, reports the
	 * error to the session and gives the listener FAIL.
	 */
	public void sessionStart() {
		try {
			this.isStart = true;
			adSession.start();
			this.getSessionListener().onStart(SUCCESS);
			MzLog.d("OMVideo sessionStart");
		} catch (Exception e) {
			if(MzLog.ISLOG) e.printStackTrace();
			this.isStart = false;
            sessionError(ErrorType.GENERIC, e.getMessage());
			this.getSessionListener().onStart(FAIL);
		}
	}
	
	/**
	 * Clearing isStart first makes repeated calls no-ops. The session field is nulled after
	 * finish, so later sessionError calls only log.
	 */
	public void sessionFinish() {
		if(this.isStart){
			this.isStart = false;
			try {
				MzLog.d("OMVideo sessionFinish");
				adSession.finish();
				adSession = null;
				this.getSessionListener().onFinish(SUCCESS);
			} catch (Exception e) {
				if(MzLog.ISLOG) e.printStackTrace();
	            sessionError(ErrorType.GENERIC, e.getMessage());
				this.getSessionListener().onFinish(FAIL);
			}
		}
	}

	public void playerStateChange(PlayerState state) {
		MzLog.d("OMVideo playerStateChange");
		
		if (state == PlayerState.COLLAPSED) {
			MzLog.d("OMVideo PlayerState : COLLAPSED");
		} else if (state == PlayerState.EXPANDED) {
			MzLog.d("OMVideo PlayerState : EXPANDED");
		} else if (state == PlayerState.FULLSCREEN) {
			MzLog.d("OMVideo PlayerState : FULLSCREEN");
		} else if (state == PlayerState.MINIMIZED) {
			MzLog.d("OMVideo PlayerState : MINIMIZED");
		} else if (state == PlayerState.NORMAL) {
			MzLog.d("OMVideo PlayerState : NORMAL");
		}

		// State changes are dropped until createOmObject has created mediaEvents.
		if (mediaEvents != null)
			mediaEvents.playerStateChange(state);
	}
	
	/**
	 * @Method Name : registerAdView
	 */
	private void registerAdView(View view) {
		MzLog.d("OMVideo registerAdView");
		if(adSession != null){
			
			try {
			    adSession.registerAdView(view);
			} catch (Exception e) {
				if(MzLog.ISLOG) e.printStackTrace();
	            sessionError(ErrorType.GENERIC, e.getMessage());
			}
		}
	}
	
	public void volumeChange(float mVolume) {
		MzLog.d("OMVideo volumeChange : " + mVolume);

		if (mediaEvents != null) {
			try {

				// A volume of -1 stands for the device's music stream volume, which getVolume
				// resolves.
				mediaEvents.volumeChange((getVolume(mVolume)));
			} catch (Exception e) {
				if(MzLog.ISLOG) e.printStackTrace();
				sessionError(ErrorType.GENERIC, e.getMessage());
			}
		}
	}
	
	/**
	 * Sends the player state and volume before the impression so the SDK has both when it records
	 * it. Nothing is sent unless adEvents exists.
	 */
	public void impression(PlayerState state, float mVolume) {
		MzLog.d("OMVideo impression");
		if (adEvents != null) {				
			try {
				this.playerStateChange(state);
				this.volumeChange(mVolume);			
			    adEvents.impressionOccurred();
			} catch (Exception e) {
				if(MzLog.ISLOG) e.printStackTrace();
				sessionError(ErrorType.GENERIC, e.getMessage());
			}
		}
	}
	/**
	 * @Method Name : start 광고 재생 이벤트
	 */
	
	public void start(float mVolume, float d) {
		MzLog.d("OMVideo start");
		MzLog.d("OMVideo volume : " + mVolume);
		MzLog.d("OMVideo duration : " + d);

		// A non-positive duration is sent as -1: for example, d = 0 becomes -1, while d = 15.5
		// passes unchanged.
		float duration = d > 0 ? d : -1;
		if (mediaEvents != null) {
			try {
				mediaEvents.start(duration, getVolume(mVolume));
			} catch (Exception e) {
				if(MzLog.ISLOG) e.printStackTrace();
				sessionError(ErrorType.GENERIC, e.getMessage());
			}
		}


	}
	
	/**
	 * @Method Name : getSystemVolumn
	 */
	public float getSystemVolumn(final Context context) {
		// The result stays 0.5 when context is null or when the audio service throws
		// UnsupportedOperationException.
		float result = 0.5f;
		try {
			if (context != null) {
				AudioManager audioManager = ((AudioManager) context
						.getSystemService(Context.AUDIO_SERVICE));
				int max = audioManager
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				int current = audioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				// This is the ratio of current to maximum music volume; for example, a current
				// level of 6 with a maximum of 15 gives 0.4.
				result = (float) current * 1.0f / (float) max;
			}
		} catch (UnsupportedOperationException e) {
		}
		return result;
	}
	
	/**
	 * @Method Name : getVolume
	 */
	private float getVolume(float mVolume) {
		MzLog.d("OMVideo getVolume");
		float volume = 0.5f;
		try {
			volume = mVolume;
			MzLog.d("OMVideo mVolume : " + mVolume);
			// Only the exact value -1 selects the system volume. Any other value, even one outside
			// 0 to 1, is passed through as given.
			if (mVolume == -1)
				volume = getSystemVolumn(context);

		} catch (Exception e) {
			if(MzLog.ISLOG) e.printStackTrace();
		}

		MzLog.d("OMVideo mVolume : " + volume);

		return volume;
	}
	
	/**
	 * Like the other playback events below, this is skipped until mediaEvents exists, and any SDK
	 * exception is reported to the session as a GENERIC error.
	 */
	public void firstQuartile() {
		MzLog.d("OMVideo firstQuartile");
		if (mediaEvents != null) {
			try {
				mediaEvents.firstQuartile();
			} catch (Exception e) {
	            sessionError(ErrorType.GENERIC, e.getMessage());
				if(MzLog.ISLOG) e.printStackTrace();
			}
		}
	}

	public void midpoint() {
		MzLog.d("OMVideo midpoint");
		if (mediaEvents != null) {
			try {
				mediaEvents.midpoint();
			} catch (Exception e) {
	            sessionError(ErrorType.GENERIC, e.getMessage());
				if(MzLog.ISLOG) e.printStackTrace();
			}
		}
	}

	public void thirdQuartile() {
		MzLog.d("OMVideo thirdQuartile");
		if (mediaEvents != null) {
			try {
				mediaEvents.thirdQuartile();
			} catch (Exception e) {
				if(MzLog.ISLOG) e.printStackTrace();
	            sessionError(ErrorType.GENERIC, e.getMessage());
			}
		}
	}

	public void complete() {
		MzLog.d("OMVideo complete");
		if (mediaEvents != null) {
			try {
				mediaEvents.complete();
			} catch (Exception e) {
				if(MzLog.ISLOG) e.printStackTrace();
	            sessionError(ErrorType.GENERIC, e.getMessage());
			}
		}
	}

	public void pause() {
		MzLog.d("OMVideo pause");
		if (mediaEvents != null) {
			try {
				mediaEvents.pause();
			} catch (Exception e) {
				if(MzLog.ISLOG) e.printStackTrace();
	            sessionError(ErrorType.GENERIC, e.getMessage());
			}
		}
	}

	public void resume() {
		MzLog.d("OMVideo resume");
		if (mediaEvents != null) {
			try {
				mediaEvents.resume();
			} catch (Exception e) {
				if(MzLog.ISLOG) e.printStackTrace();
	            sessionError(ErrorType.GENERIC, e.getMessage());
			}
		}
	}

	public void bufferStart() {
		MzLog.d("OMVideo bufferStart");
		if (mediaEvents != null) {
			try {
				mediaEvents.bufferStart();
			} catch (Exception e) {
				if(MzLog.ISLOG) e.printStackTrace();
	            sessionError(ErrorType.GENERIC, e.getMessage());
			}
		}
	}

	public void bufferFinish() {
		MzLog.d("OMVideo bufferFinish");
		if (mediaEvents != null) {
			try {
				mediaEvents.bufferFinish();
			} catch (Exception e) {
				if(MzLog.ISLOG) e.printStackTrace();
	            sessionError(ErrorType.GENERIC, e.getMessage());
			}
		}
	}

	public void skipped() {
		MzLog.d("OMVideo skipped");
		if (mediaEvents != null) {
			try {
				mediaEvents.skipped();
			} catch (Exception e) {
				if(MzLog.ISLOG) e.printStackTrace();
	            sessionError(ErrorType.GENERIC, e.getMessage());
			}
		}
	}
	
	/*--------------------------------------------------------------------------------------------------------------------------------------*/
	
	/**
	 * @Method Name : getAdSession
	 */
	private AdSession getAdSession() {
		MzLog.d("OMVideo getAdSession");
		AdSession adSession = null;
		
		try {
			// The partner version is the app version resolved in the constructor.
			Partner partner = Partner.createPartner("Cjnet", this.appVersion);

			AdSessionContext adSessionContext = AdSessionContext.createNativeAdSessionContext(
					partner, this.OMID_JS_SERVICE_CONTENT, this.verificationScriptResources, "", "");

			// Owner.NONE for media events means a display creative, HTML or native depending on
			// isHtmlAdSession. Any other owner, including the NATIVE that setting assigns, yields
			// VIDEO.
			CreativeType creativeType = mediaEventsOwner == Owner.NONE ? (isHtmlAdSession ? CreativeType.HTML_DISPLAY : CreativeType.NATIVE_DISPLAY) : CreativeType.VIDEO;
			
			AdSessionConfiguration adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(
					creativeType, impressionType, impressionOwner, mediaEventsOwner, isolateVerificationScripts);

			adSession = AdSession.createAdSession(adSessionConfiguration, adSessionContext);
		} catch (Exception e) {
			if(MzLog.ISLOG) e.printStackTrace();
            sessionError(ErrorType.GENERIC, e.getMessage());
		}

		return adSession;
	}

	/**
	 * @Method Name : createOmObject
	 */
	private void createOmObject(View view) {
		MzLog.d("OMVideo createMoatObject");
		// Runs inside the download listener once a script and a verification list are present. The
		// event objects are created from the session just built, and the view is then registered
		// with it.
		adSession = getAdSession();
		adEvents = AdEvents.createAdEvents(adSession);
		mediaEvents = MediaEvents.createMediaEvents(adSession);
		
		this.registerAdView(view);
	}

	/**
	 * @Method Name : requestOMSDK
	 */
	private void requestOMSDK(Context context, final Handler handler,
			final View view) {
		MzLog.d("OMVideo requestOMSDK");
		RequestJS requestJS = new RequestJS(context, "https://scripts.example/sdk/Test/omjs/omsdk-v1.js", new Message());
		requestJS.setConnectionListener(new OnConnectionListener() {
			@Override
			public void onConnection(Context context, RequestNTCommon.CONNECTION connection, RequestNTCommon requestNTCommon, Message resultMessage) {
				// Only a network success with at least one verification resource, a non-null
				// result and non-empty script text builds the session and posts SUCCESS. Every
				// other path posts FAIL.
				if (connection == RequestNTCommon.CONNECTION.NETWORK_SUCCESS) {
					if (getVerificationScriptResource() && requestNTCommon.getResult() != null) {
						OMID_JS_SERVICE_CONTENT = String.valueOf(requestNTCommon.getResult());

						if (!"".equals(OMID_JS_SERVICE_CONTENT)) {
							createOmObject(view);

							Message message = new Message();
							message.what = SUCCESS;
							handler.sendMessage(message);
							return;
						}
					}
					Message message = new Message();
					message.what = FAIL;
					handler.sendMessage(message);
				} else {
					Message message = new Message();
					message.what = FAIL;
					handler.sendMessage(message);
				}
			}

			@Override
			public void onInternetNotSupport(Context context, RequestNTCommon requestNTCommon, Message message) {
				Message msg = new Message();
				msg.what = FAIL;
				handler.sendMessage(msg);
			}
		});

		// The show and hide callbacks of the progress listener do nothing for this download.
		Nt nt = new Nt(context, new Handler(), false, true);
		nt.setProgressbarListener(new Nt.OnProgressbarListener() {
			@Override
			public void show() {

			}

			@Override
			public void hide() {

			}
		});

		nt.execute(requestJS);
	}

	/**
	 * Appends one resource per entry, in order, to the list that request resets. It returns true
	 * only for non-empty input where every entry was added, and it stops at the first malformed
	 * URL, exception or null resource, returning false while keeping the entries already added.
	 * For example, three entries with a bad URL in the second add only the first and return false.
	 */
	public boolean setVerification(ArrayList<DataVerification> data) {
		boolean flag = false;

		if (data != null) {
			int size = data.size();

			if (size > 0) {

				for (int i = 0; i < size; i++) {
					DataVerification bean = data.get(i);

					URL url;
					try {

						url = new URL(bean.getVendorUrl());
						VerificationScriptResource verificationScriptResource = VerificationScriptResource.createVerificationScriptResourceWithParameters(
								bean.getVendorKey(), url, bean.getVendorParams());
						

						if (verificationScriptResource != null) {
							verificationScriptResources.add(verificationScriptResource);
						} else {
							return flag;
						}

					} catch (Exception e) {
						if(MzLog.ISLOG) e.printStackTrace();
						return flag;
					}
				}

				flag = true;
			}
		}

		return flag;
	}
	
	/**
	 * @Method Name : getVerificationScriptResource
	 */
	private boolean getVerificationScriptResource() {
		MzLog.d("OMVideo getVerificationScriptResource");
		// Returns true when at least one verification resource is present. If an exception occurs,
		// the result stays false.
		boolean call = false;
		try {
			MzLog.d("OMVideo verificationScriptResources.size() : " + verificationScriptResources.size());
			if (verificationScriptResources.size() > 0) {
				call = true;
				MzLog.d("OMVideo verificationScriptResources return true");
			} else {
				call = false;
				MzLog.d("OMVideo verificationScriptResources return false");
			}

		} catch (Exception e) {
			if(MzLog.ISLOG) e.printStackTrace();
            sessionError(ErrorType.GENERIC, e.getMessage());
		}

		return call;
	}
}
