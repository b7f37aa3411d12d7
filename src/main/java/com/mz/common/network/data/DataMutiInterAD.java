/*
 * Holds the data of one ad entry. Its text fields cover the ad numbers, image path and name, click
 * settings, landing URL, size, end time, API fields and HTML, and beside them sit two viewability
 * values, an isomsdk value and a list of DataVerification entries. Callers fill the object through
 * the setters and read it back through the getters. No method here checks or converts a value, so
 * width, height and end_datetime stay text. clear() returns every field to an empty or zero state
 * so the object can be filled again, and toString() renders the whole entry, verifications
 * included, as one block of text.
 */
package com.mz.common.network.data;

import java.util.ArrayList;

public class DataMutiInterAD implements IData {

	/**
	 * These fields are null until a setter or clear() runs, and clear() then leaves empty strings,
	 * so a reader may see either null or "" for an unset value.
	 */
	private String cmp_no, ad_group_no, ad_no, img_path, img_name, click_option, click_action_type, landing_url, bg_color;
	private String width, height, end_datetime, impression_api, click_api, click_tracking_api, html;
	private String viewability_imp_api;	/* Viewability 적용 노출 API */
	private long 	viewability_time;	/* Viewability 노출시간 */
	/**
	 * The list is created with the object so addVerification works on a fresh instance.
	 * setVerificationList can swap in another list or null, and the size and index helpers then
	 * act on that one.
	 */
	private ArrayList<DataVerification> verificationList = new ArrayList<DataVerification>();

	/**
	 * Starts at 0, and clear() sets it back to 0; nothing here gives meaning to other values.
	 */
	private int isomsdk = 0;

	/**
	 * Builds the text by concatenation, one "name : value" line per field; null fields print as
	 * the word null.
	 */
	public String toString() {
		String ret = "DataInterAD{\n";

		ret += "cmp_no : " + cmp_no + "\n";
		ret += "ad_no : " + ad_no + "\n";
		ret += "img_path : " + img_path + "\n";
		ret += "img_name : " + img_name + "\n";
		ret += "click_option : " + click_option + "\n";
		ret += "click_action_type : " + click_action_type + "\n";
		ret += "landing_url : " + landing_url + "\n";
		ret += "bg_color : " + bg_color + "\n";
		ret += "width : " + width + "\n";
		ret += "height : " + height + "\n";
		ret += "end_datetime : " + end_datetime + "\n";
		ret += "impression_api : " + impression_api + "\n";
		ret += "click_api : " + click_api + "\n";
		ret += "click_tracking_api : " + click_tracking_api + "\n";
		ret += "html : " + html + "\n";
		ret += "\t\tviewability_time : " + viewability_time + "\n";
		ret += "\t\tviewability_imp_api : " + viewability_imp_api + "\n";
		ret += "\t\tisomsdk : " + isomsdk + "\n";

		// Verification entries are appended one per line through their own toString, only when the
		// list is present and non-empty. With three entries, indexes 0, 1 and 2 are printed in
		// that order.
		if(getVerificationList() != null && getVerificationSize() > 0) {
			for (int i = 0; i < getVerificationSize(); i++) {
				ret += getVerification(i).toString() + "\n";
			}
		}

		ret += "}\n";

		return ret;
	}

	/**
	 * Resets the object for reuse: strings become empty rather than null, and the numeric fields
	 * become 0.
	 */
	@Override
	public void clear() {
		setCmp_no("");
		setAd_group_no("");
		setAd_no("");
		setImg_path("");
		setImg_name("");
		setClick_option("");
		setClick_action_type("");
		setLanding_url("");
		setBg_color("");
		setWidth("");
		setHeight("");
		setEnd_datetime("");
		setImpression_api("");
		setClick_api("");
		setClick_tracking_api("");
		setHtml("");

		setViewability_time(0);
		setViewability_imp_api("");

		setViewability_time(0);
		setViewability_imp_api("");

		// Installs a new empty list instead of emptying the current one, so code still holding the
		// old list keeps its entries.
		setVerificationList(new ArrayList<DataVerification>());

		setIsomsdk(0);

	}

	public String getCmp_no() {
		return cmp_no;
	}

	public void setCmp_no(String cmp_no) {
		this.cmp_no = cmp_no;
	}

	public String getAd_group_no() {
		return ad_group_no;
	}

	public void setAd_group_no(String ad_group_no) {
		this.ad_group_no = ad_group_no;
	}

	public String getAd_no() {
		return ad_no;
	}

	public void setAd_no(String ad_no) {
		this.ad_no = ad_no;
	}

	public String getImg_path() {
		return img_path;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	public String getImg_name() {
		return img_name;
	}

	public void setImg_name(String img_name) {
		this.img_name = img_name;
	}

	public String getClick_option() {
		return click_option;
	}

	public void setClick_option(String click_option) {
		this.click_option = click_option;
	}

	public String getClick_action_type() {
		return click_action_type;
	}

	public void setClick_action_type(String click_action_type) {
		this.click_action_type = click_action_type;
	}

	public String getLanding_url() {
		return landing_url;
	}

	public void setLanding_url(String landing_url) {
		this.landing_url = landing_url;
	}

	public String getBg_color() {
		return bg_color;
	}

	public void setBg_color(String bg_color) {
		this.bg_color = bg_color;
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

	public String getEnd_datetime() {
		return end_datetime;
	}

	public void setEnd_datetime(String end_datetime) {
		this.end_datetime = end_datetime;
	}

	public String getImpression_api() {
		return impression_api;
	}

	public void setImpression_api(String impression_api) {
		this.impression_api = impression_api;
	}

	public String getClick_api() {
		return click_api;
	}

	public void setClick_api(String click_api) {
		this.click_api = click_api;
	}

	public String getClick_tracking_api() {
		return click_tracking_api;
	}

	public void setClick_tracking_api(String click_tracking_api) {
		this.click_tracking_api = click_tracking_api;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public long getViewability_time() {
		return viewability_time;
	}

	public void setViewability_time(long viewability_time) {
		this.viewability_time = viewability_time;
	}

	public String getViewability_imp_api() {
		return viewability_imp_api;
	}

	public void setViewability_imp_api(String viewability_imp_api) {
		this.viewability_imp_api = viewability_imp_api;
	}

	public ArrayList<DataVerification> getVerificationList() {
		return verificationList;
	}

	public void setVerificationList(ArrayList<DataVerification> verificationList) {
		this.verificationList = verificationList;
	}

	/**
	 * Reads the size of whatever list is set at the time, so it follows a replacement made through
	 * setVerificationList.
	 */
	public int getVerificationSize() {
		return getVerificationList().size();
	}

	/**
	 * The index must lie in 0..size-1, or ArrayList.get throws IndexOutOfBoundsException.
	 */
	public DataVerification getVerification(int i) {
		return getVerificationList().get(i);
	}

	/**
	 * Appends at the end and returns the new count; for example, adding to a list of two entries
	 * returns 3. Duplicates and null are stored without any check here.
	 */
	public int addVerification(DataVerification data) {
		getVerificationList().add(data);

		return getVerificationSize();
	}

	public int getIsomsdk() {
		return isomsdk;
	}

	public void setIsomsdk(int isomsdk) {
		this.isomsdk = isomsdk;
	}
}
