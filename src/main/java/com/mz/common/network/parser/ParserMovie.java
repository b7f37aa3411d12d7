/*
 * Turns a JSON video ad response into a DataNTMovie. doParser reads the whole stream as text and
 * finds the "vast" object, copying its version, ad type and SSP flag. It then builds one
 * DataMovieAD per entry of the "ad" array from that entry's inline, extensions, creatives,
 * tracking, click and media file sections. Every lookup goes through the inherited getString,
 * getInt, getLong, getObject and getJSONArray helpers, which return "", -1, 0 or null when a key
 * is absent or null, so a missing section leaves defaults instead of failing. The data field is
 * kept between calls, and getResult returns that same object.
 */
package com.mz.common.network.parser;

import android.content.Context;

import com.mz.common.MzLog;
import com.mz.common.network.data.DataMovieAD;
import com.mz.common.network.data.DataNTMovie;
import com.mz.common.network.data.DataTracking;
import com.mz.common.network.data.DataVerification;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserMovie extends ParserNTCommonResponse {

	/**
	 * Created on the first parse and cleared on later ones, so one instance is refilled per
	 * response. A reference taken from getResult before the next doParser call sees its contents
	 * replaced.
	 */
	private DataNTMovie data;

	@Override
	public Object getResult() {
		return data;
	}

	/**
	 * Returns true when a "vast" object exists, even if its "ad" array is missing or empty, and
	 * false otherwise. A body that is not a JSON object makes the JSONObject constructor throw
	 * JSONException.
	 */
	@Override
	public boolean doParser(Context context, InputStream inputStream) throws JSONException {
		if (data == null) {
			data = new DataNTMovie();
		} else {
			data.clear();
		}

		// 문자열로 변환하여 보관
		String jsonToString = convertStreamToString(inputStream);
		MzLog.ntlog("jsonToString : " + jsonToString);

		// convertStreamToString closes the stream and logs read errors instead of throwing, so a
		// failed read arrives here as partial or empty text and fails in this constructor.
		JSONObject rootObject = new JSONObject(jsonToString);
		JSONObject vastObject = getObject(rootObject, "vast");

		// When "vast" is missing, nothing below runs: the result stays cleared and false is
		// returned.
		if (vastObject != null && !"".equals(vastObject)) {
			data.setVersion(getString(vastObject, "version"));
			data.setAd_type(getString(vastObject, "ad_type"));
			data.setUse_ssp(getString(vastObject, "use_ssp"));

			JSONArray adArray = getJSONArray(vastObject, "ad");
			if (adArray != null) {
				int adLength = adArray.length();

				if(adLength > 0) {
					for (int i = 0; i < adLength; i++) {
						JSONObject adObject = getObject(adArray, i);
						// Each array entry yields one DataMovieAD, added after the inline block
						// whether or not "inline" exists. An entry without it keeps only id and
						// sequence.
						DataMovieAD adInfo = new DataMovieAD();

						adInfo.setId(getString(adObject, "id"));
						adInfo.setSequence(getString(adObject, "sequence"));

						/** inline */
						JSONObject inlineObject = getObject(adObject, "inline");
						if (inlineObject != null) {
							JSONObject adsystemObject = getObject(inlineObject, "adsystem");
							if (adsystemObject != null) {
								adInfo.setAdsystem_version(getString(adsystemObject, "version"));
							}
							adInfo.setAdtitle(getString(inlineObject, "adtitle"));

							/** extensions */
							JSONObject extensionsObject = getObject(inlineObject, "extensions");
							if (extensionsObject != null) {
								// getInt returns -1 when "isomsdk" is absent or null, so -1 means
								// the value was not given.
								adInfo.setIsomsdk(getInt(extensionsObject, "isomsdk"));
								adInfo.setRequestid(getString(extensionsObject, "requestid"));
								adInfo.setLinearType(getString(extensionsObject, "LinearType"));

								JSONArray verificationArray = getJSONArray(extensionsObject, "verification");
								/** viewability */
								JSONObject viewabilityObject = getObject(extensionsObject, "viewability");
								if(viewabilityObject != null) {
									// getLong gives 0 when "time" is missing, so a viewability
									// object without it stores a zero time.
									adInfo.setViewability_time(getLong(viewabilityObject, "time"));
									adInfo.setViewability_imp_api(getString(viewabilityObject, "impression"));
								}

								if (verificationArray != null) {
									int verficationLength = verificationArray.length();

									if (verficationLength > 0) {
										for (int k = 0; k < verficationLength; k++) {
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

												adInfo.addVerification(verification);
											}
										}
									}
								}

							}

							adInfo.setError(getString(inlineObject, "error"));
							// Appends to the ad's impression list instead of replacing it. When
							// "impression" is missing, an empty string is still added, so one
							// entry is added per parsed inline section.
							adInfo.getImpression().add(getString(inlineObject, "impression"));

							JSONObject creativesObject = getObject(inlineObject, "creatives");
							if (creativesObject != null) {
								// "creative" is read as a single object, so one creative is taken
								// per ad. An array in that place makes getJSONObject throw
								// JSONException.
								JSONObject creativeObject = getObject(creativesObject, "creative");
								if (creativeObject != null) {
									adInfo.setCreative_id(getString(creativeObject, "id"));
									adInfo.setCreative_sequence(getString(creativeObject, "sequence"));


									JSONObject linearObject = getObject(creativeObject, "linear");
									if (linearObject != null) {
										adInfo.setSkipoffset(getString(linearObject, "skipoffset"));
										adInfo.setDuration(getString(linearObject, "duration"));

										/** trackingevent */
										JSONObject trackingObject = getObject(linearObject, "trackingevents");
										if (trackingObject != null) {
											JSONArray trackingArray = getJSONArray(trackingObject, "tracking");

											if (trackingArray != null) {
												int trakingLength = trackingArray.length();

												if (trakingLength > 0) {
													for (int k = 0; k < trakingLength; k++) {
														DataTracking tracking = new DataTracking();

														JSONObject trackingItemObject = getObject(trackingArray, k);

														tracking.setEvent(getString(trackingItemObject, "event"));
														tracking.setEvent_traking(getString(trackingItemObject, "event_traking"));
														tracking.setOffset(getString(trackingItemObject, "offset"));
														// The check flag is false only for a "skip" event,
														// compared without case. For example, "Skip" gets
														// false and "start" gets true. send starts false on
														// every parse.
														if(!"skip".equalsIgnoreCase(tracking.getEvent())) {
															tracking.setCheck(true);
														} else {
															tracking.setCheck(false);
														}
														tracking.setSend(false);

														adInfo.addTrack(tracking);
													}
												}
											}
										}

										/** videoclicks */
										JSONObject clicksObject = getObject(linearObject, "videoclicks");
										if (clicksObject != null) {
											adInfo.setClickthrough(getString(clicksObject, "clickthrough"));
											// Click tracking is stored as a fresh one-element list
											// that replaces any earlier list. A missing
											// "clicktracking" gives a list holding one empty
											// string.
											ArrayList<String> array = new ArrayList<String>();
											array.add(getString(clicksObject, "clicktracking"));
											adInfo.setClicktracking(array);
											adInfo.setOffset(getString(clicksObject, "offset"));
										}

										/** mediafiles */
										JSONObject mediafilesObject = getObject(linearObject, "mediafiles");
										if (mediafilesObject != null) {
											// Like "creative", "mediafile" is expected as a single
											// object, so only one media file's delivery, type,
											// size, bitrate and source are kept per ad.
											JSONObject mediafileObject = getObject(mediafilesObject, "mediafile");
											if (mediafileObject != null) {
												adInfo.setDelivery(getString(mediafileObject, "delivery"));
												adInfo.setType(getString(mediafileObject, "type"));
												adInfo.setWidth(getString(mediafileObject, "width"));
												adInfo.setHeight(getString(mediafileObject, "height"));
												adInfo.setBitrate(getString(mediafileObject, "bitrate"));
												adInfo.setMediafile_src(getString(mediafileObject, "mediafile_src"));
											}
										}
									}
								}
							}
						}
						
						data.addAdList(adInfo);
					}
				}
			}

			// Reported as success once "vast" was found, regardless of how many ads were added.
			MzLog.datalog(data.toString());
			return true;
		} else {
			MzLog.datalog(data.toString());
			return false;
		}
	}
}
