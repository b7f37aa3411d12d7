/*
 * Adds fillBaseModel, which clears the given NtBase and then copies version and error_code. A null
 * object leaves the model cleared and returns false.
 */
package com.c.a.b.parser;

import org.json.JSONException;
import org.json.JSONObject;

import com.adsdk.core.network.data.NtBase;

public abstract class JsonModelParser extends JsonParser {	
	protected boolean fillBaseModel(JSONObject jsonObject, NtBase model) throws JSONException {
		model.clear();
		if (jsonObject != null) {
			model.setVersion(super.getString(jsonObject, "version"));	
			model.setErrorCode(super.getString(jsonObject, "error_code"));				
			return true;
		}else{
			return false;
		}
	}
}
