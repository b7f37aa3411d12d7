/*
 * Holds the measurement settings: partner name, vendor key and parameters, verification script
 * location and the service script address that request() downloads.
 */
package com.mz.common.om;

public class OMInfo {

	
	
	public static final String PARTNER_NAME = "Cjnet";
	
	public static String VENDORKEY = "iabtechlab.com-omid";
	
	
	/**
	* 파트너사 고유 코드
	*/	
	public static String VENDORPARAMS = "iabtechlab-" + PARTNER_NAME;
	
	
	/**
	 * 검증 스크립트 url
	 */	
	public static final String VENDORURL =	"https://s3-us-west-2.amazonaws.com/omsdk-files/compliance-js/omid-validation-verification-script-v1.js";
	
	
	public static final String OMID_JS_SERVICE_URL = "https://static.omsdk-host.example/sdk/Test/omjs/omsdk-v1.js";
}
