/*
 * Holds a response whose ads sit in a DataListMutiInterAD. It also has version and error_code from
 * DataNTCommon, request and product fields, ad_count, close and logo locations and a response
 * time. Setters and getters pass values through unchanged. clear() resets the parent pair through
 * clearResponse, blanks this class's strings and empties the ad list in place. toString() nests
 * the parent text and the list text.
 */
package com.mz.common.network.data;

public class DataNTMutiInter extends DataNTCommon implements IData {
	private String request_id;
	private String ad_type;
	private String use_ssp;
	private String product_type;
	private String product_attr;
	private String product;
	private String ad_count;
	private DataListMutiInterAD listInterAD;
	private String close_location;
	private String logo_location;
	private String response_time;

	/**
	 * The printed header label is DataNTInterstitial. The ad list is appended only when it is
	 * present and reports a size above zero.
	 */
	public String toString() {
		String ret = "DataNTInterstitial {\n";

		ret += super.toString() + "\n";

		ret += "request_id : " + request_id + "\n";
		ret += "ad_type : " + ad_type + "\n";
		ret += "use_ssp : " + use_ssp + "\n";
		ret += "product_type : " + product_type + "\n";
		ret += "product_attr : " + product_attr + "\n";
		ret += "product : " + product + "\n";
		ret += "ad_count : " + ad_count + "\n";
		ret += "close_location : " + getClose_location() + "\n";
		ret += "logo_location : " + getLogo_location() + "\n";
		ret += "response_time : " + getResponse_time() + "\n";

		if (listInterAD != null && listInterAD.size() > 0) {
			ret += listInterAD.toString() + "\n";
		}

		ret += "}\n";

		return ret;
	}

	/**
	 * This class's strings become empty rather than null. Only an existing ad list is emptied, so
	 * a null listInterAD stays null.
	 */
	@Override
	public void clear() {
		super.clearResponse();

		request_id = "";
		ad_type = "";
		use_ssp = "";
		product_type = "";
		product_attr = "";
		product = "";
		ad_count = "";
		setClose_location("");
		setLogo_location("");
		setResponse_time("");

		// Clearing in place keeps the object returned earlier by getListInterAD shared with this
		// one.
		if (listInterAD != null)
			listInterAD.clear();
	}

	public String getRequest_id() {
		return request_id;
	}

	public void setRequest_id(String request_id) {
		this.request_id = request_id;
	}

	public String getAd_type() {
		return ad_type;
	}

	public void setAd_type(String ad_type) {
		this.ad_type = ad_type;
	}

	public String getUse_ssp() {
		return use_ssp;
	}

	public void setUse_ssp(String use_ssp) {
		this.use_ssp = use_ssp;
	}

	public String getProduct_type() {
		return product_type;
	}

	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}

	public String getProduct_attr() {
		return product_attr;
	}

	public void setProduct_attr(String product_attr) {
		this.product_attr = product_attr;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getAd_count() {
		return ad_count;
	}

	public void setAd_count(String ad_count) {
		this.ad_count = ad_count;
	}

	public DataListMutiInterAD getListInterAD() {
		return listInterAD;
	}

	public void setListInterAD(DataListMutiInterAD listInterAD) {
		this.listInterAD = listInterAD;
	}

	public String getClose_location() {
		return close_location;
	}

	public void setClose_location(String close_location) {
		this.close_location = close_location;
	}

	public String getLogo_location() {
		return logo_location;
	}

	public void setLogo_location(String logo_location) {
		this.logo_location = logo_location;
	}

	public String getResponse_time() {
		return response_time;
	}

	public void setResponse_time(String response_time) {
		this.response_time = response_time;
	}

}
