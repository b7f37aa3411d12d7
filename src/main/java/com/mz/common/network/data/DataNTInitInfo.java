/*
 * Holds init settings: version, three package-target fields, conf_period, ab_interval and
 * hostNames, all as strings. It does not extend DataNTCommon, so it keeps its own version field
 * and has no error_code. clear() sets every field to an empty string, and toString() lists them
 * one per line. Before the first setter or clear call, every field is null.
 */
package com.mz.common.network.data;

public class DataNTInitInfo implements IData {
	private String version;
	private String pkg_target_use;
	private String pkg_target_info_ver;
	private String pkg_target_period;
	private String conf_period;
	private String ab_interval;
	/**
	 * Stored as a single string; nothing in this class splits it into separate names.
	 */
	private String hostNames;

	/**
	 * The text has a header line but no closing brace. hostNames is read through its getter and
	 * the other fields directly, which gives the same values.
	 */
	public String toString() {
		String ret = "DataNTInitInfo\n";
		ret += "version : " + version + "\n";
		ret += "pkg_target_use : " + pkg_target_use + "\n";
		ret += "pkg_target_info_ver : " + pkg_target_info_ver + "\n";
		ret += "pkg_target_period : " + pkg_target_period + "\n";
		ret += "conf_period : " + conf_period + "\n";
		ret += "ab_interval : " + ab_interval + "\n";
		ret += "hostNames : " + getHostNames() + "\n";

		return ret;
	}
	
	@Override
	public void clear() {
		setVersion("");
		setPkg_target_use("");
		setPkg_target_info_ver("");
		setPkg_target_period("");
		setConf_period("");
		setAb_interval("");
		setHostNames("");
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPkg_target_use() {
		return pkg_target_use;
	}

	public void setPkg_target_use(String pkg_target_use) {
		this.pkg_target_use = pkg_target_use;
	}

	public String getPkg_target_info_ver() {
		return pkg_target_info_ver;
	}

	public void setPkg_target_info_ver(String pkg_target_info_ver) {
		this.pkg_target_info_ver = pkg_target_info_ver;
	}

	public String getPkg_target_period() {
		return pkg_target_period;
	}

	public void setPkg_target_period(String pkg_target_period) {
		this.pkg_target_period = pkg_target_period;
	}

	public String getConf_period() {
		return conf_period;
	}

	public void setConf_period(String conf_period) {
		this.conf_period = conf_period;
	}

	public String getAb_interval() {
		return ab_interval;
	}

	public void setAb_interval(String ab_interval) {
		this.ab_interval = ab_interval;
	}

	public String getHostNames() {
		return hostNames;
	}

	public void setHostNames(String hostNames) {
		this.hostNames = hostNames;
	}
	
}
