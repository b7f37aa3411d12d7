/*
 * Base for Open Measurement ad tracking. request() activates the OMID SDK and downloads the
 * service script into a static string that all instances share, and setVerification() collects
 * verification resources. createOmObject() builds the session from a subclass's getAdSession() and
 * registers the view, and the session then runs through sessionStart(), loaded() and impression(),
 * and sessionFinish(). Download, start and finish results reach the request and session listeners
 * as messages through an OmHandler created in request(), so nothing is reported before request()
 * has run. onLoadInWebview() loads ad HTML into a WebView and adds the downloaded script and
 * verification tags when the script is present.
 */
package com.mz.common.om;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.cjnet.Omid;
import com.iab.omid.library.cjnet.ScriptInjector;
import com.iab.omid.library.cjnet.adsession.AdEvents;
import com.iab.omid.library.cjnet.adsession.AdSession;
import com.iab.omid.library.cjnet.adsession.ErrorType;
import com.iab.omid.library.cjnet.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.cjnet.adsession.VerificationScriptResource;
import com.iab.omid.library.cjnet.adsession.media.MediaEvents;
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

abstract public class OMCommon {

	/**
	 * Downloaded service script text, static so every instance sees the last download; empty means
	 * not yet loaded or failed, and request() clears it.
	 */
	public static String OMID_JS_SERVICE_CONTENT = "";
	public static final int SUCCESS = 0;
	public static final int FAIL = 1;
	protected String TAG = "OMCommon";
	/**
	 * True from a sessionStart() that reached a session until the next sessionFinish();
	 * sessionFinish() does nothing while it is false.
	 */
	private boolean isStart = false;

	protected AdEvents adEvents = null;
	private RequestListener requestListener;
	private SessionListener sessionListener;
	/**
	 * Message what codes posted to mHandler and mapped to listener callbacks in handleMessage().
	 */
	private final int REQ_SUCCESS = 0;
	private final int REQ_FAIL = 1;
	private final int SESSION_START_SUCCESS = 2;
	private final int SESSION_START_FAIL = 3;
	private final int SESSION_FINISH_SUCCESS = 4;
	private final int SESSION_FINISH_FAIL = 5;
	/**
	 * Replaced with an empty list by each request(), so resources added by setVerification()
	 * before request() are lost.
	 */
	protected List<VerificationScriptResource> verificationScriptResources = new ArrayList<VerificationScriptResource>();
	protected Context ctx = null;
	private OmHandler mHandler = null;
	protected AdSession adSession = null;
	protected MediaEvents mediaEvents = null;

	protected String appVersion;

	public SessionListener getSessionListener() {
		return sessionListener;
	}

	public void setSessionListener(SessionListener sessionListener) {
		this.sessionListener = sessionListener;
	}

	public RequestListener getRequestListener() {
		return requestListener;
	}

	public void setRequestListener(RequestListener requestListener) {
		this.requestListener = requestListener;
	}

	/**
	 * Runs on the handler's thread; an unset listener raises a NullPointerException that is caught
	 * and only printed when logging is on.
	 */
	protected void handleMessage(Message msg) {
		try {
			switch (msg.what) {
				case REQ_SUCCESS:
					getRequestListener().reqeust(SUCCESS);
					break;
				case REQ_FAIL:
					getRequestListener().reqeust(FAIL);
					break;
				case SESSION_START_SUCCESS:
					getSessionListener().onStart(SUCCESS);
					break;
				case SESSION_START_FAIL:
					getSessionListener().onStart(FAIL);
					break;
				case SESSION_FINISH_SUCCESS:
					getSessionListener().onFinish(SUCCESS);
					break;
				case SESSION_FINISH_FAIL:
					getSessionListener().onFinish(FAIL);
					break;
			}
		} catch (Exception ex) {
			if (MzLog.ISLOG)
				ex.printStackTrace();
		}
	}

	/**
	 * Holds the instance weakly so queued messages don't keep it alive; messages that arrive after
	 * it is collected are dropped.
	 */
	private static class OmHandler extends Handler {
		private final WeakReference<OMCommon> weakReference;

