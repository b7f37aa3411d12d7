/*
 * Base for the response objects here that carry a version and an error code. The subclasses call
 * clear to reset both to "" and put toString's two lines at the start of their own dumps.
 */
package com.adsdk.core.network.data;

public class NtBase {
	
	// NT 필수
	private String version;
	private String errorCode; 
	
	public void clear() {
		setVersion ("");
		setErrorCode ("");
	}
	
	public String toString() {
		StringBuilder sBuffer = new StringBuilder();
		sBuffer.append( " version : " + this.version + "\n");
		sBuffer.append( " error_code : " + this.errorCode + "\n");

		return sBuffer.toString();
	}
	

	public void setVersion(String version) {
		this.version = version;
	}

	
	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
