/*
 * Holds one banner ad's fields as strings, plus viewability settings, an isomsdk number and a
 * growable list of DataVerification entries. Callers fill it through setters and addVerification.
 * toString prints it tab-indented, with each verification's own text nested inside. clear() resets
 * every field and swaps in a fresh list so the object can be refilled.
 */
package com.mz.common.network.data;

import com.mz.common.network.ConstantsNTCommon;

import java.util.ArrayList;

public class DataBannerAD implements IData {

    private String cmp_no;
    private String ad_group_no;
    private String ad_no;
    private String img_path;
    private String img_name;
    private String click_option;
    private String click_action_type;
    private String landing_url;
    private String bg_color;
    private String width;
    private String height;
    private String end_datetime;
    private String impression_api;
    private String click_api;
    private String click_tracking_api;
    private String html;
    // Viewability
    private String viewability_imp_api;
    /**
     * Stored as a long. Both the default and the value set by clear() are 0.
     */
    private long viewability_time;

    /**
     * Defaults to 0, and clear() sets it back to 0.
     */
    private int isomsdk = 0;

    private ArrayList<DataVerification> verificationList;

    /**
     * Creating the list here lets getVerificationSize, addVerification and getVerification work on
     * a new object without a null check.
     */
    public DataBannerAD() {
        verificationList = new ArrayList<>();
    }


