/*
 * Holds the settings of one network request (URL, method, body, context, callback Message, parser,
 * listener) and turns a transport outcome into a listener callback. Subclasses only fill these
 * settings in their constructors. The caller that performs the connection passes the outcome and
 * the response stream to process(). On success, proessWork runs the parser on the calling thread
 * and stores its result. Every failure goes through networkFail. In each case the
 * OnConnectionListener is called from a Runnable posted to the supplied Handler, so callbacks run
 * on that Handler's thread.
 */
package com.mz.common.network.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.b.a.b.b_2;
import com.mz.common.MzLog;
import com.mz.common.network.parser.ParserNTCommon;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;

/**
 * Description : 데이터 요청 NT 공통 요청 클래스 : 모든 네트워크 리퀘스트 타입에서 상속받아서 사용함
 */
public class RequestNTCommon {
	/**
	 * These constants are exposed through getConnectionTimeOut() and getReadTimeout() for the code
	 * that opens the connection.
	 */
	public static final int TIMEOUT = 3000;
	public static final int READTIMEOUT = 1500;
	private ParserNTCommon parser;
	private String method = METHOD.POST;
	private String body;
	private String url;

	private OnConnectionListener connectionListener;
	private Context context;
	private Message msg;




	/**
	 * Set from the parser after each parse, even when the parse reports no data, and stays null
	 * until the first parse.
	 */
	private Object result;

