/*
 * Holds a movie-ad response: version, use_ssp, ad_type and a list of DataMovieAD entries that
 * callers fill with addAdList and read by index. The constructor creates the list, so the helpers
 * work on a new object. clear() empties that same list and blanks the strings.
 */
package com.mz.common.network.data;

import java.util.ArrayList;

public class DataNTMovie implements IData {
	private String version;
	private String use_ssp;
	private String ad_type;
	private ArrayList<DataMovieAD> adList;

	public DataNTMovie() {
		adList = new ArrayList<DataMovieAD>();
	}

	public String toString() {
		String ret = "DataNTMovie {\n";

		ret += "version : " + version + "\n";
		ret += "use_ssp : " + use_ssp + "\n";
		ret += "ad_type : " + ad_type + "\n";

		// The null check reads the field directly while adListSize goes through the getter; both
		// see the same list.
		if (adList != null && adListSize() > 0) {
			for (int i = 0; i < adListSize(); i++) {
				ret += getAd(i).toString() + "\n";
			}
		}

		ret += "}\n";

		return ret;
	}

	public int adListSize() {
		return getAdList().size();
	}

	public DataMovieAD getAd(int i) {
		return getAdList().get(i);
	}

	/**
	 * Returns the count after appending; for example, the first ad added to an empty list gives 1.
	 */
	public int addAdList(DataMovieAD ad) {
		getAdList().add(ad);

		return adListSize();
	}

	/**
	 * Removes by index and returns the removed ad, shifting every later ad down by one. An index
	 * outside 0..size-1 throws IndexOutOfBoundsException.
	 */
	public DataMovieAD removeAdList(int i) {
		return getAdList().remove(i);
	}

	public void clear() {
		setVersion("");
		setUse_ssp("");
		setAd_type("");
		getAdList().clear();
	}

	public ArrayList<DataMovieAD> getAdList() {
		return adList;
	}

	public void setAdList(ArrayList<DataMovieAD> adList) {
		this.adList = adList;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUse_ssp() {
		return use_ssp;
	}

	public void setUse_ssp(String use_ssp) {
		this.use_ssp = use_ssp;
	}

	public String getAd_type() {
		return ad_type;
	}

	public void setAd_type(String ad_type) {
		this.ad_type = ad_type;
	}
}
