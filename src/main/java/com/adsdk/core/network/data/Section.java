/*
 * Holds one section: publisher, media and section numbers, an ad count as a string, and an
 * AdDataList of ads. Fields start null. The ad count is stored as given and is not compared with
 * the size of the list.
 */
package com.adsdk.core.network.data;

public class Section implements AdData2 {
	private String publisherNo;
	private String mediaNo;
	private String sectionNo;
	private String adCount;
    private AdDataList ads;
	
	public String toString() {
		StringBuilder sBuffer = new StringBuilder();
		sBuffer.append("DataSection {\n");
		sBuffer.append("publisher_no : " + this.publisherNo+ "\n");
		sBuffer.append("media_no : " + this.mediaNo + "\n");
		sBuffer.append("section_no : " + this.sectionNo + "\n");
		sBuffer.append("ad_count : " + this.adCount + "\n");
		// The ads list is printed whenever it is non-null, with no size check.
		if ( getAds() != null ) {
			sBuffer.append("listAD : " + getAds().toString() + "\n");
		}
		sBuffer.append("}\n");
		return sBuffer.toString();
	}
	

	public void setPublisherNo(String publisherNo) {
		this.publisherNo = publisherNo;
	}

	public void setMediaNo(String mediaNo) {
		this.mediaNo = mediaNo;
	}

		
	
	public String getSectionNo() {
		return sectionNo;
	}


	public void setSectionNo(String sectionNo) {
		this.sectionNo = sectionNo;
	}


	public void setAdCount(String adCount) {
		this.adCount = adCount;
	}


	public AdDataList getAds() {
		return ads;
	}

	public void setAds(AdDataList ads) {
		this.ads = ads;
	}	
	
}
