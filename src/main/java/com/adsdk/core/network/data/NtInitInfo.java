/*
 * Holds init settings from a response: a version, three package-targeting values, a configuration
 * period and an interval, all stored as strings. It does not extend NtBase, so it keeps its own
 * version field and has no error code. Fields start null until set, and clear sets all six to "".
 */
package com.adsdk.core.network.data;

public class NtInitInfo  implements AdData2  {
	private String version;
	private String pkgTargetUse;
	private String pkgTargetInfoVer;
	private String pkgTargetPeriod;
	
	private String confPeriod;
	private String abInterval;
	
	/**
	 * Uses plain string concatenation, and unset fields print as null, for example "conf_period :
	 * null".
	 */
	public String toString() {
		String result = "DataNTInitInfo\n";
		
		result += "version : " + this.version + "\n";
		result += "pkg_target_use : " + this.pkgTargetUse + "\n";
		result += "pkg_target_info_ver : " + this.pkgTargetInfoVer + "\n";
		result += "pkg_target_period : " + this.pkgTargetPeriod + "\n";
		result += "conf_period : " + this.confPeriod + "\n";
		result += "ab_interval : " + this.abInterval + "\n";
		
		return result;
	}
	
	/**
	 * Resets through the setters, so any later change to a setter also affects clearing.
	 */
	public void clear() {
		setVersion("");
		setPkgTargetUse("");
		setPkgTargetInfoVer("");
		setPkgTargetPeriod("");
		setConfPeriod("");
		setAbInterval("");
	}
	
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getPkgTargetUse() {
		return pkgTargetUse;
	}
	public void setPkgTargetUse(String pkgTargetUse) {
		this.pkgTargetUse = pkgTargetUse;
	}
	public String getPkgTargetInfoVer() {
		return pkgTargetInfoVer;
	}
	public void setPkgTargetInfoVer(String pkgTargetInfoVer) {
		this.pkgTargetInfoVer = pkgTargetInfoVer;
	}
	public String getPkgTargetPeriod() {
		return pkgTargetPeriod;
	}
	public void setPkgTargetPeriod(String pkgTargetPeriod) {
		this.pkgTargetPeriod = pkgTargetPeriod;
	}
	public String getConfPeriod() {
		return confPeriod;
	}
	public void setConfPeriod(String confPeriod) {
		this.confPeriod = confPeriod;
	}
	public String getAbInterval() {
		return abInterval;
	}
	public void setAbInterval(String abInterval) {
		this.abInterval = abInterval;
	}

}
