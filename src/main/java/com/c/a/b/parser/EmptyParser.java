/*
 * Parser that ignores the stream, always reports success and returns a fresh empty Object.
 */
package com.c.a.b.parser;

import android.content.Context;

import java.io.InputStream;

public class EmptyParser extends JsonModelParser {

	@Override
	public Object getData() {
		return new Object();
	}

	@Override
	public boolean parse(Context context, InputStream in) {
		return true;
	}

}
