/*
 * Turns a JSON interstitial ad response into a DataNTMutiInter. doParser reads the stream as text
 * and takes the "adsinfo" object. The inherited getResponse copies its version and error code, and
 * the parser then copies the layout, request and product fields. One DataMutiInterAD is built per
 * element of the "ad" array, including the OMSDK flag, verification vendors and viewability
 * settings from each ad's "extensions". The ads are collected in a DataListMutiInterAD that is
 * attached to the result only when "adsinfo" exists.
 */
package com.mz.common.network.parser;

import android.content.Context;

import com.mz.common.MzLog;
import com.mz.common.network.data.DataListMutiInterAD;
import com.mz.common.network.data.DataMutiInterAD;
import com.mz.common.network.data.DataNTMutiInter;
import com.mz.common.network.data.DataVerification;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserMutiInter extends ParserNTCommonResponse {

	/**
	 * Reused across calls and cleared first. After the first doParser call, getResult returns the
	 * object filled by the latest parse.
	 */
	private DataNTMutiInter data;

	@Override
	public Object getResult() {
		return data;
	}
	
	/**
	 * Returns false with only a cleared result when "adsinfo" is missing. Otherwise it returns
	 * true even when the ad array is absent, and in that case an empty list is attached.
	 */
	@Override
	public boolean doParser(Context context, InputStream inputStream) throws JSONException {
		if (data == null) {
			data = new DataNTMutiInter();
		} else {
			data.clear();
		}
		
		// 문자열로 변환하여 보관
		String jsonToString = convertStreamToString(inputStream);
		MzLog.ntlog("jsonToString : " + jsonToString);

		JSONObject rootObject = new JSONObject(jsonToString);
		JSONObject adsinfoObject = getObject(rootObject, "adsinfo");

		if (adsinfoObject != null && !"".equals(adsinfoObject)) {
			// Fills version and error_code from "adsinfo" itself after clearing the earlier
			// response fields. Its boolean result is not needed here because adsinfoObject is
			// non-null.
			getResponse(adsinfoObject, data);

			data.setClose_location(getString(adsinfoObject, "close_location"));
			data.setLogo_location(getString(adsinfoObject, "logo_location"));
			data.setResponse_time(getString(adsinfoObject, "response_time"));
			data.setRequest_id(getString(adsinfoObject, "request_id"));
			data.setAd_type(getString(adsinfoObject, "ad_type"));
			data.setUse_ssp(getString(adsinfoObject, "use_ssp"));
			data.setProduct_type(getString(adsinfoObject, "product_type"));
			data.setProduct_attr(getString(adsinfoObject, "product_attr"));
			data.setProduct(getString(adsinfoObject, "product"));
			// ad_count is kept as the server's string and is not compared with the number of ads
			// parsed below.
			data.setAd_count(getString(adsinfoObject, "ad_count"));

			JSONArray adArray = getJSONArray(adsinfoObject, "ad");
			// Created before the array check, so a response without ads still gets a non-null,
			// empty list.
			DataListMutiInterAD interListAD = new DataListMutiInterAD();

			if (adArray != null) {
				int sectionSize = adArray.length();

				if(sectionSize > 0) {
					for (int i = 0; i < sectionSize; i++) {
						JSONObject adObject = getObject(adArray, i);
						DataMutiInterAD interAD = new DataMutiInterAD();

						interAD.setCmp_no(getString(adObject, "cmp_no"));
						interAD.setAd_group_no(getString(adObject, "ad_group_no"));
						interAD.setAd_no(getString(adObject, "ad_no"));
						interAD.setImg_path(getString(adObject, "img_path"));
						interAD.setImg_name(getString(adObject, "img_name"));
						interAD.setClick_option(getString(adObject, "click_option"));
						interAD.setClick_action_type(getString(adObject, "click_action_type"));
						interAD.setLanding_url(getString(adObject, "landing_url"));
						interAD.setBg_color(getString(adObject, "bg_color"));
						interAD.setWidth(getString(adObject, "width"));
						interAD.setHeight(getString(adObject, "height"));
						interAD.setEnd_datetime(getString(adObject, "end_datetime"));
						
						interAD.setImpression_api(getString(adObject, "impression_api"));
						interAD.setClick_api(getString(adObject, "click_api"));
						interAD.setClick_tracking_api(getString(adObject, "click_tracking_api"));

						interAD.setHtml(getString(adObject, "html"));
						
						JSONObject extentionsObeject = getObject(adObject, "extensions");
						if(extentionsObeject != null) {
							// -1 here means "isomsdk" was absent or null.
							interAD.setIsomsdk(getInt(extentionsObeject, "isomsdk"));
							
							JSONArray verificationArray= getJSONArray(extentionsObeject, "verification");
							
							if (verificationArray != null) {
								int verficationLength = verificationArray.length();

								if (verficationLength > 0) {
									for (int k = 0; k < verficationLength; k++) {
										// One DataVerification is added per entry. vendor and
										// parameters are read from the entry itself, while
										// apiframework and url come only from a nested
										// "javascriptresource" object and stay unset without it.
										JSONObject verificationObject = getObject(verificationArray, k);

										if (verificationObject != null) {
											DataVerification verification = new DataVerification();

											verification.setVendorKey(getString(verificationObject, "vendor"));

											// javascriptResource
											JSONObject javascriptResourceObject = getObject(verificationObject,"javascriptresource");
											if (javascriptResourceObject != null) {
												verification.setApiFramework(getString(javascriptResourceObject, "apiframework"));
												verification.setVendorUrl(getString(javascriptResourceObject, "url"));
											}

											// verificationParameters
											verification.setVendorParams(getString(verificationObject, "verificationparameters"));

											interAD.addVerification(verification);
										}
									}
								}
							}
							
							/** viewability */
							JSONObject viewabilityObject = getObject(extentionsObeject, "viewability");
							// Viewability values are set only when the object exists, so ads
							// without it keep the DataMutiInterAD defaults.
							if(viewabilityObject != null) {
								interAD.setViewability_imp_api(getString(viewabilityObject, "impression"));
								interAD.setViewability_time(getLong(viewabilityObject, "time"));
								
								interAD.setViewability_time(getLong(viewabilityObject, "time"));

							}
						}
						
						// Ads are added in array order, including ones without an "extensions"
						// object.
						interListAD.add(interAD);
					}			
				}
				
			}

			data.setListInterAD(interListAD);			
			
			MzLog.datalog(data.toString());
			return true;
		} else {
			MzLog.datalog(data.toString());
			return false;
		}
	}
}