		public OmHandler(OMCommon mOMCommon) {
			this.weakReference = new WeakReference<>(mOMCommon);
		}

		@Override
		public void handleMessage(final Message msg) {
			OMCommon om = this.weakReference.get();
			if (om != null) {
				om.handleMessage(msg);
			}
		}
	}

	public OMCommon(Context context) {
		MzLog.d("OMCommon init");
		ctx = context;
		appVersion = Omid.getVersion();
		MzLog.d(TAG + " appVersion : " + appVersion);

	}

	/**
	 * Supplied by subclasses to build the session for the given view; later calls check the result
	 * for null.
	 */
	abstract protected AdSession getAdSession(View view);

	public void request() {

		// The handler binds to the calling thread's looper, and sendHandler() can deliver nothing
		// until it exists.
		mHandler = new OmHandler(this);

		MzLog.d(TAG + " request");

		MzLog.d(TAG + " Version : " + Omid.getVersion());
		MzLog.d(TAG + " isActive : " + Omid.isActive());

		// Reset so a repeated request starts with no script and no verification resources.
		verificationScriptResources = new ArrayList<>();
		OMID_JS_SERVICE_CONTENT = "";

		try {
			Omid.activate(this.ctx);
			requestOMSDK(this.ctx);
		} catch (IllegalArgumentException e) {
			sendHandler(REQ_FAIL);
			if (MzLog.ISLOG)
				e.printStackTrace();
		}
	}

	private void sendHandler(int msgWhat) {

		// Messages sent before request() are dropped because the handler does not exist yet.
		if (mHandler != null) {

			Message msg = new Message();
			msg.what = msgWhat;
			mHandler.sendMessage(msg);
		}
	}

	private void requestOMSDK(Context context) {

		MzLog.d(TAG + "  requestOMSDK");

		RequestJS requestNT = new RequestJS(context, OMInfo.OMID_JS_SERVICE_URL, new Message());

		requestNT.setConnectionListener(new OnConnectionListener() {

			@Override
			public void onInternetNotSupport(Context context, RequestNTCommon request, Message mesg) {
				sendHandler(REQ_FAIL);
			}

			@Override
			public void onConnection(Context context, RequestNTCommon.CONNECTION status, RequestNTCommon requestNTCommon, Message message) {

				// Success needs a network success status, a non-null result and a non-empty string
				// form; any other outcome reports REQ_FAIL once.
				if (status == RequestNTCommon.CONNECTION.NETWORK_SUCCESS) {
					if (requestNTCommon.getResult() != null) {
						OMID_JS_SERVICE_CONTENT = String.valueOf(requestNTCommon.getResult());
						if (!"".equals(OMID_JS_SERVICE_CONTENT)) {
							sendHandler(REQ_SUCCESS);
							return;
						}
					}
					sendHandler(REQ_FAIL);
				} else {
					sendHandler(REQ_FAIL);
				}
			}
		});

		Nt rtAsynThread = new Nt(context, new Handler(), false, true);

		// Both progress callbacks are empty, so the download shows no progress indicator.
		rtAsynThread.setProgressbarListener(new Nt.OnProgressbarListener() {

			@Override
			public void show() {
			}

			@Override
			public void hide() {
			}

		});

		rtAsynThread.execute(requestNT);
	}

