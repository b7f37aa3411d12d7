/*
 * Holds one interstitial ad as string fields that are set through setters and read back through a
 * few getters and toString. Every field starts as null, since no initializer or constructor sets
 * one. No setter checks or converts its input, so a width of "320" and a height of "abc" are both
 * stored as given. Most fields have a setter but no getter, so their values leave the object only
 * through the toString dump. It implements AdData2 so it can be handled wherever that type is
 * expected.
 */
package com.adsdk.core.network.data;

public class InterAd implements AdData2 {

	/** 광고주 번호 */
	private String cmpNo;
	/** 광고 태그 */
	private String adTag;
	/** 광고번호 */
	private String adNo;
	/** 이미지 경로 */
	private String imgPath;
	/** 이미지 이름 */
	private String imgName;
	/** 클릭되는 공간 */
	private String clickOption;
	private String clickActionType ;
	/** 랜딩url */
	private String landingUrl;
	/** 배경색상 */
	private String bgColor;
	/** width */
	private String width;
	/** height */
	private String height;
	
	/** 종료시간 */
	private String endDatetime;
	
	
	/**
	 * The three API fields have setters only, while html has both a getter and a setter; all four
	 * stay null until set.
	 */
	private String impressionApi ;
	
	private String clickApi;
	
	private String clickTrackingApi;
	
	private String html;
	
	@Override
	public String toString() {
		// Builds one "key : value" line per field, using snake_case keys that differ from the
		// field names. An unset field prints as null, for example "width : null", and the block is
		// wrapped between "DataInterAD{" and a closing "}".
		StringBuilder sBuffer = new StringBuilder();
		sBuffer.append("DataInterAD{\n");
		sBuffer.append("cmp_no : " + this.cmpNo + "\n");
		sBuffer.append("ad_no : " + this.adNo + "\n");
		sBuffer.append("img_path : " + this.imgPath + "\n");
		sBuffer.append("img_name : " + this.imgName + "\n");
		sBuffer.append("click_option : " + this.clickOption + "\n");
		sBuffer.append("click_action_type : " + this.clickActionType + "\n");
		sBuffer.append("landing_url : " + this.landingUrl + "\n");
		sBuffer.append("bg_color : " + this.bgColor + "\n");
		sBuffer.append("width : " + this.width + "\n");
		sBuffer.append("height : " + this.height + "\n");
		sBuffer.append("end_datetime : " + this.endDatetime + "\n");

		sBuffer.append("impression_api : " + this.impressionApi + "\n");
		sBuffer.append("click_api : " + this.clickApi + "\n");
		sBuffer.append("click_tracking_api : " + this.clickTrackingApi + "\n");
		sBuffer.append("html : " + this.html + "\n");
		sBuffer.append("}\n");
		return sBuffer.toString();
	}

	public void setCmpNo(String cmpNo) {
		this.cmpNo = cmpNo;
	}
	public void setAdTag(String adTag) {
		this.adTag = adTag;
	}

	public void setAdNo(String adNo) {
		this.adNo = adNo;
	}


	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	public void setClickOption(String clickOption) {
		this.clickOption = clickOption;
	}

	public void setClickActionType(String clickActionType) {
		this.clickActionType = clickActionType;
	}

	public void setLandingUrl(String landingUrl) {
		this.landingUrl = landingUrl;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
			this.height = height;
	}

	public String getEndDatetime() {
		return endDatetime;
	}

	/**
	 * The argument is stored unchanged; the class does not parse or check its format.
	 */
	public void setEndDatetime(String end_datetime) {
		this.endDatetime = end_datetime;
	}

	public void setImpressionApi(String impressionApi) {
		this.impressionApi = impressionApi;
	}

	public void setClickApi(String clickApi) {
		this.clickApi = clickApi;
	}

	public void setClickTrackingApi(String clickTrackingApi) {
		this.clickTrackingApi = clickTrackingApi;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}



}
