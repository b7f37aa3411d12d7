/*
 * Holds one ad verification entry of four strings (API framework, vendor key, vendor parameters,
 * vendor URL) and lets it travel between Android components as a Parcelable. The parsers build it
 * with the no-argument constructor and setters. writeToParcel and the Parcel constructor must keep
 * the same field order, and clear resets every field to an empty string so an instance can be
 * reused.
 */
package com.mz.common.network.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 광고 Verification 데이터. 
 *
 */
public class DataVerification implements Parcelable, IData {
	
	/**
	 * Android uses this creator to rebuild instances from a Parcel, and createFromParcel hands the
	 * work to the protected Parcel constructor.
	 */
	public static final Creator<DataVerification> CREATOR = new Creator<DataVerification>() {
		@Override
		public DataVerification createFromParcel(Parcel in) {
			return new DataVerification(in);
		}
		
		@Override
		public DataVerification[] newArray(int size) {
			return new DataVerification[size];
		}
	};
	/**
	 * apiFramework
	 */
	private String apiFramework = "";
	/**
	 * 벤더 키 
	 */
	private String vendorKey = "";

	/**
	 * The banner and end parsers fill this from the verificationparameters key of each
	 * verification object.
	 */
	private String vendorParams = "";
	
	/**
	 * Filled from the url key of the nested javascriptresource object, so it stays an empty string
	 * when that object is absent.
	 */
	private String vendorUrl = "";

	// =================================================================
	public DataVerification() { }
	
	/**
	 * Reads the four strings in the exact order writeToParcel writes them; reordering either side
	 * would swap field values after unparceling.
	 */
	protected DataVerification(Parcel in) {
		apiFramework = in.readString();
		vendorKey = in.readString();
		vendorParams = in.readString();
		vendorUrl = in.readString();
	}
	
	// =================================================================
	/**
	 * DataVerification 생성자 
	 * 
	 * @param apiFramework
	 * @param vendorKey
	 * @param vendorParams
	 * @param vendorUrl
	 */
	public DataVerification(String apiFramework, String vendorKey, String vendorParams, String vendorUrl) {
		setApiFramework(apiFramework);
		setVendorKey(vendorKey);
		setVendorParams(vendorParams);
		setVendorUrl(vendorUrl);
	}

	/**
	 * 파셀 저장 
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the contract that the Parcel constructor reads back.
		dest.writeString(apiFramework);
		dest.writeString(vendorKey);
		dest.writeString(vendorParams);
		dest.writeString(vendorUrl);
	}

	@Override
	public int describeContents() {
		// No file descriptors or other special objects are written, so no content flags are
		// reported.
		return 0;
	}
	
	/**
	 * clear
	 */
	@Override
	public void clear() {
		setApiFramework("");
		setVendorKey("");
		setVendorParams("");
		setVendorUrl("");
	}
	
	/**
	 * toString
	 */
	@Override
	public String toString() {
		// Prints fields two tabs in, one per line, joining each getter value as it is, so a null
		// field prints as null.
		StringBuilder builder = new StringBuilder();
		builder.append("\t").append("\t").append("verification").append(" {").append("\n");
		builder.append("\t").append("\t").append("\t").append("apiFramework" + " : " + getApiFramework()).append("\n");
		builder.append("\t").append("\t").append("\t").append("vendorKey" + " : " + getVendorKey()).append("\n");
		builder.append("\t").append("\t").append("\t").append("vendorParams" + " : " + getVendorParams()).append("\n");
		builder.append("\t").append("\t").append("\t").append("vendorUrl" + " : " + getVendorUrl()).append("\n");
		builder.append("\t").append("\t").append("}").append("\n");
		return builder.toString();
	}

	/**
	 * apiFramework
	 * @return the apiFramework
	 */
	public String getApiFramework() {
		return apiFramework;
	}

	/**
	 * apiFramework
	 * @param apiFramework the apiFramework to set
	 */
	public void setApiFramework(String apiFramework) {
		this.apiFramework = apiFramework;
	}

	/**
	 * vendorKey
	 * @return the vendorKey
	 */
	public String getVendorKey() {
		return vendorKey;
	}

	/**
	 * vendorKey
	 * @param vendorKey the vendorKey to set
	 */
	public void setVendorKey(String vendorKey) {
		this.vendorKey = vendorKey;
	}

	/**
	 * vendorParams
	 * @return the vendorParams
	 */
	public String getVendorParams() {
		return vendorParams;
	}

	/**
	 * vendorParams
	 * @param vendorParams the vendorParams to set
	 */
	public void setVendorParams(String vendorParams) {
		this.vendorParams = vendorParams;
	}

	/**
	 * vendorUrl
	 * @return the vendorUrl
	 */
	public String getVendorUrl() {
		return vendorUrl;
	}

	/**
	 * vendorUrl
	 * @param vendorUrl the vendorUrl to set
	 */
	public void setVendorUrl(String vendorUrl) {
		this.vendorUrl = vendorUrl;
	}
	
	
}
