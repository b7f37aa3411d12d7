/*
 * Supplies null-tolerant lookups for the JSON parsers. Each getter first checks, through has and
 * isNotNull, that the key exists and is not JSON null, and logs whichever check failed. When
 * either check fails it returns a fixed default: "" for strings, -1 for ints, 0 for longs and null
 * for arrays and objects. A key present with a value of the wrong type still reaches org.json and
 * throws JSONException.
 */
package com.mz.common.network.parser;

import android.content.Context;

import com.mz.common.MzLog;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ParserNTCommonJson extends ParserNTCommon {

	@Override
	public abstract boolean doParser(Context context, InputStream inputStream) throws JSONException;

	@Override
	public abstract Object getResult();

	protected boolean has(JSONObject jsonObject, String key) {
		if (jsonObject.has(key)) {			
			return true;
		} else {
			MzLog.datalog(key + " : don't has");
		}
		
		return false;
	}
	
	protected boolean isNotNull(JSONObject jsonObject, String key) {
		if (!jsonObject.isNull(key)) {
			return true;
		} else {
			MzLog.datalog(key + " : is null");
		}
		
		return false;
	}

	/**
	 * For example, {"a":null}, {"a":""} and {} all give "" for key "a", so callers cannot tell an
	 * empty value from a missing one.
	 */
	protected String getString(JSONObject jsonObject, String key) throws JSONException {
		String value = "";
		 
		if (has(jsonObject, key) && isNotNull(jsonObject, key)) {
			value = jsonObject.getString(key);
		}
		return value;
	}

	/**
	 * A real value of -1 in the JSON looks the same as a missing key.
	 */
	protected int getInt(JSONObject jsonObject, String key) throws JSONException {
		int value = -1;

		if (has(jsonObject, key) && isNotNull(jsonObject, key)) {
			value = jsonObject.getInt(key);
		}
		return value;
	}
	
	protected long getLong(JSONObject jsonObject, String key) throws JSONException {
		long value = 0;

		if (has(jsonObject, key) && isNotNull(jsonObject, key)) {
			value = jsonObject.getLong(key);
		}
		return value;
	}

	protected JSONArray getJSONArray(JSONObject jsonObject, String key) throws JSONException {
		JSONArray value = null;
		
		if (has(jsonObject, key) && isNotNull(jsonObject, key)) {
			value = jsonObject.getJSONArray(key);
		}
		return value;
	}

	protected JSONObject getObject(JSONObject jsonObject, String key) throws JSONException {
		JSONObject value = null;
		if (has(jsonObject, key) && isNotNull(jsonObject, key)) {
			value = jsonObject.getJSONObject(key);
		}
		return value;
	}

	/**
	 * Returns null when the array is null or i is at or beyond its length, for example index 3 of
	 * a 3-element array, so callers must check the result.
	 */
	protected JSONObject getObject(JSONArray jsonArray, int i) throws JSONException {
		JSONObject jsonObject = null;
		
		if(jsonArray != null) {
			if (jsonArray.length() > i) {
				jsonObject = jsonArray.getJSONObject(i);
			} else {
				MzLog.datalog("item : don't has.");
			}
		} else {
			MzLog.datalog("item : is null");
		}

		return jsonObject;
	}
}
