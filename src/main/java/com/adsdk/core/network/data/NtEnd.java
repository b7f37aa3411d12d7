/*
 * Holds an end-ad response: NtBase's version and error code, string attributes including close and
 * logo locations and response time, and an EndAdList of details. Every field starts null. clearEnd
 * resets the base fields, sets each string to "" and calls release on the detail list when one is
 * set, keeping the list object. Several fields have setters but no getters, so their values show
 * only in toString.
 */
package com.adsdk.core.network.data;

public class NtEnd extends NtBase implements AdData2 {

	private String requestId;
	private String adType;
	private String useSsp;
	private String productType;
	private String productAttr;
	private String product;
	private String adCount;
	private String closeLocation;
	private String logoLocation;
	private String responseTime;
	/**
	 * May be null. toString and clearEnd both check for null before touching it.
	 */
	private EndAdList detail;
	
	/**
	 * The detail list is appended only when it is non-null and holds at least one element, so an
	 * empty list prints nothing between the response_time line and the closing brace.
	 */
	public String toString() {
		StringBuilder sBuffer = new StringBuilder();
		sBuffer.append("DataNTEnd {\n");
		sBuffer.append(super.toString() + "\n");
		sBuffer.append( "request_id : " + this.requestId + "\n");
		sBuffer.append( "ad_type : " + this.adType + "\n");
		sBuffer.append( "use_ssp : " + this.useSsp + "\n");
		sBuffer.append( "product_type : " + this.productType + "\n");
		sBuffer.append( "product_attr : " + this.productAttr + "\n");
		sBuffer.append( "product : " + this.product + "\n");
		sBuffer.append( "ad_count : " + this.adCount + "\n");
		sBuffer.append( "close_location : " + this.getCloseLocation() + "\n");
		sBuffer.append( "logo_location : " + this.getLogoLocation() + "\n");
		sBuffer.append( "response_time : " + this.getResponseTime() + "\n");
		if ( detail != null && detail.size() > 0 ) {
			sBuffer.append( detail.toString() + "\n");
		}
		sBuffer.append("}\n");
		return sBuffer.toString();
	}

	/**
	 * this.clear() is NtBase.clear, which resets version and error code. Most fields are assigned
	 * directly and the last three go through their setters, but each ends up as "". After release,
	 * detail still points to the same list object.
	 */
	public void clearEnd() {
		this.clear();
		requestId = "";
		adType = "";
		useSsp = "";
		productType = "";
		productAttr = "";
		product = "";
		adCount = "";
		setCloseLocation("");
		setLogoLocation("");
		setResponseTime("");
		if ( detail != null ) {
			detail.release();
		}
	}


	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}


	public String getAdType() {
		return adType;
	}


	public void setAdType(String adType) {
		this.adType = adType;
	}


	public String getUseSsp() {
		return useSsp;
	}


	public void setUseSsp(String useSsp) {
		this.useSsp = useSsp;
	}


	public void setProductType(String productType) {
		this.productType = productType;
	}


	public String getProductAttr() {
		return productAttr;
	}


	public void setProductAttr(String productAttr) {
		this.productAttr = productAttr;
	}


	public void setProduct(String product) {
		this.product = product;
	}


	public void setAdCount(String adCount) {
		this.adCount = adCount;
	}


	public EndAdList getDetail() {
		return detail;
	}


	public void setDetail(EndAdList detail) {
		this.detail = detail;
	}

	public String getCloseLocation() {
		return closeLocation;
	}

	public void setCloseLocation(String closeLocation) {
		this.closeLocation = closeLocation;
	}

	public String getLogoLocation() {
		return logoLocation;
	}

	public void setLogoLocation(String logoLocation) {
		this.logoLocation = logoLocation;
	}

	public String getResponseTime() {
		return responseTime;
	}

	public void setResponseTime(String responseTime) {
		this.responseTime = responseTime;
	}
	
}
