/*
 * Sends one ad Request over the network on a background thread and passes the response, or a
 * failure code, back through the Request's handleStream. onPreExecute may show a progress
 * indicator. doInBackground then uses POST over HTTPS or GET over HTTP, connects, sorts the status
 * code, and calls handleStream with NETWORK_SUCCESS, SERVER_FAIL or TIMEOUT. onPostExecute or
 * onCancelled hides the indicator again. The context, handler and error-reporting flag held by the
 * task go into every handleStream call. When networkEnabled is false, no connection is made and
 * the request is told there is no internet instead.
 */
package com.adsdk.core.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import com.adsdk.core.AdRequestFactory;
import com.adsdk.core.Logger;
import com.c.a.b.request.Request;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class HttpAdTask extends AsyncTask<Request, Integer, Request> {
    private Context context;
	private Handler handler;
	private boolean networkEnabled = true;
	private boolean showProgress = false;
	private boolean reportErrors = false;
	/**
	 * Read once from android.os.Build when the class loads and used in the User-Agent header; as
	 * public static fields they are shared by every task.
	 */
	public static String osVersion = android.os.Build.VERSION.RELEASE;
	public static String deviceModel = android.os.Build.MODEL;
	private ProgressIndicator progressView;
	
	/**
	 * Progress UI created in onPreExecute; show and hide run only when showProgress is true and an
	 * indicator exists.
	 */
	public interface ProgressIndicator {
		public void show();
		public void hide();
	}
	
	/**
	 * showProgress gates the indicator, and asyncReportErrors becomes the reporting flag passed to
	 * each handleStream call.
	 */
	public HttpAdTask(Context context, Handler handler, boolean showProgress, boolean asyncReportErrors) {
		setContext(context);
		setHandler(handler);
		setShowProgress(showProgress);
		setReportErrors(asyncReportErrors);
	}
	
	@Override
	protected Request doInBackground(Request... requests) {
		// Only the first request is used and any further arguments are ignored; the same Request
		// is returned so that onPostExecute receives it.
		Request request = requests[0];
		InputStream responseStream = null;

		// networkEnabled defaults to true and changes only through setNetworkEnabled, which has to
		// be called before execute to affect this run.
		if (isNetworkEnabled()) {
			if (!isCancelled()) {
				OutputStream out = null;
				try {
					HttpURLConnection connection = null;
					
					// HTTPS requests are sent as POST with a body, plain HTTP requests as GET
					if (request.getUrl().getProtocol().toLowerCase(Locale.getDefault()).equals("https")) {
						// SslConfig.install runs before openConnection, and the connection then
						// gets SslConfig's hostname verifier in place of the default one.
						SslConfig.install();
						HttpsURLConnection sconnection = (HttpsURLConnection) request.getUrl().openConnection();
						sconnection.setHostnameVerifier(SslConfig.hostnameVerifier);
						
						// Every property has to be set here before getOutputStream, because once
						// that stream opens the connection, request properties can no longer be
						// changed.
						configurePostRequest(sconnection, request);
						connection = sconnection;
						// Opening the output stream starts the request, so the body is written
						// before connect; out is closed in the finally block whatever the outcome.
						out = connection.getOutputStream();
						writeRequestBody(request, out);
					}
					else {
						connection = (HttpURLConnection) request.getUrl().openConnection();
						configureGetRequest(connection, request);
					}
	
					if (connection != null) {
						// For POST the connection is already open from getOutputStream, so this
						// call has no further effect; for GET it is what opens the connection.
						connection.connect();
	
						int statusCode = connection.getResponseCode();
						Logger.log("URL : " + request.getUrlString() );
						Logger.log("HTTP statusCode : " + statusCode);
	
						// Codes 200 through 302 inclusive count as success: 204 reads the body,
						// while 404 or 500 reports SERVER_FAIL with a null stream. Because
						// redirects are not followed, a 301 or 302 arrives here as its own status
						// and its body is read.
						if (statusCode < HttpURLConnection.HTTP_OK	|| statusCode > HttpURLConnection.HTTP_MOVED_TEMP) {
							if (!isCancelled()) {
								Logger.log("HTTP_FAIL");
								responseStream = null;
								request.handleStream(getContext(), responseStream, getHandler(),
											isReportErrors(), Request.ResultCode.SERVER_FAIL);
							}
						} 
						else {
							if (!isCancelled()) {
								Logger.log("HTTP_OK");
								responseStream = connection.getInputStream();
								request.handleStream(getContext(), responseStream, getHandler(),
										isReportErrors(), Request.ResultCode.NETWORK_SUCCESS);
								// handleStream has to finish reading before it returns, since the
								// stream is closed immediately afterwards.
								responseStream.close();
							}
						}
						connection.disconnect();
					} 
					else {
						if (!isCancelled()) {
							Logger.log("HTTP_FAIL");
							responseStream = null;
							request.handleStream(getContext(), responseStream, getHandler(), 
									isReportErrors(), Request.ResultCode.SERVER_FAIL);
						}
					}
				} 
				catch (SocketTimeoutException e) {
					// SocketTimeoutException is a subclass of IOException, so this handler has to
					// stay before the IOException one for TIMEOUT to be reported instead of
					// SERVER_FAIL.
					Logger.log("SOCKETTIMEOUTEXCEPTION");
					if (!isCancelled()) {
						// After cancelling, onCancelled runs instead of onPostExecute and still
						// hides the indicator; handleStream is still called because the
						// isCancelled check came first.
						cancel(true);
						responseStream = null;
						request.handleStream(getContext(), responseStream, getHandler(), 
								isReportErrors(), Request.ResultCode.TIMEOUT);
						e.printStackTrace();
					}
				} 
				catch (IOException e) {
					// Any other I/O failure, such as a failed connect or body write, is reported
					// as SERVER_FAIL after the same cancel step.
					Logger.log("HTTP_FAIL");
					if (!isCancelled()) {
						cancel(true);
						responseStream = null;
						request.handleStream(getContext(), responseStream, getHandler(), 
								isReportErrors(), Request.ResultCode.SERVER_FAIL);
						e.printStackTrace();
					}
				}
				finally {
					// Only the request body stream is closed here; the response stream and the
					// connection are closed on the normal response path.
					try {
						if (out != null) {
							out.close();
						}
					} 
					catch (IOException e) {
						e.printStackTrace();
					}
				}
			} 
		}
		else {
			// With networking disabled, the task cancels itself and calls notifyNoInternet instead
			// of handleStream, so no result code is delivered.
			if (!isCancelled()) {
				cancel(true);
				request.notifyNoInternet();
				Logger.log("INTERNET NOT SUPPORT!");
				hideProgressView();
			}
		}
		
		return request;
	}
	
	/**
	 * Null or empty body text writes nothing, leaving an empty POST body; otherwise
	 * String.getBytes encodes the text with the platform default charset.
	 */
	private void writeRequestBody(Request request, OutputStream out) throws IOException {
		if (request.getBodyText() != null && !request.getBodyText().equals("")) {
			out.write(request.getBodyText().getBytes());
			out.flush();
		}
	}
	
	/**
	 * Used only for plain HTTP; the same as configurePostRequest except for the GET method and
	 * output not being enabled.
	 */
	private void configureGetRequest(HttpURLConnection connection, Request request) throws ProtocolException {
		// For example, model X1 and release 13 give the User-Agent "X1 13 Android OS
		// ExampleSDKVer=2.0".
		String userAgent = deviceModel + " " + osVersion + " " + "Android OS" + " ExampleSDKVer=2.0";
		
		// Both timeouts come from the request and are in milliseconds; for HttpURLConnection, zero
		// means no timeout.
		connection.setConnectTimeout(request.getTimeout());
		connection.setReadTimeout(request.getReadTimeout());
		connection.setRequestMethod("GET");
		connection.setDoInput(true);
		// Redirects are left to the status check in doInBackground instead of being followed
		// automatically.
		connection.setInstanceFollowRedirects(false);
		connection.setRequestProperty("User-Agent", userAgent);
		connection.setRequestProperty("Accept-Charset", "UTF-8");
		connection.setRequestProperty("Content-Type", "application/json");
		connection.setRequestProperty("Cache-Control", "no-cache");
		
		// Logs each setting between two rows of stars for debugging.
		Logger.log("\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605");
		Logger.log("★ ConnectTimeout : " + request.getTimeout());
		Logger.log("★ ReadTimeout : " + request.getReadTimeout());
		Logger.log("★ RequestMethod : GET");
		Logger.log("★ User-Agent : " + userAgent);
		Logger.log("★ Accept-Charset : UTF-8");
		Logger.log("★ Content-Type : application/json");
		Logger.log("★ Cache-Control : no-cache");
		Logger.log("\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605");
	}
	
	/**
	 * Used only for HTTPS; setDoOutput(true) is what allows doInBackground to open the output
	 * stream and write the body.
	 */
	private void configurePostRequest(HttpURLConnection connection, Request request) throws ProtocolException {
		String userAgent = deviceModel + " " + osVersion + " " + "Android OS" + " ExampleSDKVer=2.0";
		
		connection.setConnectTimeout(request.getTimeout());
		connection.setReadTimeout(request.getReadTimeout());
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setInstanceFollowRedirects(false);
		connection.setRequestProperty("User-Agent", userAgent);
		connection.setRequestProperty("Accept-Charset", "UTF-8");
		connection.setRequestProperty("Content-Type", "application/json");
		connection.setRequestProperty("Cache-Control", "no-cache");
		
		Logger.log("\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605");
		Logger.log("★ ConnectTimeout : " + request.getTimeout());
		Logger.log("★ ReadTimeout : " + request.getReadTimeout());
		Logger.log("★ RequestMethod : POST");
		Logger.log("★ User-Agent : " + userAgent);
		Logger.log("★ Accept-Charset : UTF-8");
		Logger.log("★ Content-Type : application/json");
		Logger.log("★ Cache-Control : no-cache");
		Logger.log("\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605");
	} 

	@Override
	protected void onPreExecute() {
		// A new indicator is created on the UI thread for each execution and is shown only when
		// showProgress is true.
		setProgressView(AdRequestFactory.createProgressIndicator(getContext()));
		showProgressView();
		super.onPreExecute();
	}
	
	@Override
	protected void onPostExecute(Request result) {
		// Runs only after a normal finish; cancelled runs reach onCancelled instead, so both paths
		// hide the indicator.
		hideProgressView();
		super.onPostExecute(result);
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}
	
	@Override
	protected void onCancelled() {
		hideProgressView();
		super.onCancelled();
	}
	
    public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
	
	public boolean isNetworkEnabled() {
		return this.networkEnabled;
	}

	public void setNetworkEnabled(boolean enabled) {
		this.networkEnabled = enabled;
	}
	
	public Handler getHandler() {
		return this.handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public boolean isShowProgress() {
		return showProgress;
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}
	
	public boolean isReportErrors() {
		return reportErrors;
	}

	public void setReportErrors(boolean reportErrors) {
		this.reportErrors = reportErrors;
	}
	
	public ProgressIndicator getProgressView() {
		return progressView;
	}

	public void setProgressView(ProgressIndicator progressView) {
		this.progressView = progressView;
	}
	
	/**
	 * show and hide share the same guard, so an indicator that was shown is hidden only if
	 * showProgress is still true at that point.
	 */
	private void showProgressView() {
		if (isShowProgress() && getProgressView() != null) {
			getProgressView().show();
		}
	}

	private void hideProgressView() {
		if (isShowProgress() && getProgressView() != null) {
			getProgressView().hide();
		}
	}
}
