/*
 * Configures a GET request with the given context, callback message and URL, and attaches a
 * ParserJS to parse its response.
 */
package com.mz.common.network.request;

import android.content.Context;
import android.os.Message;

import com.mz.common.network.parser.ParserJS;

/**
 * <p/>
 * Description : RequestJS 객체
 */
public class RequestJS extends RequestNTCommon {

    public RequestJS(Context context, String url ,Message msg) {
        setContext(context);
        // getMethod() reports GET whatever the base-class flag is, so this request is always sent
        // as GET.
        setMethod(RequestNTCommon.METHOD.GET);
        setMsg(msg);
        setUrl(url);
		setParser(new ParserJS());
    }
}
