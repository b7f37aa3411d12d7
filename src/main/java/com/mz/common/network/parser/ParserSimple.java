package com.mz.common.network.parser;

import android.content.Context;

import java.io.InputStream;

/**
 * Parser that accepts any response without reading it.
 * */
public class ParserSimple extends ParserNTCommonResponse {

	@Override
	public Object getResult() {
		// Returns a new, empty Object on every call.
		return new Object();
	}

	@Override
	public boolean doParser(Context context, InputStream bodyBytes) {
		// Always reports success and never reads the stream.
		return true;
	}
}
