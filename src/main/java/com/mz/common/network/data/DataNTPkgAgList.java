/*
 * Holds a package list response: version, error_code, package_info, section_count and a
 * DataListSection. It does not extend DataNTCommon and keeps its own version and error_code
 * fields. An object is built either empty or filled through the five-argument constructor. clear()
 * blanks the strings and empties an existing section list.
 */
package com.mz.common.network.data;

public class DataNTPkgAgList implements IData {
	private String version;
	private String error_code;
	private String package_info;
	private String section_count;
	private DataListSection listSection;

	/**
	 * Passes each argument through its setter. The section list is stored as the same reference
	 * the caller passed, so both sides share it, and null is accepted.
	 */
	public DataNTPkgAgList(String version, String error_code, String package_info, String section_count, DataListSection listSection) {
		this.setVersion(version);
		this.setError_code(error_code);
		this.setPackage_info(package_info);
		this.setSection_count(section_count);
		this.setListSection(listSection);
	}

	public DataNTPkgAgList() {
	}

	/**
	 * Blanks the four strings and calls clear on the existing DataListSection rather than dropping
	 * it. A null listSection is skipped and stays null.
	 */
	@Override
	public void clear() {
		this.setVersion("");
		this.setError_code("");
		this.setPackage_info("");
		this.setSection_count("");
		if (this.getListSection() != null)
			this.getListSection().clear();
	}

	public String toString() {
		String ret = "DataNTPkgAgList {\n";
		ret += "version : " + this.version + "\n";
		ret += "error_code : " + this.error_code + "\n";
		ret += "package_info : " + this.package_info + "\n";
		ret += "section_count : " + this.section_count + "\n";
		// The section list is printed whenever it is present, even if empty, under a "listSection"
		// label.
		if (this.listSection != null) {
			ret += "listSection : " + listSection.toString() + "\n";
		}
		ret += "}\n";
		return ret;
	}

	public String getPackage_info() {
		return package_info;
	}

	public void setPackage_info(String package_info) {
		this.package_info = package_info;
	}

	public String getSection_count() {
		return section_count;
	}

	public void setSection_count(String section_count) {
		this.section_count = section_count;
	}

	public DataListSection getListSection() {
		return listSection;
	}

	public void setListSection(DataListSection listSection) {
		this.listSection = listSection;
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