    /**
     * Lines are indented with two tabs inside a one-tab header. ad_group_no is not printed.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("\tDataBannerAD{" + ConstantsNTCommon.ENTER);

        sb.append("\t\tcmp_no : ").append(cmp_no).append(ConstantsNTCommon.ENTER);
        sb.append("\t\tad_no : ").append(ad_no).append(ConstantsNTCommon.ENTER);
        sb.append("\t\timg_path : ").append(img_path).append(ConstantsNTCommon.ENTER);
        sb.append("\t\timg_name : ").append(img_name).append(ConstantsNTCommon.ENTER);
        sb.append("\t\tclick_option : ").append(click_option).append(ConstantsNTCommon.ENTER);
        sb.append("\t\tclick_action_type : ").append(click_action_type).append(ConstantsNTCommon.ENTER);

        sb.append("\t\tlanding_url : ").append(landing_url).append(ConstantsNTCommon.ENTER);
        sb.append("\t\tbg_color : ").append(bg_color).append(ConstantsNTCommon.ENTER);
        sb.append("\t\twidth : ").append(width).append(ConstantsNTCommon.ENTER);
        sb.append("\t\theight : ").append(height).append(ConstantsNTCommon.ENTER);
        sb.append("\t\tend_datetime : ").append(end_datetime).append(ConstantsNTCommon.ENTER);

        sb.append("\t\timpression_api : ").append(impression_api).append(ConstantsNTCommon.ENTER);
        sb.append("\t\tclick_api : ").append(click_api).append(ConstantsNTCommon.ENTER);
        sb.append("\t\tclick_tracking_api : ").append(click_tracking_api).append(ConstantsNTCommon.ENTER);
        sb.append("\t\thtml : ").append(html).append(ConstantsNTCommon.ENTER);

        sb.append("\t\tisomsdk : ").append(isomsdk).append(ConstantsNTCommon.ENTER);
        sb.append("\t\tviewability_time : ").append(viewability_time).append(ConstantsNTCommon.ENTER);
        sb.append("\t\tviewability_imp_api : ").append(viewability_imp_api).append(ConstantsNTCommon.ENTER);

        // Checking for null first keeps toString working after setVerificationList(null). Each
        // entry's text is followed by an extra newline.
        if (getVerificationList() != null) {
            if (getVerificationSize() > 0) {
                for (int i = 0, size = getVerificationSize(); i < size; i++) {
                    DataVerification data = getVerification(i);
                    sb.append(data.toString() + ConstantsNTCommon.ENTER);
                }
            }
        }
        sb.append("\t}").append(ConstantsNTCommon.ENTER);
        return sb.toString();
    }

    public void clear() {
        setCmp_no("");
        setAd_group_no("");
        setAd_no("");
        setImg_path("");
        setImg_name("");
        setClick_option("");
        setClick_action_type("");
        setLanding_url("");
        setBg_color("");
        setWidth("");
        setHeight("");
        setEnd_datetime("");
        setImpression_api("");
        setClick_api("");
        setClick_tracking_api("");
        setHtml("");
        setViewability_time(0);
        setViewability_imp_api("");
        setIsomsdk(0);
        // Installs a new empty list rather than emptying the old one. A list a caller got earlier
        // from getVerificationList keeps its entries.
        setVerificationList(new ArrayList<DataVerification>());
    }

    public String getCmp_no() {
        return cmp_no;
    }

    public void setCmp_no(String cmp_no) {
        this.cmp_no = cmp_no;
    }

    public String getAd_group_no() {
        return ad_group_no;
    }

    public void setAd_group_no(String ad_group_no) {
        this.ad_group_no = ad_group_no;
    }

    public String getAd_no() {
        return ad_no;
    }

    public void setAd_no(String ad_no) {
        this.ad_no = ad_no;
    }

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public String getImg_name() {
        return img_name;
    }

    public void setImg_name(String img_name) {
        this.img_name = img_name;
    }

    public String getClick_option() {
        return click_option;
    }

    public void setClick_option(String click_option) {
        this.click_option = click_option;
    }

    public String getClick_action_type() {
        return click_action_type;
    }

    public void setClick_action_type(String click_action_type) {
        this.click_action_type = click_action_type;
    }

    public String getLanding_url() {
        return landing_url;
    }

    public void setLanding_url(String landing_url) {
        this.landing_url = landing_url;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getEnd_datetime() {
        return end_datetime;
    }

    public void setEnd_datetime(String end_datetime) {
        this.end_datetime = end_datetime;
    }

    public String getImpression_api() {
        return impression_api;
    }

    public void setImpression_api(String impression_api) {
        this.impression_api = impression_api;
    }

    public String getClick_api() {
        return click_api;
    }

    public void setClick_api(String click_api) {
        this.click_api = click_api;
    }

    public String getClick_tracking_api() {
        return click_tracking_api;
    }

    public void setClick_tracking_api(String click_tracking_api) {
        this.click_tracking_api = click_tracking_api;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    /////////// Viewability  ///////////////////////////////////////////////////
    public long getViewability_time() {
        return viewability_time;
    }

    public void setViewability_time(long viewability_time) {
        this.viewability_time = viewability_time;
    }

    public String getViewability_imp_api() {
        return viewability_imp_api;
    }

    public void setViewability_imp_api(String viewability_imp_api) {
        this.viewability_imp_api = viewability_imp_api;
    }
    /////////////////////////////////////////////////////////////////////////////////////////////


    public ArrayList<DataVerification> getVerificationList() {
        return verificationList;
    }

    /**
     * Stores the given list itself. With null, getVerificationSize, addVerification and
     * getVerification throw NullPointerException, while toString still works.
     */
    public void setVerificationList(ArrayList<DataVerification> verificationList) {
        this.verificationList = verificationList;
    }

    public int getVerificationSize() {
        return getVerificationList().size();
    }

    /**
     * Returns the size after adding, so the second add on a fresh object returns 2. Null entries
     * are accepted, but toString would then throw on them.
     */
    public int addVerification(DataVerification data) {
        getVerificationList().add(data);
        return getVerificationSize();
    }

    /**
     * An index outside 0 to size minus one makes ArrayList.get throw IndexOutOfBoundsException.
     */
    public DataVerification getVerification(int index) {
        return getVerificationList().get(index);
    }


    public int getIsomsdk() {
        return isomsdk;
    }

    public void setIsomsdk(int isomsdk) {
        this.isomsdk = isomsdk;
    }
}
