/*
 * Turns a JSON banner ad response into a DataNTBanner. The stream is read to a string, and the
 * adsinfo object supplies the common response fields and the top-level ad settings. Each entry of
 * its ad array becomes a DataBannerAD, with optional verification and viewability data taken from
 * extensions. doParser returns false when adsinfo is missing or any exception is thrown and true
 * otherwise, and getResult hands back the same data object. One instance is cleared and refilled
 * on each call, so a result obtained earlier changes when doParser runs again.
 */
package com.mz.common.network.parser;

import android.content.Context;

import com.mz.common.MzLog;
import com.mz.common.network.data.DataBannerAD;
import com.mz.common.network.data.DataListBannerAD;
import com.mz.common.network.data.DataNTBanner;
import com.mz.common.network.data.DataVerification;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserBanner extends ParserNTCommonResponse {

    /**
     * Created on the first parse and reused afterwards; getResult returns this reference, not a
     * copy.
     */
    private DataNTBanner data;

    /**
     * doParser
     * 
     * @param jsonStream
     */
    @Override
    public boolean doParser(Context mContext, InputStream jsonStream) {
    	
    	// Every exception during parsing, including malformed JSON, is caught below and turned
    	// into a false return.
    	try {
    		
    		// Because the object is reused, callers still holding an earlier result see it cleared
    		// here.
    		if (data == null) {
    			data = new DataNTBanner();
    		} else {
    			data.clear();
    		}
    		
    		String str_json = convertStreamToString(jsonStream);
    		MzLog.ntlog("jsonToString : " + str_json);
    		
    		JSONObject json = new JSONObject(str_json);
    		
    		JSONObject adsInfoObj = getObject(json, "adsinfo");
    		
    		// Without adsinfo the cleared object is logged and the parse fails, so none of the
    		// fields below are set.
    		if ( adsInfoObj == null || "".equals(adsInfoObj) ) {
    			MzLog.datalog(data.toString());
    			return false;
    		}
    		
    		// The shared response fields are read from adsinfo before the ad-specific ones.
    		getResponse(adsInfoObj, data);
    		
    		data.setRotatetime(getString(adsInfoObj, "rotatetime"));
    		data.setRequest_id(getString(adsInfoObj, "request_id"));
    		data.setAd_type(getString(adsInfoObj, "ad_type"));
    		data.setUse_ssp(getString(adsInfoObj, "use_ssp"));
    		data.setProduct_type(getString(adsInfoObj, "product_type"));
    		data.setProduct_attr(getString(adsInfoObj, "product_attr"));
    		data.setProduct(getString(adsInfoObj, "product"));
    		data.setAd_count(getString(adsInfoObj, "ad_count"));

			JSONArray adObjs = getJSONArray(adsInfoObj, "ad");
            // A fresh list is built on each call and attached only after the loop, so an exception
            // part way through leaves the partial list unattached.
            DataListBannerAD listBannerAD = new DataListBannerAD();
            if (adObjs != null) {
                int size = adObjs.length();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        JSONObject accObj = getObject(adObjs, i);
                        DataBannerAD dataBannerAD = new DataBannerAD();
                        dataBannerAD.setCmp_no(getString(accObj, "cmp_no"));
                        dataBannerAD.setAd_group_no(getString(accObj, "ad_group_no"));
                        dataBannerAD.setAd_no(getString(accObj, "ad_no"));
                        dataBannerAD.setImg_path(getString(accObj, "img_path"));
                        dataBannerAD.setImg_name(getString(accObj, "img_name"));
                        dataBannerAD.setClick_option(getString(accObj, "click_option"));
                        dataBannerAD.setClick_action_type(getString(accObj, "click_action_type"));
                        dataBannerAD.setLanding_url(getString(accObj, "landing_url"));
                        dataBannerAD.setBg_color(getString(accObj, "bg_color"));
                        dataBannerAD.setWidth(getString(accObj, "width"));
                        dataBannerAD.setHeight(getString(accObj, "height"));
                        dataBannerAD.setEnd_datetime(getString(accObj, "end_datetime"));
                        dataBannerAD.setImpression_api(getString(accObj, "impression_api"));

                        dataBannerAD.setClick_api(getString(accObj, "click_api"));
                        dataBannerAD.setClick_tracking_api(getString(accObj, "click_tracking_api"));
                        dataBannerAD.setHtml(getString(accObj, "html"));

                        // ext value
                        JSONObject extensionsObj = getObject(accObj, "extensions");
                        // The extensions block is optional; without it the ad keeps whatever
                        // isomsdk, verification and viewability values DataBannerAD starts with.
                        if (extensionsObj != null) {
                            dataBannerAD.setIsomsdk(getInt(extensionsObj, "isomsdk"));
                            JSONArray verificationObjs = getJSONArray(extensionsObj, "verification");
                            if (verificationObjs != null) {
                                int verification_size = verificationObjs.length();
                                if (verification_size > 0) {
                                    for (int v = 0; v < verification_size; v++) {
                                        JSONObject verificationObj = getObject(verificationObjs, v);
                                        // Null entries in the verification array are skipped, and
                                        // one DataVerification is added for each remaining entry.
                                        if (verificationObj != null) {
                                            DataVerification dataVerification = new DataVerification();
                                            dataVerification.setVendorKey(getString(verificationObj, "vendor"));
                                            JSONObject javascriptResourceObj = getObject(verificationObj, "javascriptresource");
                                            // apiframework and url come from the nested
                                            // javascriptresource object, so both stay empty
                                            // strings when it is absent, while vendor and
                                            // parameters are read regardless.
                                            if (javascriptResourceObj != null) {
                                                dataVerification.setApiFramework(getString(javascriptResourceObj, "apiframework"));
                                                dataVerification.setVendorUrl(getString(javascriptResourceObj, "url"));
                                            }
                                            dataVerification.setVendorParams(getString(verificationObj, "verificationparameters"));
                                            dataBannerAD.addVerification(dataVerification);
                                        }
                                    }
                                }
                            }
                            JSONObject viewabilityObj = getObject(extensionsObj, "viewability");
                            // Viewability supplies a separate impression API and a time read as a
                            // long.
                            if (viewabilityObj != null) {
                                dataBannerAD.setViewability_imp_api(getString(viewabilityObj, "impression"));
                                dataBannerAD.setViewability_time(getLong(viewabilityObj, "time"));
                            }
                        }
                        listBannerAD.add(dataBannerAD);
                    }
                }
            }
            data.setListBannerAD(listBannerAD);
    		
    		MzLog.datalog(data.toString());
        } catch (Exception e) {
        	// The partly filled object is logged before failure is reported, so getResult may
        	// still return some fields already set.
        	MzLog.datalog(data.toString());
        	return false;
        } 
		
		return true;
    }

	/**
	 * getResult
	 * 
	 * @return
	 */
	@Override
	public Object getResult() {
		return data;
	}

}
