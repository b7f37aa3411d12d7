/*
 * Configures a POST request with the given context, callback message and URL, and attaches a
 * ParserInitInfo to parse its response.
 */
package com.mz.common.network.request;

import android.content.Context;
import android.os.Message;

import com.mz.common.network.parser.ParserInitInfo;

public class RequestInitInfo extends RequestNTCommon {

    /**
     * The parsed value is stored in the base class and read afterwards through getResult().
     */
    public RequestInitInfo(Context context, String url ,Message msg) {
        setContext(context);
        setMethod(RequestNTCommon.METHOD.POST);
        setMsg(msg);
        setUrl(url);
		setParser(new ParserInitInfo());
    }
}
