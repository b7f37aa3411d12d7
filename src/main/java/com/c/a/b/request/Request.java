/*
 * Holds a URL, context, Android Message and ResponseParser, and turns a finished network result
 * into a ResponseListener callback. The public handleStream taking a ResultCode is the entry
 * point. On success with a stream, it runs the parser on the calling thread, stores the parser's
 * data as the body, and posts the listener call to the given Handler; every other case posts an
 * error result. Subclasses only fill these fields in their constructors, and their parser choice
 * decides what the body holds.
 */
package com.c.a.b.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.c.a.b.parser.ResponseParser;
import com.adsdk.core.Logger;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;

public class Request {
	private String url;

	private Context context;

	private ResponseParser parser;

	private Object body;

	private String bodyText;

	private Message message;

	private ResponseListener responseListener;

	/**
	 * Outcomes reported to the listener; each one is produced by one of the handleStream or
	 * postError paths below.
	 */
	public static enum ResultCode {                 
		NETWORK_SUCCESS, NETWORK_FAIL, SERVER_FAIL, NETWORK_DATA_NULL,
		CODE_ERROR,TIMEOUT;
	}

	public String getMethod() {
		return "GET";
	}

	/**
	 * 타임아웃
	 * 
	 * @return 3000
	 */
	public int getTimeout() {
		return 3000;
	}

	public int getReadTimeout() {
		return 1500;
	}

	/**
	 * getter setter
	 */
	public ResponseListener getListener() {
		return responseListener;
	}

	public void setListener(ResponseListener listener) {
		this.responseListener = listener;
	}

	/**
	 * Same as setListener; both set the single listener field.
	 */
	public void setResponseListener(ResponseListener listener) {
		setListener(listener);
	}

	private void logError(String errorDesc) {

	}

	/**
	 * Parses on the current thread, then posts the listener call so it runs on the handler's
	 * thread. A parser returning false yields NETWORK_DATA_NULL, though the body is still set from
	 * getData. With no parser set, CODE_ERROR is posted.
	 */
	private void handleStream(final Context context, InputStream in,
			Handler handler, final boolean err) throws JSONException {
		if (this.getParser() != null) {
			final boolean success = this.getParser().parse(context, in);
			// The body is set before posting, so the listener can read the parsed data through
			// getBody.
			setBody(this.getParser().getData());
			handler.post(new Runnable() {
				public void run() {
					if (getListener() != null) {
						if (success) {
							Logger.log("NETWORK_SUCCESS");
							getListener().onConnection(context,
									ResultCode.NETWORK_SUCCESS, Request.this,
									getMessage());
						} else {
							Logger.log("NETWORK_SUCCESS but data is null");
							if (err) {
								logError("Parser Error");
							}
							getListener().onConnection(context,
									ResultCode.NETWORK_DATA_NULL, Request.this,
									getMessage());
						}
					}
				}
			});
		} else {
			if (err) {
				logError("code Error");
			}
			handler.post(new Runnable() {
				public void run() {
					getListener().onConnection(context, ResultCode.CODE_ERROR,
							Request.this, getMessage());
				}
			});

		}
	}

	public void handleStream(final Context context, InputStream in,
			Handler handler, boolean err, ResultCode code) {
		// Example: NETWORK_SUCCESS with a null stream posts SERVER_FAIL, and any code other than
		// NETWORK_SUCCESS or TIMEOUT, such as NETWORK_FAIL, also becomes SERVER_FAIL.
		if (code == ResultCode.NETWORK_SUCCESS) {
			if (in != null) {
				try {
					handleStream(context, in, handler, err);
				} catch (Exception e) {
					// Any exception thrown while parsing, including JSONException, is reported as
					// NETWORK_FAIL.
					postError(handler, err, "NETWORK_FAIL");
					e.printStackTrace();
				}
			} else {
				postError(handler, err, "SERVER_FAIL");
			}
		} else if(code == ResultCode.TIMEOUT) {
			postError(handler, err, "TIMEOUT");
		} else {
			postError(handler, err, "SERVER_FAIL");
		}
	}

	/**
	 * Maps the description string back to a result code: "NETWORK_FAIL" and "TIMEOUT" map directly
	 * and anything else becomes SERVER_FAIL. The listener call is skipped when no listener is set.
	 */
	private void postError(Handler handler, final boolean err,
			final String errorDesc) {
		handler.post(new Runnable() {
			public void run() {
				Logger.log(errorDesc);
				if (err) {
					logError(errorDesc);
				}

				if (getListener() != null) {
					if ("NETWORK_FAIL".equals(errorDesc)) {
						getListener().onConnection(getContext(),
								ResultCode.NETWORK_FAIL, Request.this,
								getMessage());
					} else if ("TIMEOUT".equals(errorDesc)) {
						getListener().onConnection(getContext(),
								ResultCode.TIMEOUT, Request.this,
								getMessage());
					} else {
						getListener().onConnection(getContext(),
								ResultCode.SERVER_FAIL, Request.this,
								getMessage());
					}
				}
			}
		});
	}

	public String toString() {
		StringBuilder strBuf = new StringBuilder();
		strBuf.append("Request : [").append("url: " + getUrl() + "\n")
				.append("Method: " + getMethod() + "\n")
				.append("TimeOut: 3000\n")
				.append("Body: " + getBodyText() + "]\n");
		return super.toString();
	}

	/**
	 * Calls the listener directly on the caller's thread, unlike the handleStream paths, which
	 * post to a Handler.
	 */
	public void notifyNoInternet() {
		if (getListener() != null) {
			getListener().onInternetNotSupport(getContext(), this, getMessage());
		}
	}

	public String getUrlString() {
		return url;
	}

	/**
	 * Builds a new URL from the stored string on each call; a malformed string prints a stack
	 * trace and yields null.
	 */
	public URL getUrl() {
		URL url1 = null;
		try {
			url1 = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return url1;
	}

	public void setUrl(String url) {
		Logger.log("request url : " + url);
		this.url = url;
	}

	public Object getBody() {
		return body;
	}

	public void setBody(Object body) {
		this.body = body;
	}

	public String getBodyText() {
		return bodyText;
	}


	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public ResponseParser getParser() {
		return parser;
	}

	public void setParser(ResponseParser parser) {
		this.parser = parser;
	}

	public Message getMessage() {
		return message;
	}

	public void setMessage(Message message) {
		this.message = message;
	}

}
