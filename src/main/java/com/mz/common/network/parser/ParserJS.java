/*
 * Reads a JavaScript response stream into a string and returns it unparsed.
 */
package com.mz.common.network.parser;

import android.content.Context;

import java.io.InputStream;

/**
 * javascript 응답
 * 
 */
public class ParserJS extends ParserNTCommonResponse {

	private String objData = null;

	/**
	 * doParser
	 * @param jsonStream
	 */
	@Override
	public boolean doParser(Context mContext, InputStream jsonStream) {
		
		// Reset to an empty string on each call, so a null or empty stream result yields an empty
		// string while the method still returns true.
		objData = new String();
		String str = convertStreamToString(jsonStream);
		
		if (str != null && !"".equals(str)) {
			objData = str;
		}
		
		return true;
	}

	/**
	 * getResult
	 * @return
	 */
	@Override
	public String getResult() {
		return objData;
	}

}
