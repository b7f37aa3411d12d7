/*
 * Builds the device and app query string sent with an ad request. getDeviceParam fills each
 * still-empty public field from Android system services, Build constants, package info, the
 * telephony manager and the shared GPS setting, then makeDeviceParam joins a fixed subset of those
 * fields into "&name=value" pairs. Most fields are filled only when empty, so values set by a
 * caller or by an earlier call on the same instance are kept. The network fields, the GPS flag and
 * the orientation are worked out again on every call. The remaining public helpers each query one
 * platform source and fall back to an empty or default string when that lookup fails.
 */
package com.dorretec.android.bean;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.adsdk.core.AdRequestFactory;
import com.adsdk.core.Logger;
import com.adsdk.core.SdkHelper;
import com.dorretec.android.share.AdInfoKey;
import com.dorretec.android.share.InterBannerKey;
import com.dorretec.android.share.ShareUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 광고 요청용 디바이스 파라미터를 만들기 위한 클래스
 */
public class DeviceInfoBean implements AdInfoKey, InterBannerKey {

    // 입수 광고 형식
    public String[] format = {
            // 0 JSON
            "json",
            // 1 XML
            "xml",
            // 2 HTML
            "html",
            // 3 JS
            "js"
    };

    // 입수 광고 지정 VideoAD
    public String[] videoformat = {
            // 0
            "video/mp4",
            // 1
            "video/x-ms-wmv",
            // 2
            "video/x-flv"
    };

    // 파라미터용 리스트
    private List<String> params;

    // 앱명
    public String d_app_name = "";
    // 앱버젼
    public String d_app_ver = "";
    // 앱 아이디 패키지명
    public String d_app_id = "";
    // 광고영역
    public String a_sspid = "";
    // 요청 아이디
    public String i_request_id = "";
    // 광고 요청 타입
    public String i_product_type = "";
    // 광고 요청 상품
    public String i_product_attr = "";
    // 광고 상품
    public String i_product = "";
    // 요청 사이즈 W
    public String i_banner_w = "";
    // 요청 사이즈 H
    public String i_banner_h = "";
    // 광고상품 Mims
    public String i_video_mims = "";
    // 광고상품 MaxDuration
    public String i_video_maxduration = "";
    // 광고상품 MinDuration
    public String i_video_minduration = "";
    // 광고상품 Width
    public String i_video_w = "";
    // 광고상품 Height
    public String i_video_h = "";
    // 광고상품 StartDelay
    public String i_video_startdelay = "";
    // 광고상품 MaxBitrate
    public String i_video_maxbitrate = "";
    // 광고상품 MinBitrate
    public String i_video_minbitrate = "";
    // 광고상품 Delivery
    public String i_video_delivery = "";
    // 광고상품 Category
    public String i_video_category = "";
    // 사용자 디바이스 아이디
    public String d_adid = "";
    // 국가 코드
    public String d_geo_country = "";
    // 도시 코드
    public String d_geo_city = "";
    // 지역 코드
    public String d_geo_region = "";
    // 우편번호
    public String d_geo_zip = "";
    // 위도
    public String d_geo_lat = "";
    // 경도
    public String d_geo_lon = "";
    // GPS 허용 여부
    public String u_gps_flag = "";
    // 단말 해상도
    public String d_screen = "";
    // 단말기 제조 회사 명
    public String d_maker = "";
    // 모델명
    public String d_model = "";
    // 네트워크 명 (ex. WIFI, LTE)
    public String d_network = "";
    // 네트워크 종류 (2 = WIFI)
    public String d_network_index = "";
    // 참조값
    public String device_network = "";
    // 통신사
    public String d_carrier = "";
    // OS 명 (ex. Android)
    public String d_os = "Android";
    // OS 버전
    public String d_osv = "";
    // 디바이스 넓이
    public String d_w = "";
    // 디바이스 높이
    public String d_h = "";
    // 디바이스 픽셀밀도
    public int d_densty = 0;
    // 디바이스 방향 (1 = 세로, 2 = 가로)
    public String d_orientation = "";
    // 단말 언어 값 (ex. ko)
    public String d_language = "";
    // SDK 버전 표기 형식 (표시할 값이 없는경우 1 로 표시)
    public String d_sdk_v = "1";
    // MCC
    public String d_mcc = "";
    // MNC
    public String d_mnc = "";
    // U 나이
    public String u_age = "";
    // U 성별
    public String u_gender = "";


