/*
 * Request preset with the given context, callback message and URL, parsing responses with a new
 * PkgInfoParser.
 */
package com.c.a.b.request;

import android.content.Context;
import android.os.Message;

import com.c.a.b.parser.PkgInfoParser;

public class DefaultRequest extends Request {

	public DefaultRequest(Context context, String url, Message message) {
		this.setContext(context);
		this.setMessage(message);
		this.setUrl(url);
		this.setParser(new PkgInfoParser());
	}

}
