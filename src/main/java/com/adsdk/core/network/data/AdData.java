/*
 * Holds one ad group's package targeting data: the raw target and filter strings, their
 * caret-separated lists split into arrays when set, and the andYn flag, which defaults to true.
 * toString prints the raw string fields and the flag but not the arrays.
 */
package com.adsdk.core.network.data;

public class AdData implements AdItem {
	
	private String adGroupNo;
	private String pkgTarget;
	private String pkgTargetList;
	private String pkgFilter;
	private String pkgFilterList;
	private String[] targetArray;
	private String[] filterArray;
	/**
	 * This is a regex, because String.split takes one; the caret is escaped because a bare ^ would
	 * match the start of input instead of the separator character.
	 */
	private String separator = "\\^";
	private boolean andYn;
	
	public AdData(){
		this.andYn = true;
	}
	
	@Override
	public String toString() {
		String adGroupNo = "ad_group_no : " + this.adGroupNo+"\n";
		String pkgTarget = "pkg_target : " + this.pkgTarget+"\n";
		String pkgTargetList = "pkg_target_list : " + this.pkgTargetList+"\n";
		String pkgFilter = "pkg_filter : " + this.pkgFilter+"\n";
		String pkgFilterList = "pkg_filter_list : " + this.pkgFilterList+"\n";
		String andYn = "and_yn : " + this.andYn+"\n";
		
		return "DataAD{\n"+adGroupNo+pkgTarget+pkgTargetList+pkgFilter+pkgFilterList+andYn+"}\n";
	}
	
	public String getAdGroupNo() {
		return adGroupNo;
	}
	
	public void setAdGroupNo(String adGroupNo) {
		this.adGroupNo = adGroupNo;
	}
	
	public String getPkgTarget() {
		return pkgTarget;
	}
	
	public void setPkgTarget(String pkgTarget) {
		this.pkgTarget = pkgTarget;
	}
	
	public String getPkgTargetList() {
		return pkgTargetList;
	}
	
	/**
	 * For example, "com.a^com.b" sets targetArray to [com.a, com.b]; null or empty input stores
	 * the string but keeps the previous array.
	 */
	public void setPkgTargetList(String pkgTargetList) {
		this.pkgTargetList = pkgTargetList;
		if(pkgTargetList!=null && !"".equals(pkgTargetList))
			this.setTargetArray(pkgTargetList.split(this.separator));
	}
	
	public String getPkgFilter() {
		return pkgFilter;
	}
	
	public void setPkgFilter(String pkgFilter) {
		this.pkgFilter = pkgFilter;
	}
	
	public String getPkgFilterList() {
		return pkgFilterList;
	}
	
	/**
	 * Splits the same way as setPkgTargetList, but into filterArray.
	 */
	public void setPkgFilterList(String pkgFilterList) {
		this.pkgFilterList = pkgFilterList;
		if(pkgFilterList!=null && !"".equals(pkgFilterList))
			this.setFilterArray(pkgFilterList.split(this.separator));
	}

	public void setTargetArray(String[] targetArray){
		this.targetArray = targetArray;
	}
	
	public void setFilterArray(String[] filterArray){
		this.filterArray = filterArray;
	}
	
	public boolean isAndYn() {
		return this.andYn;
	}
	
	public void setAndYn(boolean andYn) {
		this.andYn = andYn;
	}
}
