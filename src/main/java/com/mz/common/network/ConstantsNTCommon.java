/*
 * String constants, grouped into nested classes, that name the keys for each kind of data record,
 * plus one line separator. Nothing here runs: every member is a public static final String set
 * from a literal. Each value is a compile-time constant, so Java copies it into every class that
 * uses it. Changing a value therefore needs those classes rebuilt too. Most constants hold their
 * own name as their value. The exceptions noted below are the ones to check before renaming or
 * reusing a constant.
 */
package com.mz.common.network;

public final class ConstantsNTCommon {

    /**
     * Line separator that DataAD, DataBannerAD and DataColorForTextButton add after each line of
     * their toString output, including after the closing brace.
     */
    public static final String ENTER = "\n";


    /**
     * 일반 데이터
     */
    public static final class Data {
        /**
         * General keys, not tied to one ad format. DataBannerAD has an int field isomsdk,
         * defaulting to 0, that matches the isomsdk key.
         */
        public static final String version = "version";
        public static final String isomsdk = "isomsdk";
        public static final String error_code = "error_code";
    }

    /**
     * Keys for the init_info group: intervals, package-target settings and a host name. Each value
     * is the constant's own name.
     */
    public static final class DataInitInfo {
        public static final String init_info = "init_info";
        public static final String conf_period = "conf_period";
        public static final String ab_interval = "ab_interval";
        public static final String pkg_target_use = "pkg_target_use";
        public static final String pkg_target_period = "pkg_target_period";
        public static final String pkg_target_info_ver = "pkg_target_info_ver";
        public static final String hostname = "hostname";
    }

    /**
     * AD 데이터 구조
     */
    public static final class DataPkgAgList {
        /**
         * Keys for package-targeted ad groups. DataAD has fields with the same names as
         * ad_group_no, pkg_target, pkg_target_list, pkg_filter, pkg_filter_list and and_yn.
         */
        public static final String section = "section";
        public static final String section_count = "section_count";
        public static final String section_no = "section_no";
        /**
         * DataAD keeps this value as a boolean that is true by default and after clear().
         */
        public static final String and_yn = "and_yn";
        public static final String media_no = "media_no";
        public static final String publisher_no = "publisher_no";
        public static final String ad_count = "ad_count";
        public static final String ad_group_no = "ad_group_no";
        /**
         * DataAD splits a value under this key, or under pkg_filter_list, on the '^' character
         * into an array.
         */
        public static final String pkg_target_list = "pkg_target_list";
        public static final String pkg_target = "pkg_target";
        public static final String pkg_filter = "pkg_filter";
        public static final String pkg_filter_list = "pkg_filter_list";
        public static final String pkginfo = "pkginfo";
        public static final String ad = "ad";
    }

    /**
     * Banner keys. All but rotatetime also appear in DataEnd. DataEnd has close_location,
     * logo_location and response_time, which this group lacks.
     */
    public static final class DataBanner {
        public static final String ad = "ad";      //개별 광고
        public static final String ad_group_no = "ad_group_no";    //광고 그룹 번호
        public static final String ad_no = "ad_no";    //광고 번호
        public static final String product = "product";    //제품
        public static final String img_path = "img_path";    //이미지 주소
        public static final String img_name = "img_name";    //파일명
        public static final String click_option = "click_option";    //클릭 옵션
        public static final String click_action_type = "click_action_type"; //클릭 타입
        public static final String landing_url = "landing_url";  //랜딩 주소 : 랜딩페이지 이동 주소
        public static final String bg_color = "bg_color"; // 배경 색상
        public static final String rotatetime = "rotatetime";
        public static final String width = "width";
        public static final String height = "height";
        public static final String end_datetime = "end_datetime";
        public static final String impression_api = "impression_api";
        public static final String click_api = "click_api";
        public static final String click_tracking_api = "click_tracking_api";
        public static final String cmp_no = "cmp_no";
        public static final String ad_count = "ad_count";
        public static final String adsinfo = "adsinfo";
        public static final String ad_type = "ad_type"; //광고 유형
        public static final String html = "html";
        public static final String apiframework = "apiframework";
        public static final String extensions = "extensions";
        public static final String vendor = "vendor";
        public static final String verification = "verification";
        public static final String verificationparameters = "verificationparameters";
        public static final String javascriptresource = "javascriptresource";
        /**
         * Named javascriptresourceUrl but holds the plain word "url". DataEnd, DataMutiInter and
         * DataMovie declare it the same way.
         */
        public static final String javascriptresourceUrl = "url";
        public static final String viewability = "viewability";
        /**
         * viewability_imp and viewability_time hold the short words "impression" and "time", not
         * their own names. In DataMovie, viewability_imp and impression both equal "impression",
         * so the value alone cannot tell them apart.
         */
        public static final String viewability_imp = "impression";
        public static final String viewability_time = "time";
        public static final String product_type = "product_type";
        public static final String product_attr = "product_attr";
        public static final String request_id = "request_id";
        public static final String use_ssp = "use_ssp";
    }

