/*
 * Holds one video ad read from a response: scalar attributes as strings, lists of impression and
 * click-tracking URLs, and two lists of Tracking events. Callers fill impressions and breakaways
 * by adding to the lists their getters return, and fill the tracking list through addTracking.
 * getTrackingCount and getTracking index that same tracking list. toString walks both Tracking
 * lists and appends each element's own dump after the scalar fields.
 */
package com.adsdk.core.network.data;

import java.util.ArrayList;

public class MovieAd implements AdData2 {

	private String id;
	private String sequence;
	private String adsystemVersion;
	private String adTitle;
	private String requestId;
	private String error;
	/**
	 * impressions has no setter, so callers fill it by adding to the list that getImpressions
	 * returns.
	 */
	private ArrayList<String> impressions = new ArrayList<String>();
	private String creativeId;
	private String creativeSequence;
	private String skipOffset;
	private String duration;
	private String clickThrough;
	private ArrayList<String> clickTracking = new ArrayList<String>();
	private String offset;
	private String delivery;
	private String type;
	private String width;
	private String height;
	private String bitrate;
	private String mediaFileSrc;
	/**
	 * Both lists hold Tracking objects. breakaways is reachable only through getBreakaways, and
	 * trackingList only through the indexed tracking methods.
	 */
	private ArrayList<Tracking> breakaways = new ArrayList<Tracking>();
	private ArrayList<Tracking> trackingList = new ArrayList<Tracking>();
	private String linearType;
	
	/**
	 * Gives each list field a fresh empty ArrayList, so a new instance starts with four empty,
	 * non-null lists.
	 */
	public MovieAd () {
		clickTracking = new ArrayList<String>();
		impressions = new ArrayList<String>();
		trackingList = new ArrayList<Tracking>();
		breakaways = new ArrayList<Tracking>();
	}

	
	/**
	 * String lists print through ArrayList.toString, for example "impression : [u1, u2]". The two
	 * Tracking lists print one element dump per line under their own header lines.
	 */
	public String toString() {
		StringBuilder sBuffer = new StringBuilder();
		sBuffer.append("DataMovieAD {\n");
		sBuffer.append("id : " + this.id + "\n");
		sBuffer.append("sequence : " + this.sequence + "\n");
		sBuffer.append("adsystem_version : " + this.adsystemVersion + "\n");
		sBuffer.append("adtitle : " + this.adTitle + "\n");
		sBuffer.append("requestid : " + this.requestId + "\n");
		sBuffer.append("error : " + this.error + "\n");
		sBuffer.append("impression : " + this.impressions + "\n");
		sBuffer.append("creative_id : " + this.creativeId + "\n");
		sBuffer.append("creative_sequence : " + this.creativeSequence + "\n");
		sBuffer.append("skipoffset : " + this.skipOffset + "\n");
		sBuffer.append("duration : " + this.duration + "\n");
		sBuffer.append("clickthrough : " + this.clickThrough + "\n");
		sBuffer.append("clicktracking : " + this.clickTracking + "\n");
		sBuffer.append("offset : " + this.offset + "\n");
		sBuffer.append("delivery : " + this.delivery + "\n");
		sBuffer.append("type : " + this.type + "\n");
		sBuffer.append("width : " + this.width + "\n");
		sBuffer.append("height : " + this.height + "\n");
		sBuffer.append("bitrate : " + this.bitrate + "\n");
		sBuffer.append("mediafile_src : " + this.mediaFileSrc + "\n");
		sBuffer.append("linearType : " + this.linearType + "\n");
		//toString을 출력하니까
		sBuffer.append("breakaway : " + "\n");
		// An empty breakaways list leaves only the "breakaway :" header line.
		if ( breakaways != null && this.breakaways.size() > 0 ) {
			for ( int i = 0 ; i < this.breakaways.size() ; i++ ) {
				Tracking object = this.breakaways.get(i);
				sBuffer.append(object.toString() + "\n");
			}
		}

		sBuffer.append("trackingList : " + "\n");
		// Goes through the indexed accessors. A null element, which addTracking accepts, would
		// throw a NullPointerException at object.toString().
		if ( trackingList != null && getTrackingCount() > 0 ) {
			for ( int i = 0 ; i < getTrackingCount(); i++ ) {
				Tracking object = getTracking(i);
				sBuffer.append(object.toString() + "\n");
			}
		}
		
		sBuffer.append("}\n");

		return sBuffer.toString();
	}
	
	/** 핵심내용 tracking event list */
	
	public int getTrackingCount() {
		// Counts the elements currently in trackingList, which is the same list that addTracking
		// appends to.
		return trackingList.size();
	}
	/**
	 * Passes the index straight to ArrayList.get, so any index outside 0 to count-1 throws
	 * IndexOutOfBoundsException.
	 */
	public Tracking getTracking(int index) {
		return trackingList.get(index);
	}
	/**
	 * Appends to the end and returns the new size, so adding to a list of two returns 3. Duplicate
	 * and null entries are kept, as ArrayList allows.
	 */
	public int addTracking(Tracking tracking) {
		trackingList.add(tracking);
		return getTrackingCount();
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public void setAdsystemVersion(String adsystemVersion) {
		this.adsystemVersion = adsystemVersion;
	}

	public void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getError() {
		return error;
	}


	public void setError(String error) {
		this.error = error;
	}

	/**
	 * Returns the internal list itself, not a copy, so a caller's additions show up in this object
	 * and in toString.
	 */
	public ArrayList<String> getImpressions() {
		return impressions;
	}

	public void setCreativeId(String creativeId) {
		this.creativeId = creativeId;
	}

	public void setCreativeSequence(String creativeSequence) {
		this.creativeSequence = creativeSequence;
	}
	
	public String getSkipOffset() {
		return skipOffset;
	}
	public void setSkipOffset(String skipOffset) {
		this.skipOffset = skipOffset;
	}
	
	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getClickThrough() {
		return clickThrough;
	}


	public void setClickThrough(String clickThrough) {
		this.clickThrough = clickThrough;
	}
	/**
	 * Returns the current list by reference. This is the built-in list unless setClickTracking has
	 * replaced it.
	 */
	public ArrayList<String> getClickTracking() {
		return clickTracking;
	}


	/**
	 * Stores the given list by reference, so later changes to it show here. Passing null makes
	 * getClickTracking return null and makes toString print "clicktracking : null".
	 */
	public void setClickTracking(ArrayList<String> clickTracking) {
		this.clickTracking = clickTracking;
	}

	

	public String getOffset() {
		return offset;
	}


	public void setOffset(String offset) {
		this.offset = offset;
	}


	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}


	public void setType(String type) {
		this.type = type;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setHeight(String height) {
		this.height = height;
	}


	public void setBitrate(String bitrate) {
		this.bitrate = bitrate;
	}

	public void setMediaFileSrc(String mediaFileSrc) {
		this.mediaFileSrc = mediaFileSrc;
	}
	public String getMediaFileSrc() {
		return mediaFileSrc;
	}


	/**
	 * Returns the internal list, which is the only way to add breakaway entries.
	 */
	public ArrayList<Tracking> getBreakaways() {
		return breakaways;
	}

	public String getLinearType() {
		return linearType;
	}

	public void setLinearType(String linearType) {
		this.linearType = linearType;
	}

}
