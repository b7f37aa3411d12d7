/*
 * Reads the "init_info" object of an initialisation response into a reused NtInitInfo. It copies
 * version, the package-target settings, conf_period and ab_interval as strings, each empty when
 * its key is absent or null.
 */
package com.c.a.b.parser;

import android.content.Context;

import com.adsdk.core.Logger;
import com.adsdk.core.network.data.NtInitInfo;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class InitInfoParser extends JsonModelParser{
	private NtInitInfo model = null;
	
	@Override
	public boolean parse(Context context, InputStream inStream) throws JSONException {
		if(model==null)
			model = new NtInitInfo();
		else
			model.clear();
		
		// readStream consumes and closes the stream, so it cannot be handed to another reader
		// afterwards.
		String jsonToString = super.readStream(inStream);
		Logger.logResponse("jsonToString : "+ jsonToString);
		
		JSONObject infoObject = new JSONObject(jsonToString);
		infoObject = super.getJsonObject(infoObject, "init_info");
		// No error code is read here; only a missing or null "init_info" yields false.
		if(infoObject==null)return false;
		
	    model.setVersion(super.getString(infoObject, "version"));
	    model.setPkgTargetUse(super.getString(infoObject, "pkg_target_use"));
	    model.setPkgTargetInfoVer(super.getString(infoObject, "pkg_target_info_ver"));
	    model.setPkgTargetPeriod(super.getString(infoObject, "pkg_target_period"));
		model.setConfPeriod(super.getString(infoObject, "conf_period"));
		model.setAbInterval(super.getString(infoObject, "ab_interval"));
		
		Logger.log(model.toString());
		return true;
	}

	@Override
	public Object getData() {
		return model;
	}
	
}
