/*
 * Parses a VAST-style JSON response rooted at "vast" into the reused NtMovie. Each element of the
 * "ad" array becomes a MovieAd, filled by walking optional nested objects: inline, then adsystem
 * and extensions, then creatives.creative.linear with its tracking events, video clicks and media
 * file. A missing level only leaves its fields unset, and the ad is still added.
 */
package com.c.a.b.parser;

import android.content.Context;

import com.adsdk.core.Logger;
import com.adsdk.core.network.data.MovieAd;
import com.adsdk.core.network.data.NtMovie;
import com.adsdk.core.network.data.Tracking;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VastParser extends JsonModelParser{
	/**
	 * Reset through clear2 on later calls and returned by getData, so each call refills the same
	 * object.
	 */
	private NtMovie model = null;

	@Override
	public boolean parse(Context context, InputStream inStream) throws JSONException {
		if(model==null){
			model = new NtMovie();
		}else{
			model.clear2();
		}
		String jsonToString = readStream(inStream);
		Logger.logResponse("jsonToString : "+ jsonToString);
		JSONObject infoObject = new JSONObject(jsonToString);
		infoObject = getJsonObject(infoObject,"vast");
		JSONArray adArray;
		JSONObject adObject;
		
		// Missing or JSON-null "vast" is the only case that returns false. A "vast" value that is
		// not an object throws JSONException instead.
		if(infoObject==null||"".equals(infoObject)){
			Logger.log(model.toString());
			return false;
		}
		
		// Only version, ad_type and use_ssp are read from the top level; no error code is read.
		model.setVersion(getString(infoObject, "version"));	
		model.setAdType(getString(infoObject, "ad_type"));
		model.setUseSsp(getString(infoObject, "use_ssp"));
		
		adArray = getJsonArray(infoObject, "ad");		
		if(adArray!=null){
			int count = adArray.length();
			if(count>0){
				for(int i=0; i<count; i++){
					// An element that is not an object throws JSONException and aborts the whole
					// parse.
					adObject = getJsonItem(adArray, i);
					MovieAd ad = new MovieAd();
					ad.setId(getString(adObject, "id"));
					ad.setSequence(getString(adObject, "sequence"));
					
					JSONObject inlineObject = getJsonObject(adObject, "inline");
					if(inlineObject != null){
						JSONObject adsystemObject = getJsonObject(inlineObject, "adsystem");
						if(adsystemObject != null){
							ad.setAdsystemVersion(getString(adsystemObject, "version"));
						}
						ad.setAdTitle(getString(inlineObject, "adtitle"));
						JSONObject extensionObject = getJsonObject(inlineObject, "extensions");
						if(extensionObject != null){
							ad.setRequestId(getString(extensionObject, "requestid"));
						}
						ad.setError(getString(inlineObject, "error"));
						
						//arraylist impression
						ad.getImpressions().add(getString(inlineObject, "impression"));
						
						JSONObject creativesObject = getJsonObject(inlineObject, "creatives");
						if(creativesObject != null){
							// Only a single "creative" object is read. An array under that key
							// makes getJsonObject throw JSONException.
							JSONObject creativeObject = getJsonObject(creativesObject, "creative");
							if(creativeObject != null){
								ad.setCreativeId(getString(creativeObject, "id"));
								ad.setCreativeSequence(getString(creativeObject, "sequence"));
								JSONObject linearObject = getJsonObject(creativeObject, "linear");
								if(linearObject != null){
									ad.setSkipOffset(getString(linearObject, "skipoffset"));
									ad.setDuration(getString(linearObject, "duration"));
									JSONObject trackingObject = getJsonObject(linearObject,"trackingevents");
									if(trackingObject != null){
										JSONArray trackJsonArray = getJsonArray(trackingObject,"tracking");
										if(trackJsonArray != null){
											int count2 = trackJsonArray.length();
											if(count2 > 0){
												for(int j = 0; j < count2; j++){
													Tracking track = new Tracking();
													JSONObject trackObject = getJsonItem(trackJsonArray,j);
													track.setEvent(getString(trackObject, "event"));
													track.setEventTracking(getString(trackObject, "event_traking"));
													track.setOffset(getString(trackObject, "offset"));
													
													// Compared case-insensitively, so "SKIP" also starts
													// unchecked while every other event starts checked.
													// All entries start unsent.
													if("skip".equalsIgnoreCase(track.getEvent())){
														track.setCheck(false);
													}else{
														track.setCheck(true);
													}
													track.setSend(false);
													
													ad.addTracking(track);	
												}
											}
										}
									}
									JSONObject videoclicks = getJsonObject(linearObject, "videoclicks");
									if(videoclicks != null){
										ad.setClickThrough(getString(videoclicks, "clickthrough"));
										// A new single-element list is handed over, so click
										// tracking holds one value per ad, which is "" when the
										// key is absent.
										ArrayList<String> str = new ArrayList<String>();
										str.add(getString(videoclicks,"clicktracking"));
										ad.setClickTracking(str);
										ad.setOffset(getString(videoclicks, "offset"));
									}
									JSONObject mediafiles = getJsonObject(linearObject,"mediafiles");
									if(mediafiles != null){
										// As with creative, only one "mediafile" object is read.
										// Its fields stay unset when either level is missing.
										JSONObject mediafile = getJsonObject(mediafiles,"mediafile");
										if(mediafile != null){
											ad.setDelivery(getString(mediafile, "delivery"));
											ad.setType(getString(mediafile, "type"));
											ad.setWidth(getString(mediafile, "width"));
											ad.setHeight(getString(mediafile, "height"));
											ad.setBitrate(getString(mediafile, "bitrate"));
											ad.setMediaFileSrc(getString(mediafile, "mediafile_src"));
										}
									}
								}
							}
						}
					}
					// Added even when "inline" was missing, in which case the ad carries only id
					// and sequence.
					model.addMovie(ad);			
				}
			}
		}
		
		Logger.log(model.toString());
		return true;
	}

	@Override
	public Object getData() {
		return model;
	}

}
