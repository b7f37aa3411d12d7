/*
 * Parses a banner ad list response. The "adsinfo" object supplies the header fields through
 * fillBaseModel and getString, and each entry of its "ad" array becomes a BannerAd. These are
 * collected in a BannerAdList that is set on the reused NtBannerAd, which getData returns.
 */
package com.c.a.b.parser;

import android.content.Context;

import com.adsdk.core.Logger;
import com.adsdk.core.network.data.BannerAd;
import com.adsdk.core.network.data.BannerAdList;
import com.adsdk.core.network.data.NtBannerAd;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsInfoParser extends JsonModelParser{
	/**
	 * Reset rather than replaced on each parse, so getData returns the same object reference after
	 * every call.
	 */
	private NtBannerAd model = null;
	@Override
	public boolean parse(Context context, InputStream inStream)throws JSONException {
		if(model==null){
			model = new NtBannerAd();
		}else{
			model.clearBanner();
		}
		String jsonToString = readStream(inStream);
		Logger.logResponse("jsonToString : "+ jsonToString);
		JSONObject infoObject = new JSONObject(jsonToString);
		// A missing or JSON-null "adsinfo" gives null here, and parse returns false. A value that
		// is not an object makes getJsonObject throw JSONException instead.
		infoObject = getJsonObject(infoObject,"adsinfo");
		JSONArray adArray;
		JSONObject adObject;
		
		if(infoObject==null||"".equals(infoObject)){
			Logger.log(model.toString());
			return false;
		}
		
		// The boolean result is not checked, because infoObject is already known to be non-null at
		// this point.
		fillBaseModel(infoObject, model);
		model.setRotateTime(getString(infoObject, "rotatetime"));	
		model.setRequestId(getString(infoObject, "request_id"));	
		model.setAdType(getString(infoObject, "ad_type"));	
		model.setUseSsp(getString(infoObject, "use_ssp"));		
		model.setProductType(getString(infoObject, "product_type"));	
		model.setProductAttr(getString(infoObject, "product_attr"));	
		model.setProduct(getString(infoObject, "product"));	
		// ad_count is stored as received. The list below is built from the actual array length, so
		// the two values can differ.
		model.setAdCount(getString(infoObject, "ad_count"));	
		
		adArray = getJsonArray(infoObject, "ad");		
		// Created even when "ad" is absent or empty, so the model is given a list, possibly empty,
		// rather than null.
		BannerAdList adList = new BannerAdList();
		if(adArray!=null){
			int count = adArray.length();
			if(count>0){
				for(int i=0; i<count; i++){
					adObject = getJsonItem(adArray, i);
					BannerAd ad = new BannerAd();
					ad.setCmpNo(getString(adObject, "cmp_no"));
					ad.setAdTitle(getString(adObject, "ad_group_no"));
					ad.setAdNo(getString(adObject, "ad_no"));
					ad.setImgPath(getString(adObject, "img_path"));
					ad.setImgName(getString(adObject, "img_name"));
					ad.setClickOption(getString(adObject, "click_option"));
					ad.setClickActionType(getString(adObject, "click_action_type"));
					ad.setLandingUrl(getString(adObject, "landing_url"));
					ad.setBgColor(getString(adObject, "bg_color"));
					ad.setWidth(getString(adObject, "width"));
					ad.setHeight(getString(adObject, "height"));
					ad.setEndDatetime(getString(adObject, "end_datetime"));
					ad.setImpressionApi(getString(adObject, "impression_api"));
					ad.setClickApi(getString(adObject, "click_api"));
					ad.setClickTrackingApi(getString(adObject, "click_tracking_api"));
					ad.setHtml(getString(adObject, "html"));
					adList.add(ad);
				}
			}
		}
		model.setBannerDetail(adList);
		Logger.log(model.toString());		
		return true;
	}

	@Override
	public Object getData() {
		return model;
	}

}
