package com.mz.common.network.request;

import android.content.Context;
import android.os.Message;

import com.mz.common.network.parser.ParserPkgAgList;

/**
 * Description : OT내 국내 패키지 상품 전체 목록 요청 클래스
 */

public class RequestPkgAgList extends RequestNTCommon {

	/**
	 * POST request parsed by ParserPkgAgList; msg is returned with every listener callback.
	 */
	public RequestPkgAgList(Context context, String url, Message msg) {
		setContext(context);
		setMethod(RequestNTCommon.METHOD.POST);
		setMsg(msg);
		setUrl(url);
		setParser(new ParserPkgAgList());
	}
}
