/*
 * Holds a package response: version, error code, package info, section count and a SectionList. It
 * does not extend NtBase, so it keeps its own version and error code. clear sets the strings to ""
 * and calls release on the section list when present, keeping the reference. sectionCount is
 * stored as given and is not checked against the list.
 */
package com.adsdk.core.network.data;

public class NtPkgAgList implements AdData2 {

	private String version;
	private String errorCode;
	private String packageInfo;
	private String sectionCount;
	private SectionList sectionList;
	
	public void clear() {
		
		setVersion (""); 
		setErrorCode("");
		setPackageInfo("");
		setSectionCount("");
		
		if ( getSectionList() != null ) {
			getSectionList().release();
		}
		
	}

    public String toString(){ 

        StringBuilder sb = new StringBuilder();
        sb.append("DataNTPkgAgList {\n");

        sb.append("version : " + version + "\n");
        sb.append("error_code : "+ errorCode + "\n");
        sb.append("package_info : " + packageInfo + "\n");
	    sb.append("section_count : " + sectionCount + "\n");
	    // Prints the section list whenever it is non-null, even when it is empty.
	    if ( sectionList != null) {
	        sb.append("listSection : " + sectionList.toString() + "\n");
	    }
        sb.append("}\n");
        return sb.toString();
    }
    
	public String getPackageInfo() {
		return packageInfo;
	}

	public void setPackageInfo(String packageInfo) {
		this.packageInfo = packageInfo;
	}

	public void setSectionCount(String sectionCount) {
		this.sectionCount = sectionCount;
	}


	public SectionList getSectionList() {
		return sectionList;
	}

	public void setSectionList(SectionList sectionList) {
		this.sectionList = sectionList;
	}



	public void setVersion(String version) {
		this.version = version;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
