package com.c.a.b.request;

import android.content.Context;
import android.os.Message;

/**
 * Callback contract for Request: onConnection receives each result code with the request and its
 * message; onInternetNotSupport signals missing connectivity.
 */
public interface ResponseListener {
	public void onConnection(final Context context,
			final Request.ResultCode result, final Request request,
			final Message message);

	public void onInternetNotSupport(final Context context,
			final Request request, final Message message);

}