    /**
     * 종료 데이터
     */
    public static final class DataEnd {
        /**
         * Keys whose values match DataBanner, minus rotatetime and plus close_location,
         * logo_location and response_time. The set is the same as DataMutiInter's, in a different
         * order.
         */
        public static final String ad = "ad";
        public static final String adsinfo = "adsinfo";
        public static final String cmp_no = "cmp_no";
        public static final String request_id = "request_id";
        public static final String ad_count = "ad_count";
        public static final String ad_group_no = "ad_group_no";
        public static final String ad_no = "ad_no";
        public static final String product = "product";
        public static final String img_path = "img_path";
        public static final String img_name = "img_name";
        public static final String click_option = "click_option";
        public static final String click_action_type = "click_action_type";
        public static final String landing_url = "landing_url";
        public static final String close_location = "close_location";    //닫기 아이콘 위치
        public static final String logo_location = "logo_location";    //로고 아이콘 위치
        public static final String bg_color = "bg_color";
        public static final String width = "width";
        public static final String height = "height";
        public static final String end_datetime = "end_datetime";
        public static final String impression_api = "impression_api";
        public static final String click_api = "click_api";
        public static final String click_tracking_api = "click_tracking_api";
        public static final String ad_type = "ad_type"; //광고 유형
        public static final String html = "html";
        public static final String apiframework = "apiframework";
        public static final String extensions = "extensions";
        public static final String vendor = "vendor";
        public static final String verification = "verification";
        public static final String verificationparameters = "verificationparameters";
        public static final String javascriptresource = "javascriptresource";
        public static final String javascriptresourceUrl = "url";
        public static final String viewability = "viewability";
        public static final String viewability_imp = "impression";
        public static final String viewability_time = "time";
        public static final String product_type = "product_type";
        public static final String product_attr = "product_attr";
        /**
         * DataEnd and DataMutiInter both carry response_time and request_id. DataBanner has only
         * request_id.
         */
        public static final String response_time = "response_time";
        public static final String use_ssp = "use_ssp";
    }

    /**
     * Declares exactly the same 38 names with the same values as DataEnd, only listed in another
     * order.
     */
    public static final class DataMutiInter {
        public static final String cmp_no = "cmp_no";
        public static final String ad_group_no = "ad_group_no";
        public static final String ad_count = "ad_count";
        public static final String ad = "ad";
        public static final String ad_no = "ad_no";
        public static final String product = "product";
        public static final String img_path = "img_path";
        public static final String img_name = "img_name";
        public static final String click_option = "click_option";
        public static final String click_action_type = "click_action_type";
        public static final String landing_url = "landing_url";
        public static final String close_location = "close_location";    //닫기 아이콘 위치
        public static final String logo_location = "logo_location";    //로고 아이콘 위치
        public static final String bg_color = "bg_color";
        public static final String width = "width";
        public static final String height = "height";
        public static final String end_datetime = "end_datetime";
        public static final String impression_api = "impression_api";
        public static final String click_api = "click_api";
        public static final String click_tracking_api = "click_tracking_api";
        public static final String ad_type = "ad_type"; //광고 유형
        public static final String html = "html";
        public static final String apiframework = "apiframework";
        public static final String adsinfo = "adsinfo";
        public static final String extensions = "extensions";
        public static final String vendor = "vendor";
        public static final String verification = "verification";
        public static final String verificationparameters = "verificationparameters";
        public static final String javascriptresource = "javascriptresource";
        public static final String javascriptresourceUrl = "url";
        public static final String viewability = "viewability";
        public static final String viewability_imp = "impression";
        public static final String viewability_time = "time";
        public static final String product_type = "product_type";
        public static final String product_attr = "product_attr";
        public static final String request_id = "request_id";
        public static final String response_time = "response_time";
        public static final String use_ssp = "use_ssp";
    }