    public DeviceInfoBean() {
        // params has no initializer, so it is always null at this point and gets a fresh empty
        // list here.
        if (params == null)
            params = new ArrayList<String>();
    }

    /**
     * 응답 형식 파라미터를 만드는 메소드
     *
     * @param index format 배열의 인덱스 값
     * @return i_response_format 파라미터
     */
    public String getResponseFormat(int index) {
        // index must be 0 to 3, or format[index] throws ArrayIndexOutOfBoundsException; for
        // example, index 1 gives "i_response_format=xml".
        return "i_response_format=" + format[index];
    }

    /**
     * i_product_atrr drives two choices. "4" makes i_product_type "2" and adds the video size to
     * the output, while any other value, null included, makes it "1".
     */
    public String getDeviceParam(Context context, final String i_product_atrr) {
        if (AdRequestFactory.isEmpty(d_app_name))
            d_app_name = getAppName(context).trim();
        // getPackageType with type 0 reads versionName, and with type 1 reads the package name;
        // either gives "" if the package lookup fails.
        if (AdRequestFactory.isEmpty(d_app_ver))
            d_app_ver = getPackageType(context, 0);
        if (AdRequestFactory.isEmpty(d_app_id))
            d_app_id = getPackageType(context, 1);
        if (AdRequestFactory.isEmpty(a_sspid))
            a_sspid = "";
        if (AdRequestFactory.isEmpty(i_product_type))
            i_product_type = "4".equals(i_product_atrr) ? "2" : "1";
        if (AdRequestFactory.isEmpty(i_product_attr))
            i_product_attr = i_product_atrr;
        // Defaults to the first videoformat entry, "video/mp4".
        if (AdRequestFactory.isEmpty(i_product))
            i_product = videoformat[0];
        if (AdRequestFactory.isEmpty(i_video_mims))
            i_video_mims = "";
        if (AdRequestFactory.isEmpty(i_video_maxduration))
            i_video_maxduration = "";
        if (AdRequestFactory.isEmpty(i_video_minduration))
            i_video_minduration = "";
        // Both video dimensions are overwritten when either one is empty, and d_w/d_h are copied
        // from them, so this branch is the only place that fills d_w/d_h. If both video sizes were
        // preset, d_w/d_h keep whatever they held.
        if (AdRequestFactory.isEmpty(i_video_w) || AdRequestFactory.isEmpty(i_video_h)) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            if (display != null) {
                // Sizes are in pixels of the default display at its current rotation.
                int iwidth = display.getWidth();
                int iheight = display.getHeight();

                i_video_w = "" + iwidth;
                i_video_h = "" + iheight;

                d_w = i_video_w;
                d_h = i_video_h;

                Logger.log("i_video_w : " + i_video_w);
                Logger.log("i_video_h : " + i_video_h);
            }
        }

        if (AdRequestFactory.isEmpty(i_video_startdelay))
            i_video_startdelay = "";
        if (AdRequestFactory.isEmpty(i_video_maxbitrate))
            i_video_maxbitrate = "";
        if (AdRequestFactory.isEmpty(i_video_minbitrate))
            i_video_minbitrate = "";

        // Location is copied only when the shared flag equals "1". Any other value, including
        // empty, sets u_gps_flag to "0" and leaves the geo fields as they were.
        if ("1".equals(ShareUtil.getInstance().getIsGPS(context))) {
            if (AdRequestFactory.isEmpty(d_geo_zip))
                d_geo_zip = SdkHelper.zipCode;
            if (AdRequestFactory.isEmpty(d_geo_lat))
                d_geo_lat = SdkHelper.latitude;
            if (AdRequestFactory.isEmpty(d_geo_lon))
                d_geo_lon = SdkHelper.longitude;
            u_gps_flag = "1";
        } else
            u_gps_flag = "0";
        if (AdRequestFactory.isEmpty(d_screen))
            d_screen = "1";
        // Spaces are stripped so the value can go into the query unencoded; for example, "Model X
        // 1" becomes "ModelX1".
        if (AdRequestFactory.isEmpty(d_maker))
            d_maker = Build.MANUFACTURER.replaceAll(" ", "");
        if (AdRequestFactory.isEmpty(d_model))
            d_model = Build.MODEL.replaceAll(" ", "");

