/*
 * Parses an init_info JSON object into a reused DataNTInitInfo holding version, package-target
 * settings, periods, interval and host names; getResult returns that object.
 */
package com.mz.common.network.parser;

import android.content.Context;

import com.mz.common.MzLog;
import com.mz.common.network.data.DataNTInitInfo;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ParserInitInfo extends ParserNTCommonResponse {
	private DataNTInitInfo data;

	/**
	 * doParser
	 * @param jsonStream
	 * @throws JSONException
	 */
	@Override
	public boolean doParser(Context mContext, InputStream jsonStream) throws JSONException {
		
		// The same object is cleared and refilled on each call, so earlier results change.
		if (data == null) {
		    data = new DataNTInitInfo();
		} else {
		    data.clear();
		}

	    String str_json = convertStreamToString(jsonStream);
        MzLog.ntlog("jsonToString : " + str_json);

        // Malformed JSON throws a JSONException to the caller.
        JSONObject json = new JSONObject(str_json);

        JSONObject init_infoObj = getObject(json, "init_info");

        // When init_info is absent the method returns false without logging, leaving data cleared.
        if (init_infoObj != null) {
            data.setVersion(getString(init_infoObj, "version"));
            data.setPkg_target_use(getString(init_infoObj, "pkg_target_use"));
            data.setPkg_target_info_ver(getString(init_infoObj, "pkg_target_info_ver"));
            data.setPkg_target_period(getString(init_infoObj, "pkg_target_period"));
            data.setConf_period(getString(init_infoObj, "conf_period"));
            data.setAb_interval(getString(init_infoObj, "ab_interval"));

            data.setHostNames(getString(init_infoObj, "hostname"));

            MzLog.datalog(data.toString());
        } else {
        	return false;
        }
            
		return true;
	}

	/**
	 * getResult
	 * @return
	 */
	@Override
	public Object getResult() {
		return data;
	}
}