    /**
     * AD 데이터 구조
     */
    public static final class DataMovie {
        /**
         * Video ad keys, with lowercase values apart from linearType. Their names largely match
         * DataSSPMovie's, but the values differ in letter case.
         */
        public static final String ad = "ad";
        public static final String ad_type = "ad_type";
        public static final String use_ssp = "use_ssp";
        public static final String vast = "vast";
        public static final String version = "version";
        public static final String id = "id";
        public static final String adsystem = "adsystem";
        public static final String adtitle = "adtitle";
        public static final String inline = "inline";
        public static final String impression = "impression";
        public static final String creatives = "creatives";
        public static final String creative = "creative";
        public static final String sequence = "sequence";
        public static final String linear = "linear";
        /**
         * Holds "LinearType" with capitals, the one mixed-case value in this group. DataSSPMovie
         * uses the identical value.
         */
        public static final String linearType = "LinearType";
        public static final String duration = "duration";
        public static final String trackingevents = "trackingevents";
        public static final String tracking = "tracking";
        public static final String event = "event";
        public static final String videoclicks = "videoclicks";
        public static final String clickthrough = "clickthrough";
        public static final String clicktracking = "clicktracking";
        public static final String mediafiles = "mediafiles";
        public static final String mediafile = "mediafile";
        public static final String delivery = "delivery";
        public static final String type = "type";
        public static final String width = "width";
        public static final String height = "height";
        public static final String bitrate = "bitrate";
        public static final String skipoffset = "skipoffset";
        public static final String offset = "offset";
        public static final String extensions = "extensions";
        public static final String extension = "extension";
        public static final String error = "error";
        /**
         * Named and valued event_traking, spelled exactly as it stands, so any key written with a
         * different spelling will not equal it.
         */
        public static final String event_traking = "event_traking";
        /**
         * "requestid" in all lowercase. DataSSPMovie.requestid holds "requestID", and because Java
         * string equality is case-sensitive the two are different keys.
         */
        public static final String requestid = "requestid";


        public static final String viewability = "viewability";
        public static final String viewability_imp = "impression";
        public static final String viewability_time = "time";

        public static final String vendor = "vendor";
        public static final String verification = "verification";
        public static final String verificationparameters = "verificationparameters";
        public static final String javascriptresource = "javascriptresource";
        public static final String javascriptresourceUrl = "url";
        public static final String apiframework = "apiframework";
        /**
         * mediafile_src exists only in this group, not in DataSSPMovie.
         */
        public static final String mediafile_src = "mediafile_src";
    }



    public static final class DataSSPMovie {
        /**
         * Video keys in the mixed case seen in values such as VAST, Ad, InLine and MediaFiles.
         * version, id, adsystem, sequence, offset, event, type, skipoffset, delivery, width,
         * height and bitrate stay lowercase.
         */
        public static final String vast = "VAST";
        public static final String version = "version";
        public static final String requestid = "requestID";
        public static final String ad = "Ad";
        public static final String id = "id";
        public static final String adsystem = "adsystem";
        public static final String adtitle = "AdTitle";
        public static final String inline = "InLine";
        public static final String impression = "Impression";
        public static final String creatives = "Creatives";
        public static final String creative = "Creative";
        public static final String sequence = "sequence";
        public static final String breakaway = "Breakaway";
        public static final String offset = "offset";
        public static final String tracking = "Tracking";
        public static final String event = "event";
        public static final String linear = "Linear";
        public static final String linearType = "LinearType";
        public static final String type = "type";
        public static final String skipoffset = "skipoffset";
        public static final String duration = "Duration";
        public static final String trackingevents = "TrackingEvents";
        public static final String videoclicks = "VideoClicks";
        public static final String clickthrough = "ClickThrough";
        public static final String clicktracking = "ClickTracking";
        /**
         * offsetClickthrough holds "Offset" while offset holds "offset". The two differ only in
         * the first letter's case, so each must be used where that exact spelling is needed.
         */
        public static final String offsetClickthrough = "Offset";
        public static final String mediafiles = "MediaFiles";
        public static final String mediafile = "MediaFile";
        public static final String delivery = "delivery";
        public static final String width = "width";
        public static final String height = "height";
        public static final String bitrate = "bitrate";
        public static final String extensions = "Extensions";
        public static final String error = "Error";
    }

}
