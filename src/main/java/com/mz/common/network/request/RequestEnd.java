/*
 * Configures a POST request with the given context, callback message and URL, and attaches a
 * ParserEnd to parse its response.
 */
package com.mz.common.network.request;

import android.content.Context;
import android.os.Message;

import com.mz.common.network.parser.ParserEnd;

public class RequestEnd extends RequestNTCommon {

    /**
     * The Message is handed back unchanged in every listener callback for this request.
     */
    public RequestEnd(Context context, String url ,Message msg) {
        setContext(context);
        setMethod(RequestNTCommon.METHOD.POST);
        setMsg(msg);
        setUrl(url);
		setParser(new ParserEnd());
    }
}
