/*
 * Builds endpoint URLs by joining a host with a fixed path for each request type. ISRELEASE
 * chooses between the production hosts and fixed test hosts. The production hosts are static
 * fields that the setters can replace at runtime. The Context arguments are not used in choosing
 * the host.
 */
package com.dorretec.android.network;

import android.content.Context;

import com.dorretec.android.share.ShareUtil;

public class UrlManager {
    /**
     * true selects DOMAIN and SSPDOMAIN; false selects TESTURL and TESTSSPURL for every endpoint.
     */
    private static boolean ISRELEASE = true;

    private static String SSPDOMAIN = "https://ssp.adserver.example";
    private static String DOMAIN = "https://tag.adserver.example";
    private static final String TESTSSPURL = "http://203.0.113.45";
    private static final String TESTURL = "http://203.0.113.87";
    private static final String URL3D = "/get_ad.srv";
    private static final String URLENDING = "/flex.srv";
    private static final String URLVIDEO = "/movie.srv";
    private static final String URLREACHTAG = "/mansdk.srv";
    private static final String URLIMGTAG = "/sdk.srv";
    private static final String URLSSP = "/ssp.srv";
    private static final String URLPKGCONF = "/init_info.srv";
    private static final String URLPKGLIST = "/pkg_ag_list.srv";
    private static final String URLINTERSTITIAL = "/sdkinter.srv";

    private static UrlManager back;

    /**
     * Creates the instance on the first call and returns the same one afterwards; there is no
     * locking.
     */
    public static UrlManager getInstance() {
        if (back == null)
            back = new UrlManager();
        return back;
    }

    private UrlManager() {

    }

    /** domain url */
    private String domain(Context context) {
        return (ISRELEASE) ? getDOMAIN() : TESTURL;
    }

    /**
     * Used only by urlSSP; every other endpoint uses domain().
     */
    private String sspDomain(Context context) {
        return (ISRELEASE) ? getSSPDOMAIN() : TESTSSPURL;
    }

    /** 3d url */
    public String url3D(Context context) {
        return domain(context) + URL3D;
    }

    /** ssp url */
    public String urlSSP(Context context) {
        return sspDomain(context) + URLSSP;
    }

    /** pkg conf url */
    public String urlPkgConf(Context context) {
        return domain(context) + URLPKGCONF;
    }

    /** pkg list url */
    public String urlPkgList(Context context) {
        return domain(context) + URLPKGLIST;
    }

    /** interstitial url */
    public String urlInterstitial(Context context) {
        return domain(context) + URLINTERSTITIAL;
    }

    /** video url */
    public String urlVideo(Context context) {
        return domain(context) + URLVIDEO;
    }

    /** img banner url */
    public String urlImgBanner(Context context) {
        return domain(context) + URLIMGTAG;
    }

    /** reach banner url */
    public String urlReachBanner(Context context) {
        return domain(context) + URLREACHTAG;
    }

    /** ending url */
    public String urlEnding(Context context) {
        return domain(context) + URLENDING;
    }

    /**
     * Uses its own fixed host regardless of ISRELEASE, with the advertising ID as the aid value.
     */
    public static String getOptInoutUrl(Context c) {
        return "http://www.adserver.example/Service/opt/opt_bridge?aid="
                + ShareUtil.getInstance().getgoogleAdvertiseID(c);
    }

    public static String getSSPDOMAIN() {
        return SSPDOMAIN;
    }

    /**
     * The host is read on each call, so a new value applies to every SSP URL built afterwards.
     */
    public static void setSSPDOMAIN(String sSPDOMAIN) {
        SSPDOMAIN = sSPDOMAIN;
    }

    public static String getDOMAIN() {
        return DOMAIN;
    }

    /**
     * The new host is used by every non-SSP endpoint built after this call.
     */
    public static void setDOMAIN(String dOMAIN) {
        DOMAIN = dOMAIN;
    }

}
