/*
 * Holds a banner response: NtBase's version and error code, string attributes such as rotation
 * time, product and ad count, and a BannerAdList of details. The string fields start null until
 * set. clearBanner resets the base fields, sets each string here to "" and calls release on the
 * detail list. It keeps that list object attached, so the same instance can be refilled. toString
 * wraps the base dump and these fields in a "DataNTBanner {" block.
 */
package com.adsdk.core.network.data;

public class NtBannerAd extends NtBase implements AdData2 {

	private String rotateTime;
	private String requestId;
	private String adType;
	private String useSsp;
	private String productType;
	private String productAttr;
	private String product;
	private String adCount;
	/**
	 * May be null. toString and clearBanner both check for null before using it.
	 */
	private BannerAdList bannerDetail;

	/**
	 * Reads fields through their getters. The detail list is printed only when it is non-null and
	 * its size is above zero, so an empty list adds no lines.
	 */
	public String toString() {
		StringBuilder sBuffer = new StringBuilder();
		sBuffer.append("DataNTBanner {\n");
		sBuffer.append(super.toString() + "\n");
		sBuffer.append("rotatetime : " + this.getRotateTime() + "\n");
		sBuffer.append("request_id : " + this.getRequestId() + "\n");
		sBuffer.append("ad_type : " + this.getAdType() + "\n");
		sBuffer.append("use_ssp : " + this.getUseSsp() + "\n");
		sBuffer.append("product_type : " + this.getProductType() + "\n");
		sBuffer.append("product_attr : " + this.getProductAttr() + "\n");
		sBuffer.append("product : " + this.getProduct() + "\n");
		sBuffer.append("ad_count : " + this.getAdCount() + "\n");
		if ( this.getBannerDetail() != null && this.getBannerDetail().size() > 0 ) {
			sBuffer.append(this.getBannerDetail().toString() + "\n");
		}
		sBuffer.append("}\n");
		return sBuffer.toString();
	}
	
	/**
	 * this.clear() is NtBase.clear, which resets version and error code to "". The detail
	 * reference is kept after release, so getBannerDetail still returns the same object.
	 */
	public void clearBanner() {
		this.clear();
		setRotateTime("");
		setRequestId("");
		setAdType("");
		setUseSsp("");
		setProductType("");
		setProductAttr("");
		setProduct("");
		setAdCount("");
		if ( getBannerDetail() != null && this.getBannerDetail() != null) {
			this.getBannerDetail().release();
		}
	}

	public String getRotateTime() {
		return rotateTime;
	}

	public void setRotateTime(String rotateTime) {
		this.rotateTime = rotateTime;
	}

	public String getRequestId() {
		return requestId;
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

	public String getProductType() {
		return productType;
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

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getAdCount() {
		return adCount;
	}

	public void setAdCount(String adCount) {
		this.adCount = adCount;
	}

	public BannerAdList getBannerDetail() {
		return bannerDetail;
	}

	public void setBannerDetail(BannerAdList bannerDetail) {
		this.bannerDetail = bannerDetail;
	}

	/**
	 * ssp 사용 여부
	 * @return
	 */
	public String getUseSsp() {
		return useSsp;
	}

	/**
	 * ssp 사용 여부
	 */
	public void setUseSsp(String useSsp) {
		this.useSsp = useSsp;
	}
	

}
