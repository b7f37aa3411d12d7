/*
 * Null-tolerant JSON accessors shared by the parsers. Each getter first checks that the key exists
 * and is not JSON null, logging the reason when it is not. It then returns a default: "" for
 * strings, -1 for ints, and null for arrays and objects.
 */
package com.c.a.b.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.adsdk.core.Logger;

public abstract class JsonParser extends ResponseParser{
	protected boolean hasKey(JSONObject jsonObject, String key) {
		boolean hasKey = false;
		if (jsonObject.has(key)) {
			hasKey = true;
		} else {
			Logger.log(key + " : don't has");
		}
		
		return hasKey;
	}

	protected boolean isNotNull(JSONObject jsonObject, String key) {
		boolean isNotNull = false;
		// Every caller checks hasKey first, so the "is null" log appears only for keys that are
		// present with a JSON null value.
		if (!jsonObject.isNull(key)) {
			isNotNull = true;
		} else {
			Logger.log(key + " : is null");
		}
		return isNotNull;
	}

	protected String getString(JSONObject jsonObject, String key) throws JSONException {
		String value = "";
		if(hasKey(jsonObject, key)&&isNotNull(jsonObject, key)){
			value = jsonObject.getString(key);
		}
		return value;
	}
	
	protected int getInt(JSONObject jsonObject, String key) throws JSONException {
		// -1 doubles as the marker for an absent key, so a stored -1 cannot be told apart from a
		// missing key. PkgInfoParser relies on this for and_yn.
		int value = -1;
		if(hasKey(jsonObject, key)&&isNotNull(jsonObject, key)){
			value = jsonObject.getInt(key);
		}
		return value;
	}
	
	protected JSONArray getJsonArray(JSONObject jsonObject, String key) throws JSONException  {
		JSONArray jsonArray = null;
		if(hasKey(jsonObject, key)&&isNotNull(jsonObject, key)
		){
			jsonArray = jsonObject.getJSONArray(key);
		}
		
		return jsonArray;
	}
	
	protected JSONObject getJsonObject(JSONObject jsonObject, String key) throws JSONException  {
		JSONObject object = null;
		if(hasKey(jsonObject, key)&&isNotNull(jsonObject, key)){
			object = jsonObject.getJSONObject(key);
		}
		return object;
	}
	
	protected JSONObject getJsonItem(JSONArray jsonArray, int pos) throws JSONException {
		JSONObject item = null;
		if(jsonArray != null){
			// With three elements, pos 3 logs and returns null, while pos 2 returns the last
			// element, or throws JSONException if it is not an object.
			if(jsonArray.length() > pos){
				item = jsonArray.getJSONObject(pos);
			}else{
				Logger.log("item : don't has.");
			}
		}else{
			Logger.log("item : is null");
		}
		return item;
	}
}
