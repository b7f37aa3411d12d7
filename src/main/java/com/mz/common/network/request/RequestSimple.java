/*
 * Configures a GET request with the given context, callback message and URL, and attaches a
 * ParserSimple to parse its response.
 */
package com.mz.common.network.request;

import android.content.Context;
import android.os.Message;

import com.mz.common.network.parser.ParserSimple;

public class RequestSimple extends RequestNTCommon {

    public RequestSimple(Context context, String url ,Message msg) {
        setContext(context);
        // GET is also what getMethod() returns when the base-class flag is off, so this request is
        // sent as GET in either case.
        setMethod(RequestNTCommon.METHOD.GET);
        setMsg(msg);
        setUrl(url);
		setParser(new ParserSimple());
    }
}
