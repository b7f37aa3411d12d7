/*
 * Turns a single-ad JSON response into the NtAd returned by getData. The root object is read
 * directly, with no wrapper key. fillBaseModel copies version and error_code, and the creative,
 * tracking and markup fields are filled only when the error code reports success.
 */
package com.c.a.b.parser;

import android.content.Context;

import com.adsdk.core.Logger;
import com.adsdk.core.network.data.NtAd;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class AdDetailParser extends JsonModelParser{
	/**
	 * One instance is reused across parse calls, so getData hands back the same reference each
	 * time.
	 */
	private NtAd model = null;
	@Override
	public boolean parse(Context context, InputStream inStream)throws JSONException {
		if(model==null)
			model = new NtAd();
		else
			model.clearAd();
		String jsonToString = readStream(inStream);
		Logger.logResponse("jsonToString : "+ jsonToString);
		JSONObject infoObject = new JSONObject(jsonToString);
		
		if(fillBaseModel(infoObject, model)){
			// Only an error_code of "0" fills the detail fields. Any other code, such as "1",
			// still returns true, with just version and error code set.
			if(model.getErrorCode().equalsIgnoreCase("0")){
				model.setAdPdAttr(getString(infoObject, "ad_pd_attr"));
				model.setCodeType(getString(infoObject, "code_type"));
				model.setImgPath(getString(infoObject, "img_path"));					
				model.setLandingUrl(getString(infoObject, "landing_url"));	
				model.setWidth(getString(infoObject, "width"));	
				model.setHeight(getString(infoObject, "height"));
				
				model.setSspImp(getString(infoObject, "ssp_imp"));	
				model.setDspImp(getString(infoObject, "dsp_imp"));	
				model.setSspClick(getString(infoObject, "ssp_click"));	
				model.setChkSspClick(NtAd.Flags.DISABLED);	
				model.setDspClick(getString(infoObject, "dsp_click"));	
				model.setHtml(getString(infoObject, "html"));	
				model.setAdm(getString(infoObject, "adm"));
				model.setBgColor(getString(infoObject, "bg_color"));					
			}
					
			return true;
		}else{
			return false;
		}
	}
	@Override
	public Object getData() {
		return model;
	}
}