        // Wifi is checked first and mobile second, so when both are connected or connecting, the
        // mobile values overwrite the wifi ones. If neither is up, d_network_index and d_network
        // keep their earlier values, which start empty.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State state = wifiInfo != null ? wifiInfo.getState() : null;
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                d_network_index = "2";
                // The wifi network info is fetched a second time here, and its type name is used.
                d_network = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getTypeName();
            }

            // On a device without a mobile network info, getNetworkInfo returns null and getState
            // throws. The empty catch then leaves the wifi result in place.
            try {
                state = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    // Uses the numeric codes from getNetworkClass, together with the mobile
                    // subtype name, for example "LTE".
                    d_network_index = getNetworkClass(context);
                    d_network = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getSubtypeName();
                }
            } catch (Exception e) {
            }
        }

        if (AdRequestFactory.isEmpty(d_carrier))
            d_carrier = getCarrier(context);
        if (AdRequestFactory.isEmpty(d_language))
            d_language = context.getResources().getConfiguration().locale.getLanguage();
        if (AdRequestFactory.isEmpty(d_osv))
            d_osv = Build.VERSION.RELEASE;
        // getTeleInfo cuts the MCC and the MNC out of the same SIM operator string, with type 0
        // and type 1 respectively.
        if (AdRequestFactory.isEmpty(d_mcc))
            d_mcc = getTeleInfo(context, 0);
        if (AdRequestFactory.isEmpty(d_mnc))
            d_mnc = getTeleInfo(context, 1);
        // A value of 0 means not yet measured; otherwise densityDpi is stored as is, for example
        // 480.
        if (d_densty == 0)
            d_densty = context.getResources().getDisplayMetrics().densityDpi;
        // Orientation is read again on every call because it changes as the device rotates.
        d_orientation = getOrientations(context);

        // i_product_atrr is passed on so the output can include the video size for attribute "4".
        return makeDeviceParam(context, i_product_atrr);
    }

    /**
     * The result starts with "&", so it can be appended straight after other parameters. Values
     * are appended as they are, and only the app name was URL-encoded earlier.
     */
    private String makeDeviceParam(Context context, final String i_product_atrr) {
        StringBuffer deviceParam = new StringBuffer();

        deviceParam.append("&d_app_name=").append(d_app_name);
        deviceParam.append("&d_app_id=").append(d_app_id);
        deviceParam.append("&d_app_ver=").append(d_app_ver);

        // Only video requests (attribute "4") carry the video width and height.
        if ("4".equals(i_product_atrr)) {
            deviceParam.append("&i_video_w=").append(i_video_w);
            deviceParam.append("&i_video_h=").append(i_video_h);
        }

        deviceParam.append("&d_screen=").append(d_screen);
        deviceParam.append("&d_maker=").append(d_maker);
        deviceParam.append("&d_model=").append(d_model);
        deviceParam.append("&d_network_index=").append(d_network_index);
        deviceParam.append("&d_network=").append(d_network);
        deviceParam.append("&d_carrier=").append(d_carrier);
        deviceParam.append("&d_os=").append(d_os);
        deviceParam.append("&d_osv=").append(d_osv);
        deviceParam.append("&d_w=").append(d_w);
        deviceParam.append("&d_h=").append(d_h);
        deviceParam.append("&d_densty=").append(d_densty);
        deviceParam.append("&d_orientation=").append(d_orientation);
        deviceParam.append("&d_language=").append(d_language);
        deviceParam.append("&d_mcc=").append(d_mcc);
        deviceParam.append("&d_mnc=").append(d_mnc);
        deviceParam.append("&d_sdk_v=").append("105");
        deviceParam.append("&d_used_type=and_sdk");
        deviceParam.append("&u_gps_flag=").append(u_gps_flag);

        // trim only drops surrounding whitespace; the leading "&" stays.
        return deviceParam.toString().trim();
    }


    /**
     * Joins params with "&" separators, so ["a=1", "b=2"] gives "a=1&b=2". An empty list gives "",
     * since the trailing-separator removal only runs when something was appended.
     */
    public String getUrl() {
        StringBuilder sb = new StringBuilder();
        for (String param : params) {
            sb.append(param);
            sb.append("&");
        }
        // 마지막 구분자 제거
        if (sb.length() > 0)
            sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    public String getAppName(Context context) {
        String val = "";
        try {
            // If the package lookup throws NameNotFoundException, val stays "" and the method
            // returns "".
            val = (String) context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES));
        } catch (PackageManager.NameNotFoundException e) {

        }

        return getEncode(val.trim());
    }

    public String getUUIDKey() {
        // Each call returns a new random 36-character UUID string.
        return UUID.randomUUID().toString();
    }

    /**
     * Type 0 returns versionName, and any other type returns packageName. The exception is only
     * printed, so a failed lookup returns "".
     */
    public String getPackageType(Context context, final int type) {
        String returnstr = "";
        try {
            if (type == 0)
                returnstr = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            else
                returnstr = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return returnstr;
    }

    /**
     * Normalises the operator name by removing spaces and upper-casing it with the default locale,
     * so "ab cd" becomes "ABCD". A null telephony manager, a null name or any exception gives "".
     */
    public String getCarrier(Context context) {
        String carrier = "";

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (null != telephonyManager) {
                carrier = telephonyManager.getNetworkOperatorName();

                if (null != carrier) {
                    if (0 < carrier.length()) {
                        // 공백 제거
                        carrier = carrier.replaceAll(" ", "");

                        // 영어 대문자로 변경
                        carrier = carrier.toUpperCase(Locale.getDefault());
                    }
                } else {
                    carrier = "";
                }
            }
        } catch (Exception e) {
            carrier = "";
        }

        return carrier;
    }

    // URL인코딩을 실시
    public String getEncode(String val) {
        // val must not be null, because val.trim() sits outside the try. URLEncoder uses form
        // encoding: "a b" becomes "a+b", and non-ASCII text becomes UTF-8 percent escapes.
        String result = "";
        try {
            result = java.net.URLEncoder.encode(val.trim(), "UTF-8").trim();
        } catch (UnsupportedEncodingException e) {
            result = "";
        }
        return result;
    }

    /**
     * Maps the telephony network type to a code: IDEN gives "4", HSPAP gives "5", LTE gives "6",
     * and every other type gives "0". A failure such as a null manager also gives "0".
     */
    public String getNetworkClass(Context context) {
        TelephonyManager mTelephonyManager = null;
        String dnetwork = "";
        try {
            mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int networkType = mTelephonyManager.getNetworkType();
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_IDEN :
                    dnetwork = "4";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE :
                    dnetwork = "6"; //"LTE";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPAP :
                    dnetwork = "5";
                    break;
                default :
                    dnetwork = "0"; //"UNKNOWN";
                    break;
            }
        } catch (Exception e) {
            dnetwork = "0"; //"UNKNOWN";
        }
        return dnetwork;
    }

    /**
     * Maps the default display rotation to a code: ROTATION_0 and ROTATION_180 give "1",
     * ROTATION_90 and ROTATION_270 give "2", and any other value gives "1".
     */
    public String getOrientations(Context context) {
        String orientationsStr = "";
        // 1 : 세로, 2 : 가로
        int yourOrientation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation();
        switch (yourOrientation) {
            case Surface.ROTATION_0 :
                orientationsStr = "1";
                break;
            case Surface.ROTATION_90 :
                orientationsStr = "2";
                break;
            case Surface.ROTATION_180 :
                orientationsStr = "1";
                break;
            case Surface.ROTATION_270 :
                orientationsStr = "2";
                break;
            default :
                orientationsStr = "1";
        }
        return orientationsStr;
    }

    /**
     * The SIM operator string holds the MCC followed by the MNC. Type 0 takes the first three
     * characters and type 1 takes the next two, so "12345" gives "123" and "45". A shorter string
     * or a null manager throws, and the catch returns "". Types other than 0 and 1 return "".
     */
    public String getTeleInfo(Context context, final int type) {
        String mcc_mnc = "";
        String mcc = "";
        String mnc = "";
        try {
            mcc_mnc = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
            if (type == 0) {
                mcc = mcc_mnc.substring(0, 3);
                return mcc;
            } else if (type == 1) {
                mnc = mcc_mnc.substring(3, 5);
                return mnc;
            }
        } catch (Exception e) {
            mcc = "";
            mnc = "";
            return mcc;
        }
        return "";
    }


}
