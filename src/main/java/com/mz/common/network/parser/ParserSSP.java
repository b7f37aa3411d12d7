/*
 * Turns a flat JSON SSP ad response into a DataNTSSP, reading every field from the top-level
 * object and reusing one result object across calls.
 */
package com.mz.common.network.parser;

import android.content.Context;

import com.mz.common.MzLog;
import com.mz.common.network.data.DataNTSSP;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ParserSSP extends ParserNTCommonResponse {

	private DataNTSSP data;

	@Override
	public Object getResult() {
		return data;
	}

	@Override
	public boolean doParser(Context context, InputStream inputStream) throws JSONException {
		if (data == null) {
			data = new DataNTSSP();
		} else {
			data.clear();
		}

		// 문자열로 변환하여 보관
		String jsonToString = convertStreamToString(inputStream);
		MzLog.ntlog("jsonToString : " + jsonToString);

		JSONObject rootObject = new JSONObject(jsonToString);

		// The root object itself is passed as the response section, so version and error_code come
		// from top-level keys. Ad fields are copied only when error_code equals "0". A missing
		// error_code reads as "", which skips them while still returning true.
		if (getResponse(rootObject, data)) {
			if(data.getError_code().equalsIgnoreCase("0")) {
				data.setAd_pd_attr(getString(rootObject, "ad_pd_attr"));
				data.setCode_type(getString(rootObject, "code_type"));
				data.setImg_path(getString(rootObject, "img_path"));
				data.setLanding_url(getString(rootObject, "landing_url"));
				data.setWidth(getString(rootObject, "width"));
				data.setHeight(getString(rootObject, "height"));
				data.setSsp_imp(getString(rootObject, "ssp_imp"));
				data.setDsp_imp(getString(rootObject, "dsp_imp"));
				data.setSsp_click(getString(rootObject, "ssp_click"));
				// The SSP click flag is reset to NO on each parse with error code "0" instead of
				// being read from JSON.
				data.setChk_ssp_click(DataNTSSP.SSPCLICK.NO);
				data.setDsp_click(getString(rootObject, "dsp_click"));
				
				data.setHtml(getString(rootObject, "html"));
				
				data.setAdm(getString(rootObject, "adm"));
				
				data.setBg_color(getString(rootObject, "bg_color"));
			}

			return true;
		}		
		return false;
	}
}
