/*
 * Mutable holder for one end ad's string fields: the same as BannerAd plus parsFilename, the last
 * path segment of imgPath. setImgPath keeps the two in step: a non-empty path updates the file
 * name through extractParsFilename, and a null or empty path clears it to an empty string.
 * toString prints every field except adTitle as key : value lines in a DataIEndAD block.
 */
package com.adsdk.core.network.data;

public class EndAd  implements AdItem {
	
	private String cmpNo;
	private String adTitle;
	private String adNo;
	private String imgPath;
	private String imgName;
	private String clickOption;
	private String clickActionType;
	private String landingUrl;
	private String bgColor;
	private String width;
	private String height;
	private String endDatetime;
	private String impressionApi;
	private String clickApi;
	private String clickTrackingApi;
	private String html;
	/**
	 * A derived value that changes only through setImgPath or a direct call to
	 * extractParsFilename; it stays null until one of them runs.
	 */
	private String parsFilename;
	
	public EndAd(){
		
	}
	/**
	 * Same layout as BannerAd.toString, with pars_filename inserted after click_option; null
	 * fields print as null.
	 */
	@Override
    public String toString() {
		String cmpNo = "cmp_no : " + this.cmpNo+"\n";
		String adNo = "ad_no : " + this.adNo+"\n";
		String imgPath = "img_path : " + this.imgPath+"\n";
		String imgName = "img_name : " + this.imgName+"\n";
		String clickOption = "click_option : " + this.clickOption+"\n";
		String parsFilename = "pars_filename : " + this.parsFilename+"\n";
		String clickActionType = "click_action_type : " + this.clickActionType+"\n";
		String landingUrl = "landing_url : " + this.landingUrl+"\n";
		String bgColor = "bg_color : " + this.bgColor+"\n";
		String width = "width : " + this.width+"\n";
		String height = "height : " + this.height+"\n";
		String endDatetime = "end_datetime : " + this.endDatetime+"\n";
		String impressionApi = "impression_api : " + this.impressionApi+"\n";
		String clickApi = "click_api : " + this.clickApi+"\n";
		String clickTrackingApi = "click_tracking_api : " + this.clickTrackingApi+"\n";
		String html = "html : " + this.html+"\n";
		
		return "DataIEndAD{\n"+cmpNo+adNo+imgPath+imgName+clickOption+parsFilename+clickActionType+landingUrl+bgColor+
				width+height+endDatetime+impressionApi+clickApi+clickTrackingApi+html+"}\n";
	}
	
	public String getParsFilename() {
		return parsFilename;
	}

	// Keeps the previous file name when the url has no "/"
	public void extractParsFilename(String url){
		String charactor = "/";
		// Null or empty input returns without touching parsFilename; because the method is public,
		// it can also set parsFilename from any url without changing imgPath.
		if(url!=null && url.length()>0){
			int startIdx = url.lastIndexOf(charactor);
			if(startIdx!=-1){
				this.parsFilename = url.substring(startIdx+1, url.length());
			}
		}
	}

	public void setCmpNo(String cmpNo) {
		this.cmpNo = cmpNo;
	}


	/**
	 * adTitle has only a setter and is not printed.
	 */
	public void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}

	public void setAdNo(String adNo) {
		this.adNo = adNo;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
		// The empty-string branch means a cleared path never leaves a stale name from an earlier
		// image, whereas a path with no slash keeps the previous name.
		if(imgPath!=null && !"".equals(imgPath)){
			this.extractParsFilename(imgPath);
		} else {
			this.parsFilename = "";
		}
	}

	public String getImgName() {
		return imgName;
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

	public String getLandingUrl() {
		return landingUrl;
	}

	public void setLandingUrl(String landingUrl) {
		this.landingUrl = landingUrl;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getEndDatetime() {
		return endDatetime;
	}

	public void setEndDatetime(String endDatetime) {
		this.endDatetime = endDatetime;
	}

	public String getImpressionApi() {
		return impressionApi;
	}

	public void setImpressionApi(String impressionApi) {
		this.impressionApi = impressionApi;
	}



	public String getClickApi() {
		return clickApi;
	}



	public void setClickApi(String clickApi) {
		this.clickApi = clickApi;
	}



	public String getClickTrackingApi() {
		return clickTrackingApi;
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
