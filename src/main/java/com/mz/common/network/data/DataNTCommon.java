/*
 * Base class for response holders that carry a version and an error_code. It gives subclasses a
 * shared reset, a text form and Parcel writing and reading for these two fields.
 */
package com.mz.common.network.data;

import android.os.Parcel;

public class DataNTCommon {
	private String version;
	private String error_code;
	
	public void clearResponse() {
		setVersion("");
		setError_code("");
	}

	/**
	 * Writes version before error_code. commonReadFromParcel reads them in the same order, and a
	 * Parcel is read sequentially, so changing one order without the other would swap the two
	 * values.
	 */
	protected void commonWriteToParcel(Parcel dest) {
		dest.writeString(version);
		dest.writeString(error_code);
	}
	
	protected void commonReadFromParcel(Parcel in) {
		setVersion(in.readString());
		setError_code(in.readString());
	}
	
	public String toString() {
		String ret = " version : " + version + "\n";
		ret += " error_code : " + error_code + "\n";
		
		return ret;
	}
	
	public DataNTCommon(String version, String error_code) {
		this.setVersion(version);
		this.setError_code(error_code);
	}
	
	/**
	 * Leaves both fields null until a setter or clearResponse runs.
	 */
	public DataNTCommon() {
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getError_code() {
		return error_code;
	}

	public void setError_code(String error_code) {
		this.error_code = error_code;
	}
}