	/**
	 * Appends one resource per entry and returns true only when every entry converts; null or
	 * empty input returns false. It stops at the first malformed URL or null resource and keeps
	 * earlier entries, e.g. with three entries and a bad second URL, the first stays in the list
	 * and false is returned.
	 */
	public boolean setVerification(ArrayList<DataVerification> vectors) {
		boolean result = false;

		if (vectors != null) {
			int size = vectors.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					DataVerification vector = vectors.get(i);
					try {
						URL sessionClientVerificationScriptURL = new URL(vector.getVendorUrl());

						VerificationScriptResource v = VerificationScriptResource.createVerificationScriptResourceWithParameters(vector.getVendorKey(), sessionClientVerificationScriptURL, vector.getVendorParams());
						if (v != null) {
							verificationScriptResources.add(v);
						} else {
							return false;
						}

					} catch (Exception e) {
						if (MzLog.ISLOG)
							e.printStackTrace();
						return false;
					}
				}
				result = true;
			}
		}
		return result;
	}

	/**
	 * Reports whether any verification resource has been collected since the last request().
	 */
	protected boolean getVerificationScriptResource() {
		MzLog.d(TAG + "  getVerificationScriptResource");
		try {

			MzLog.d(TAG + "  verificationScriptResources.size() : " + verificationScriptResources.size());
			if (verificationScriptResources.size() > 0) {

				MzLog.d(TAG + "  verificationScriptResources return true");
				return true;
			} else {

				MzLog.d(TAG + "  verificationScriptResources return false");
			}
		} catch (Exception e) {
			if (MzLog.ISLOG)
				e.printStackTrace();
		}
		return false;
	}

	public void sessionError(ErrorType errorType, String message) {

		// Without a session the error is only logged.
		if (adSession != null)
			adSession.error(errorType, message);

		MzLog.d(TAG + "  sessionError : " + message);
	}

	public void sessionStart() {

		MzLog.d(TAG + "  sessionStart");

		if (adSession != null) {
			try {
				// Set before start() and reset if it throws, so sessionFinish() only finishes a
				// session that started.
				isStart = true;
				adSession.start();

				sendHandler(SESSION_START_SUCCESS);
				MzLog.d(TAG + "  sessionStart success");
			} catch (Exception e) {
				if (MzLog.ISLOG)
					e.printStackTrace();
				MzLog.d(TAG + "  sessionStart fail");
				isStart = false;
				sendHandler(SESSION_START_FAIL);
			}
		} else {
			MzLog.d(TAG + "  sessionStart fail");
			isStart = false;
			sendHandler(SESSION_START_FAIL);
		}
	}

	public void sessionFinish() {

		MzLog.d(TAG + "  sessionFinish");

		// Cleared first so a repeated call does nothing and sends no second finish message.
		if (isStart) {
			isStart = false;

			if (adSession != null) {

				try {
					adSession.finish();
					// The session is dropped only after a clean finish; if finish() throws, the
					// reference stays.
					adSession = null;
					sendHandler(SESSION_FINISH_SUCCESS);
					MzLog.d(TAG + "  sessionFinish success");
				} catch (Exception e) {
					if (MzLog.ISLOG)
						e.printStackTrace();
					sendHandler(SESSION_FINISH_FAIL);
					MzLog.d(TAG + "  sessionFinish fail");
				}
			} else {
				// A started flag with no session still counts as a successful finish.
				adSession = null;
				sendHandler(SESSION_FINISH_SUCCESS);
				MzLog.d(TAG + "  sessionFinish fail");
			}
		}
	}

	public void createOmObject(View view) {

		MzLog.d(TAG + "  createMoatObject");

		// Events are created from the session before the view is registered; null results are only
		// logged, and registerAdView() then skips a null session.
		adSession = getAdSession(view);

		adEvents = AdEvents.createAdEvents(adSession);

		if (adEvents == null) {

			MzLog.d(TAG + "  createOmObject adEvents fail");
		} else {
			MzLog.d(TAG + "  createOmObject adEvents success");
		}

		if (adSession == null) {

			MzLog.d(TAG + "  createOmObject adSession fail");
		} else {
			MzLog.d(TAG + "  createOmObject adSession success");
		}

		registerAdView(view);
	}

	public void registerAdView(View view) {
		MzLog.d(TAG + "  registerAdView");

		if (adSession != null) {
			try {
				adSession.registerAdView(view);
				MzLog.d(TAG + "  registerAdView success");
			} catch (Exception e) {
				if (MzLog.ISLOG)
					e.printStackTrace();
				MzLog.d(TAG + "  registerAdView fail");
			}
		} else {
			MzLog.d(TAG + "  registerAdView fail");
		}
	}

	public void addFriendlyObstruction(View view) {
		MzLog.d(TAG + "  addFriendlyObstruction");

		if (adSession != null) {
			try {
				// Only IllegalArgumentException is caught here, so other exceptions from the
				// session reach the caller.
				adSession.addFriendlyObstruction(view, FriendlyObstructionPurpose.OTHER, null);
				MzLog.d(TAG + "  addFriendlyObstruction success");
			} catch (IllegalArgumentException e) {
				if (MzLog.ISLOG)
					e.printStackTrace();
				MzLog.d(TAG + "  addFriendlyObstruction fail");
			}
		} else {
			MzLog.d(TAG + "  addFriendlyObstruction fail");
		}
	}

	public void impression() {
		MzLog.d(TAG + "  impression");

		// adEvents is set only by createOmObject(), so calling this earlier just logs a failure.
		if (adEvents != null) {
			try {
				adEvents.impressionOccurred();
				MzLog.d("OMimpression success");
			} catch (Exception e) {

				if (MzLog.ISLOG)
					e.printStackTrace();
				MzLog.d("OMimpression fail ");
			}
		} else {
			MzLog.d("OMimpression fail ");
		}
	}

	public void loaded(VastProperties vastProperties) {
		MzLog.d(TAG + "  loaded");

		if (adEvents != null) {
			try {

				// The loaded overload is chosen by whether VAST properties were passed.
				if (vastProperties != null) {
					MzLog.d(TAG + "  loaded first");

					adEvents.loaded(vastProperties);
				} else {
					MzLog.d(TAG + "  loaded second");

					adEvents.loaded();
				}

				MzLog.d(TAG + "  loaded success");
			} catch (Exception e) {
				if (MzLog.ISLOG)
					e.printStackTrace();
				MzLog.d(TAG + "  loaded fail");
			}
		} else {
			MzLog.d(TAG + "  loaded fail");
		}
	}

	public boolean onLoadInWebview(WebView wv, String html, ArrayList<DataVerification> verifications) {

		// With no downloaded script the HTML loads unchanged and verifications are ignored; false
		// is returned only if encoding or loading throws.
		if (OMID_JS_SERVICE_CONTENT == null || "".equals(OMID_JS_SERVICE_CONTENT)) {
			try {
				wv.loadData(Base64.encodeToString(html.getBytes("UTF-8"), Base64.DEFAULT), "text/html; charset=utf-8", "base64");
			} catch (Exception e) {

				if (MzLog.ISLOG)
					e.printStackTrace();
				return false;
			}
		} else {
			try {
				if (verifications != null && verifications.size() > 0) {
					String verificationString = "";
					// Every occurrence of this exact closing sequence gets the tags placed in
					// front of it, e.g. two vendor URLs become two script tags followed by the
					// sequence; HTML without it loads with no verification tags.
					String verificationTag = "</body></html>";
					for (int i = 0; i < verifications.size(); i++) {
						verificationString += "<script type='text/javascript' src='" + verifications.get(i).getVendorUrl() + "'></script>";
					}
					verificationString += verificationTag;

					html = html.replace(verificationTag, verificationString);

					// The service script is injected into the HTML, and the page loads with empty
					// base and history URLs.
					wv.loadDataWithBaseURL("", ScriptInjector.injectScriptContentIntoHtml(OMBanner_Webview.OMID_JS_SERVICE_CONTENT, html), "text/html", "UTF-8", "");
				} else {
					// A failure here still counts as handled
					try {
						wv.loadData(Base64.encodeToString(html.getBytes("UTF-8"), Base64.DEFAULT), "text/html; charset=utf-8", "base64");
					} catch (Exception e) {
						if (MzLog.ISLOG)
							e.printStackTrace();
					}
				}
			} catch (IllegalArgumentException | IllegalStateException e) {

				// Only these two exception types turn into a false result; others reach the
				// caller.
				if (MzLog.ISLOG)
					e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/**
	 * Receives SUCCESS or FAIL for the script download.
	 */
	public interface RequestListener {
		void reqeust(int type);
	}

	/**
	 * Receives SUCCESS or FAIL for session start and finish, posted through the handler.
	 */
	public interface SessionListener {
		void onStart(int type);

		void onFinish(int type);
	}

}