	/**
	 * Returns the stored method only when b_2.a is true and "GET" otherwise, so a request set to
	 * POST may be reported as GET.
	 */
	public String getMethod() {
		if(b_2.a)
			return method;
		else
			return "GET";
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public OnConnectionListener getConnectionListener() {
		return connectionListener;
	}

	public void setConnectionListener(OnConnectionListener connectionListener) {
		this.connectionListener = connectionListener;
	}

	/**
	 * 완료 후 후속 처리(데이터 파서 동작)
	 * 
	 * @param context
	 * @param is
	 * @param handler
	 */
	private void proessWork(final Context context, InputStream is,
			final Handler handler, boolean isError) throws JSONException {
		// doParser reads the stream synchronously, and the result is stored before posting so the
		// listener can read getResult(). A JSONException thrown here reaches process() and is
		// reported as NETWORK_FAIL.
		if (getParser() != null) {
			final boolean isParser = getParser().doParser(context, is);
			setResult(getParser().getResult());


			handler.post(new Runnable() {

				@Override
				public void run() {
					// The listener is read when the Runnable runs, so a listener set after
					// process() but before the Handler runs still receives the callback.
					if (getConnectionListener() != null) {
						if (isParser) {
							MzLog.ntlog("NETWORK_SUCCESS");
                            getConnectionListener().onConnection(context,
                                    CONNECTION.NETWORK_SUCCESS,
                                    RequestNTCommon.this, getMsg());
                        }else
						{
							// A parser returning false means the response was read but yielded no
							// usable data, which is reported as NETWORK_DATA_NULL.
							MzLog.ntlog("NETWORK_SUCCESS but data is null");
							if(isError)
								errorCheck("Parser Error");
							getConnectionListener().onConnection(
									context,
									CONNECTION.NETWORK_DATA_NULL,
									RequestNTCommon.this, getMsg());
						}
					}
				}
			});
		}else
		{
			// With no parser attached there is nothing to interpret the response, so the outcome
			// is CODE_ERROR.
			if (isError)
				errorCheck("code Error");
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (getConnectionListener() != null)
						getConnectionListener().onConnection(context,
								CONNECTION.CODE_ERROR, RequestNTCommon.this,
								getMsg());
				}
			});
		}
	}




	/**
	 * Maps the outcome to a callback: NETWORK_SUCCESS with a stream goes to the parser;
	 * NETWORK_SUCCESS with a null stream becomes SERVER_FAIL; TIMEOUT stays TIMEOUT; any other
	 * value, including NETWORK_FAIL, becomes SERVER_FAIL.
	 */
	public void process(final Context context, InputStream is,
			final Handler handler, boolean isError, CONNECTION conn) {
		if (conn == CONNECTION.NETWORK_SUCCESS) {
			if (is != null) {
				try {
					proessWork(context, is, handler, isError);
				} catch (Exception e) {
					networkFail(handler, isError, "NETWORK_FAIL");

					if (MzLog.ISLOG)
						e.printStackTrace();
				}
			} else {
				// connectFail
				networkFail(handler, isError, "SERVER_FAIL");
			}

		} else {
			if (conn == CONNECTION.TIMEOUT)
				networkFail(handler, isError, "TIMEOUT");
			else
				// connectFail
				networkFail(handler, isError, "SERVER_FAIL");
		}
	}

	/**
	 * errorLog is both the log text and the selector: exactly "NETWORK_FAIL" gives NETWORK_FAIL,
	 * exactly "TIMEOUT" gives TIMEOUT, and any other string gives SERVER_FAIL. Unlike proessWork,
	 * it passes the stored getContext() rather than the context given to process().
	 */
	private void networkFail(final Handler handler, final boolean isError,
			final String errorLog) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				MzLog.ntlog(errorLog);
				if (isError)
					errorCheck(errorLog);
				if (getConnectionListener() != null) {
					if ("NETWORK_FAIL".equals(errorLog))
						getConnectionListener().onConnection(getContext(),
								CONNECTION.NETWORK_FAIL, RequestNTCommon.this,
								getMsg());
					else if ("TIMEOUT".equals(errorLog))
						getConnectionListener().onConnection(getContext(),
								CONNECTION.TIMEOUT, RequestNTCommon.this,
								getMsg());
					else
						getConnectionListener().onConnection(getContext(),
								CONNECTION.SERVER_FAIL, RequestNTCommon.this,
								getMsg());
				}
			}
		});
	}

	public String toString() {
		StringBuilder sb = new StringBuilder("Request : [").append(
				"url: " + getUrl() + "\n").append(
				"Method: " + getMethod() + "\n").append(
				"TimeOut: " + TIMEOUT + "\n").append("Body: " + getBody()
				+ "]\n");
		return super.toString();
	}

	/**
	 * Forwards to the listener with the stored context and Message; it does nothing when no
	 * listener is set.
	 */
	public void onInternetNotSupport() {
		if (getConnectionListener() != null)
			getConnectionListener().onInternetNotSupport(getContext(), this,
					getMsg());
	}


	private void errorCheck(String message) {

		if (getContext() != null) {

		}
   }

	/**
	 * Plain string constants, so setMethod accepts any string and nothing restricts it to these
	 * two values.
	 */
	public static final class METHOD {
		/**
		 * HTTP GET method
		 */
		public static final String GET = "GET";
		/**
		 * HTTP POST method
		 */
		public static final String POST = "POST";

		public METHOD() {

		}

	}

	public static enum CONNECTION {
		NETWORK_SUCCESS, NETWORK_FAIL, SERVER_FAIL, NETWORK_DATA_NULL, CODE_ERROR, TIMEOUT
	}


	/**
	 * Returns the raw string as set, which may be null or malformed.
	 */
	public String getUrlString() {
		return url;
	}
	/**
	 * Builds a new URL on each call and returns null when the string is null or malformed, so
	 * callers must check for null.
	 */
	public URL getUrl() {
		try {
			return new URL(url);
		} catch (MalformedURLException e) {
			if (MzLog.ISLOG)
				e.printStackTrace();
		} catch (Exception e) {
			if (MzLog.ISLOG)
				e.printStackTrace();
		}
		return null;
	}

	public void setUrl(String url) {
		MzLog.ntlog("request url : " + url);
        this.url = url;
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public ParserNTCommon getParser() {
		return parser;
	}

	public void setParser(ParserNTCommon parser) {
		this.parser = parser;
	}

	public Message getMsg() {
		return msg;
	}

	public void setMsg(Message msg) {
		this.msg = msg;
	}
	/**
	 * Both timeouts are fixed constants and subclasses here do not change them.
	 */
	public int getConnectionTimeOut(){
		return TIMEOUT;
	}
	public int getReadTimeout()
	{
		return READTIMEOUT;
	}
}
