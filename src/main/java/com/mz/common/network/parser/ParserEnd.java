/*
 * Turns a JSON end ad response into a DataNTEnd, following the same route as the banner parser.
 * The stream becomes a string, adsinfo supplies the response and top-level fields, and each ad
 * array entry becomes a DataEndAD with optional verification and viewability data from extensions.
 * It also reads close_location, logo_location and response_time. It catches nothing, so a
 * JSONException or other failure reaches the caller instead of becoming a false return. The data
 * object is reused and cleared on each call, and getResult returns that same reference.
 */
package com.mz.common.network.parser;

import android.content.Context;

import com.mz.common.MzLog;
import com.mz.common.network.data.DataEndAD;
import com.mz.common.network.data.DataListEndAD;
import com.mz.common.network.data.DataNTEnd;
import com.mz.common.network.data.DataVerification;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserEnd extends ParserNTCommonResponse {

	/**
	 * Created on first use and then reused, so a value returned earlier by getResult is
	 * overwritten by the next parse.
	 */
	private DataNTEnd data;

	/**
	 * doParser
	 * 
	 * @param jsonStream
	 * @throws JSONException
	 */
	@Override
	public boolean doParser(Context mContext, InputStream jsonStream) throws JSONException {

		if (data == null) {
			data = new DataNTEnd();
		} else {
			data.clear();
		}

		String str_json = convertStreamToString(jsonStream);
		MzLog.ntlog("jsonToString : " + str_json);

		// Malformed JSON throws here and propagates, leaving data cleared but unfilled.
		JSONObject json = new JSONObject(str_json);

		JSONObject adsInfoObj = getObject(json, "adsinfo");

		// A missing adsinfo is logged and reported as false rather than thrown.
		if (adsInfoObj == null || "".equals(adsInfoObj)) {
			MzLog.datalog(data.toString());
			return false;
		}

		getResponse(adsInfoObj, data);

		// These three layout and timing fields are read here but not by the banner parser; the
		// remaining fields mirror the banner response.
		data.setClose_location(getString(adsInfoObj, "close_location"));
		data.setLogo_location(getString(adsInfoObj, "logo_location"));
		data.setResponse_time(getString(adsInfoObj, "response_time"));
		data.setRequest_id(getString(adsInfoObj, "request_id"));
		data.setAd_type(getString(adsInfoObj, "ad_type"));
		data.setUse_ssp(getString(adsInfoObj, "use_ssp"));
		data.setProduct_type(getString(adsInfoObj, "product_type"));
		data.setProduct_attr(getString(adsInfoObj, "product_attr"));
		data.setProduct(getString(adsInfoObj, "product"));
		data.setAd_count(getString(adsInfoObj, "ad_count"));

        JSONArray adObjs = getJSONArray(adsInfoObj, "ad");
        // Built fresh on each call and attached after the loop, so an exception inside the loop
        // propagates before any partial list is attached.
        DataListEndAD listEndAD = new DataListEndAD();
        if (adObjs != null) {
            int size = adObjs.length();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    JSONObject accObj = getObject(adObjs, i);
                    DataEndAD dataEndAD = new DataEndAD();
                    dataEndAD.setCmp_no(getString(accObj, "cmp_no"));
                    dataEndAD.setAd_group_no(getString(accObj, "ad_group_no"));
                    dataEndAD.setAd_no(getString(accObj, "ad_no"));
                    dataEndAD.setImg_path(getString(accObj, "img_path"));
                    dataEndAD.setImg_name(getString(accObj, "img_name"));
                    dataEndAD.setClick_option(getString(accObj, "click_option"));
                    dataEndAD.setClick_action_type(getString(accObj, "click_action_type"));
                    dataEndAD.setLanding_url(getString(accObj, "landing_url"));
                    dataEndAD.setBg_color(getString(accObj, "bg_color"));
                    dataEndAD.setWidth(getString(accObj, "width"));
                    dataEndAD.setHeight(getString(accObj, "height"));
                    dataEndAD.setEnd_datetime(getString(accObj, "end_datetime"));
                    dataEndAD.setImpression_api(getString(accObj, "impression_api"));

                    dataEndAD.setClick_api(getString(accObj, "click_api"));
                    dataEndAD.setClick_tracking_api(getString(accObj, "click_tracking_api"));
                    dataEndAD.setHtml(getString(accObj, "html"));

                    // ext value
                    JSONObject extensionsObj = getObject(accObj, "extensions");
                    if (extensionsObj != null) {
                        JSONArray verificationObjs = getJSONArray(extensionsObj, "verification");
                        // isomsdk is read before the verification array is checked, so it is set
                        // whenever extensions exists.
                        dataEndAD.setIsomsdk(getInt(extensionsObj, "isomsdk"));
                        if (verificationObjs != null) {
                            int verification_size = verificationObjs.length();
                            if (verification_size > 0) {
                                for (int v = 0; v < verification_size; v++) {
                                    JSONObject verificationObj = getObject(verificationObjs, v);
                                    // Null verification entries are skipped; each other entry
                                    // yields one DataVerification, with apiframework and url left
                                    // empty if javascriptresource is missing.
                                    if (verificationObj != null) {
                                        DataVerification dataVerification = new DataVerification();
                                        dataVerification.setVendorKey(getString(verificationObj, "vendor"));
                                        JSONObject javascriptResourceObj = getObject(verificationObj, "javascriptresource");
                                        if (javascriptResourceObj != null) {
                                            dataVerification.setApiFramework(getString(javascriptResourceObj, "apiframework"));
                                            dataVerification.setVendorUrl(getString(javascriptResourceObj, "url"));
                                        }
                                        dataVerification.setVendorParams(getString(verificationObj, "verificationparameters"));
                                        dataEndAD.addVerification(dataVerification);
                                    }
                                }
                            }
                        }

                        JSONObject viewabilityObj = getObject(extensionsObj, "viewability");

                        // Viewability is optional; when present it supplies the impression API and
                        // a time read as a long.
                        if (viewabilityObj != null) {
                            dataEndAD.setViewability_imp_api(getString(viewabilityObj, "impression"));
                            dataEndAD.setViewability_time(getLong(viewabilityObj, "time"));
                            dataEndAD.setViewability_time(getLong(viewabilityObj, "time"));
                        }
                    }
                    listEndAD.add(dataEndAD);
                }
            }
        }
        data.setListEndAD(listEndAD);

        // The filled object is logged only on success; failures after adsinfo propagate without
        // this log.
        MzLog.datalog(data.toString());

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
