/*
 * Holds one ad group's package-targeting settings: target and filter strings, a flag and the group
 * number. Setting a target or filter list string through its setter also fills a matching array.
 * The setter does this by splitting the string on '^'. The arrays can also be set directly, and
 * nothing then updates the source strings. clear() resets the strings and flag but leaves the
 * arrays as they were.
 */
package com.mz.common.network.data;

import com.mz.common.network.ConstantsNTCommon;

public class DataAD implements IData {
    private String pkg_target;
    private String pkg_target_list;
    private String pkg_filter;
    private String pkg_filter_list;

    private String[] pkgTargetList;
    private String[] pkgFilterList;

    private String ad_group_no;

    private boolean and_yn;

    /**
     * Regex for String.split. The backslashes make '^' a literal character instead of the
     * start-of-input anchor, so "a^b^c" splits into {"a","b","c"}.
     */
    private String gubun = "\\^";

    /**
     * Only the flag gets a default here. All strings and both arrays start as null.
     */
    public DataAD() {
        and_yn = true;
    }

    /**
     * Goes through the setters so that the two list strings are split into arrays here, just as
     * later setter calls would do.
     */
    public DataAD(String ad_group_no, String pkg_target, String pkg_target_list, String pkg_filter, String pkg_filter_list, boolean and_yn) {
        setAd_group_no(ad_group_no);
        setPkg_target(pkg_target);
        setPkg_target_list(pkg_target_list);
        setPkg_filter(pkg_filter);
        setPkg_filter_list(pkg_filter_list);
        setAnd_yn(and_yn);
    }

    /**
     * Setting "" skips the split in both list setters, so pkgTargetList and pkgFilterList keep
     * whatever arrays they held before the call.
     */
    public void clear() {
        setAd_group_no("");
        setPkg_target("");
        setPkg_target_list("");
        setPkg_filter("");
        setPkg_filter_list("");
        setAnd_yn(true);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DataAD{" + ConstantsNTCommon.ENTER);

        sb.append("ad_group_no : ").append(ad_group_no).append(ConstantsNTCommon.ENTER);
        sb.append("pkg_target : ").append(pkg_target).append(ConstantsNTCommon.ENTER);
        sb.append("pkg_target_list : ").append(pkg_target_list).append(ConstantsNTCommon.ENTER);
        sb.append("pkg_filter : ").append(pkg_filter).append(ConstantsNTCommon.ENTER);
        sb.append("pkg_filter_list : ").append(pkg_filter_list).append(ConstantsNTCommon.ENTER);
        sb.append("and_yn : ").append(and_yn).append(ConstantsNTCommon.ENTER);

        sb.append("}" + ConstantsNTCommon.ENTER);

        return sb.toString();
    }

    public String getAd_group_no() {
        return ad_group_no;
    }

    public void setAd_group_no(String ad_group_no) {
        this.ad_group_no = ad_group_no;
    }

    public String getPkg_target() {
        return pkg_target;
    }

    public void setPkg_target(String pkg_target) {
        this.pkg_target = pkg_target;
    }

    public String getPkg_target_list() {
        return pkg_target_list;
    }

    /**
     * On null or "" the string is stored but the array is left unchanged. Otherwise split drops
     * trailing empty parts, so "a^^b^" gives {"a","","b"}.
     */
    public void setPkg_target_list(String pkg_target_list) {
        this.pkg_target_list = pkg_target_list;

        if (pkg_target_list != null && !"".equals(pkg_target_list)) {
            setPkgTargetList(pkg_target_list.split(gubun));
        }
    }

    public String getPkg_filter() {
        return pkg_filter;
    }

    public void setPkg_filter(String pkg_filter) {
        this.pkg_filter = pkg_filter;
    }

    public String getPkg_filter_list() {
        return pkg_filter_list;
    }

    /**
     * Follows the same split rules as setPkg_target_list, filling pkgFilterList instead.
     */
    public void setPkg_filter_list(String pkg_filter_list) {
        this.pkg_filter_list = pkg_filter_list;

        if (pkg_filter_list != null && !"".equals(pkg_filter_list)) {
            setPkgFilterList(pkg_filter_list.split(gubun));
        }
    }

    public String[] getPkgTargetList() {
        return pkgTargetList;
    }

    /**
     * Replaces the array only. The pkg_target_list string, and so toString output, still shows the
     * earlier value.
     */
    public void setPkgTargetList(String[] pkgTargetList) {
        this.pkgTargetList = pkgTargetList;
    }

    public String[] getPkgFilterList() {
        return pkgFilterList;
    }

    public void setPkgFilterList(String[] pkgFilterList) {
        this.pkgFilterList = pkgFilterList;
    }

    public boolean isAnd_yn() {
        return and_yn;
    }

    public void setAnd_yn(boolean and_yn) {
        this.and_yn = and_yn;
    }
}
