/*
 * Request preset with context, message and URL whose EmptyParser accepts any response without
 * reading it.
 */
package com.c.a.b.request;

import android.content.Context;
import android.os.Message;

import com.c.a.b.parser.EmptyParser;

public class EmptyRequest extends Request{

	public EmptyRequest(final Context context, final String url,
			final Message message) {
		this.setContext(context);
		this.setMessage(message);
		this.setUrl(url);
		this.setParser(new EmptyParser());
	}
}
