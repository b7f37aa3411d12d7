/*
 * Builds the query strings for ad-server requests. Each public builder starts with d_adid and the
 * advertising ID from getParamStart, then appends its own key=value pairs. The whole string is
 * passed through getSecurityParam so it becomes the single m_i value, and e_version is added
 * afterwards in plain form. The banner, interstitial, SSP, 3D, ending and video builders all
 * finish in commonParam, each with its own ad code: 1 banner, 2 interstitial, 3 ending, 4 video, 5
 * 3D, 6 SSP. No value is URL-encoded here, so callers must pass text that is already safe for a
 * query string.
 */
package com.dorretec.android.network;

import android.content.Context;

import com.adsdk.core.AdRequestFactory;
import com.adsdk.core.Logger;
import com.adsdk.core.PayloadCipher;
import com.adsdk.core.SdkHelper;
import com.dorretec.android.share.AdInfoKey;
import com.dorretec.android.share.InterBannerKey;
import com.dorretec.android.share.ShareUtil;
import com.dorretec.android.share.Track;

import java.io.UnsupportedEncodingException;

public class ParamManager implements AdInfoKey, InterBannerKey {
	
	/**
	 * Set by the constructor and used for preferences, device info and the advertising ID, so
	 * every builder needs it to be non-null.
	 */
	private Context context;

	public ParamManager(Context context) {
		setContext(context);
	}

	/**
	 * Returns the encrypted form of the whole query string. It logs the plain text, the encrypted
	 * text and the decrypted round trip before returning.
	 */
	public String getSecurityParam(String param)
			throws UnsupportedEncodingException {
		Logger.log(">>>암호화 적용 전 :" + param + "\n\n");
		String sparam = PayloadCipher.encrypt(param);
		Logger.log(">>>암호화 :" + sparam + "\n\n");
		Logger.log(">>>복호화 :" + PayloadCipher.decrypt(sparam) + "\n\n");
		return sparam;
	}

	/**
	 * 인터넷 url에 삽입되는 파라미터를 설정해주는 메서드 (init info)
	 */
	public String getParamInitInfo() throws UnsupportedEncodingException {
		Logger.log("getParamInitInfo");
		StringBuilder sb = new StringBuilder(getParamStart());
		sb.append("&d_os_index=3");
		sb.append("&" + ShareUtil.getInstance().getResponseFormat(0));
		// Only the fields in sb go inside m_i. e_version is appended after encryption, so it stays
		// readable outside the encrypted value.
		String param = "/?m_i=" + getSecurityParam(sb.toString());
		StringBuilder realParam = new StringBuilder(param);
		realParam.append("&e_version=2");
		return realParam.toString();
	}

	/**
	 * 인터넷 url에 삽입되는 파라미터를 설정해주는 메서드 (패키지 리스트)
	 */
	public String getParamPkgList(String publisher, String media) throws UnsupportedEncodingException {
		Logger.log("getParamPkgList");
		StringBuilder sb = new StringBuilder(getParamStart());
		sb.append("&d_os_index=3");
		sb.append("&" + ShareUtil.getInstance().getResponseFormat(0));
		sb.append("&a_publisher=" + publisher);
		sb.append("&a_media=" + media);
		String param = "/?m_i=" + getSecurityParam(sb.toString());
		StringBuilder realParam = new StringBuilder(param);
		realParam.append("&e_version=2");
		return realParam.toString();
	}

	/**
	 * 인터넷 url에 삽입되는 파라미터를 설정해주는 메서드 (동영상 플레이어)
	 */
	public String getParamPlayer(String headerUrl,
			String tailUrl, String category, String publisher, String media,
			String section) throws UnsupportedEncodingException {
		// The request ID is a fresh ID with the device info for code "4" appended directly after
		// it, with no separator.
		String UUID = AdRequestFactory.newRequestId();
		String deviceInfo = ShareUtil.getInstance().getDeviceInfo(getContext(),
				"4");

		StringBuilder sb = new StringBuilder(getParamStart());
		sb.append("&d_os_index=3");
		sb.append("&i_video_category=" + category);
		sb.append("&i_request_id=" + UUID + deviceInfo);
		sb.append("&a_publisher=" + publisher);
		sb.append("&a_media=" + media);
		sb.append("&a_section=" + section);
		sb.append("&" + ShareUtil.getInstance().getResponseFormat(0));

		// The path is headerUrl followed by tailUrl. For example, headerUrl "" and tailUrl "x"
		// give "/x/?m_i=...".
		String param = "/" + headerUrl + tailUrl + "/?m_i="
				+ getSecurityParam(sb.toString());
		StringBuilder realParam = new StringBuilder(param);
		// e_version is "2" only when headerUrl is blank after trimming. Otherwise the key is still
		// sent, but with an empty value. A null headerUrl throws here.
		realParam
				.append("&e_version=" + (("".equals(headerUrl.trim())) ? "2" : ""));
		return realParam.toString();
	}

	/**
	 * SSP 광고 url에 삽입되는 파라미터를 설정해주는 메서드
	 * 
	 */
	public String getParamSSP(String age, String email, String account,
			String sex, String publisher, String media, String section,
			String richFlag, String codeType, String bannerW,
			String bannerH) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder(getParamStart());
		sb.append("&" + ParamKey.BANNER_W + "=" + bannerW);
		sb.append("&" + ParamKey.BANNER_H + "=" + bannerH);
		return commonParam(sb, age, email, account, sex, publisher, media,
				section, "6", richFlag, codeType, 0);
	}

	/**
	 * 전면 배너형 인터넷 url에 삽입되는 파라미터를 설정해주는 메서드
	 * 
	 */
	public String getParamInterstitial(String age, String email,
			String account, String sex, String publisher, String media,
			String section, String richFlag, String bannerW,
			String bannerH, boolean isMulti) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder(getParamStart());
		sb.append("&" + ParamKey.BANNER_W + "=" + bannerW);
		sb.append("&" + ParamKey.BANNER_H + "=" + bannerH);
		// i_inter_multi is always sent, as Y or N.
		if(isMulti){
			sb.append("&" + ParamKey.I_INTER_MULTI + "=Y");
		}else{
			sb.append("&" + ParamKey.I_INTER_MULTI + "=N");
		}

		// The interstitial always uses ad code "2" and codeType "0"; it takes no codeType
		// argument.
		return commonParam(sb, age, email, account, sex, publisher, media,
				section, "2", richFlag, "0", 0);
	}

	/**
	 * 배너형 인터넷 url에 삽입되는 파라미터를 설정해주는 메서드
	 * 
	 */
	public String getParamBanner(String age, String email, String account,
			String sex, String publisher, String media, String section,
			String richFlag, String codeType, String bannerW,
			String bannerH) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder(getParamStart());
		sb.append("&" + ParamKey.BANNER_W + "=" + bannerW);
		sb.append("&" + ParamKey.BANNER_H + "=" + bannerH);
		return commonParam(sb, age, email, account, sex, publisher, media,
				section, "1", richFlag, codeType, 0);
	}

	/**
	 * 3D 인터넷 url에 삽입되는 파라미터를 설정해주는 메서드
	 * 
	 */
	public String getParam3D(String age, String email, String account,
			String sex, String publisher, String media, String section,
			String richFlag, String codeType) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder(getParamStart());
		return commonParam(sb, age, email, account, sex, publisher, media,
				section, "5", richFlag, codeType, 0);
	}

	/**
	 * 앱 이탈 배너형 인터넷 url에 삽입되는 파라미터를 설정해주는 메서드
	 * 
	 */
	public String getParamEnding(String age, String email, String account,
			String sex, String publisher, String media, String section,
			String richFlag, String codeType, String bannerW,
			String bannerH) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder(getParamStart());
		sb.append("&" + ParamKey.BANNER_W + "=" + bannerW);
		sb.append("&" + ParamKey.BANNER_H + "=" + bannerH);
		return commonParam(sb, age, email, account, sex, publisher, media,
				section, "3", richFlag, codeType, 0);
	}

	/**
	 * 동영상 인터넷 url에 삽입되는 파라미터를 설정해주는 메서드
	 * 
	 */
	public String getParamVideo(String age, String email, String account,
			String sex, String c_div_nm, String c_div_id, String vcode,
			String publisher, String media, String section, String codeType)
			throws UnsupportedEncodingException {
		// An empty c_div_nm adds nothing. Otherwise the ID is repeated under that name. For
		// example, c_div_nm "cat" and c_div_id "7" give "&i_video_category=7&cat=7".
		String c_div_param = ("".equals(c_div_nm)) ? "" : "&" + c_div_nm + "="
				+ c_div_id;

		StringBuilder sb = new StringBuilder(getParamStart());
		sb.append("&" + ParamKey.I_VIDEO_CATEGORY + "=" + c_div_id + c_div_param);
		sb.append("&" + ParamKey.M_VCODE + "=" + vcode);
		return commonParam(sb, age, email, account, sex, publisher, media,
				section, "4", "", codeType, 0);
	}
	
	/**
	 * SSP 동영상 인터넷 url에 삽입되는 파라미터를 설정해주는 메서드
	 * 
	 */
	public String getParamSSPVideo(String age, String email, String account,
			String sex, String c_div_nm, String c_div_id, String vcode,
			String publisher, String media, String section, String codeType)
			throws UnsupportedEncodingException {
		String c_div_param = ("".equals(c_div_nm)) ? "" : "&" + c_div_nm + "="
				+ c_div_id;

		StringBuilder sb = new StringBuilder(getParamStart());
		sb.append("&" + ParamKey.I_VIDEO_CATEGORY + "=" + c_div_id + c_div_param);
		sb.append("&" + ParamKey.M_VCODE + "=" + vcode);
		// This matches getParamVideo except for respCode 1, which selects a different response
		// format.
		return commonParam(sb, age, email, account, sex, publisher, media,
				section, "4", "", codeType, 1);
	}

	/**
	 * 모든 인터넷 url에 삽입되는 공통적인 파라미터를 설정해주는 메서드
	 * 
	 */
	private String commonParam(StringBuilder sb, String age, String email,
			String account, String sex, String publisher, String media,
			String section, String ad_code, String richFlag, String codeType,
			int respCode) throws UnsupportedEncodingException {
		// 패키지 권한이 없으면 기존 그룹넘버는 지운다.
		boolean usesPkgTarget;
		// The stored flag "pkg_flag" decides whether a package group number may be sent for this
		// publisher/media/section.
		Track track = new Track();
		// 패키지 권한 여부 확인
		usesPkgTarget = track.getAppPreferencesBoolean(getContext(), "pkg_flag");
		// When the flag is off, the stored group number is overwritten with an empty string. Its
		// key is "ad_group_no" followed by the three IDs, so "p1", "m2", "s3" give
		// "ad_group_nop1m2s3".
		if (!usesPkgTarget) {
			// 기존 그룹넘버를 지운다.
			// 패키지 그룹 no 정보를 저장할 key 생성
			track.savePreferences(getContext(), "ad_group_no" + publisher
					+ media + section, "");
		}

		Logger.log("\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605");
		Logger.log("★ pub ★ "+publisher);
		Logger.log("★ med ★ "+media);
		Logger.log("★ sec ★ "+section);
		Logger.log("\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605");
		Logger.log("★ pkgflag  ★ "+usesPkgTarget);
		Logger.log("★ ad_group_no  ["+publisher + " , " + media + " , " + section+"] ★ "+track.getPreferences(getContext(), "ad_group_no" + publisher + media + section));
		Logger.log("\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605");

		// These defaults stay in place whenever package targeting is off.
		String pkgAgFlag = "0";
		String adGroupNo = "";

		if (usesPkgTarget) {
			adGroupNo = track.getPreferences(getContext(), "ad_group_no"
					+ publisher + media + section);
		}

		// The flag is "1" only when targeting is on and a non-empty group number is stored.
		if (usesPkgTarget) {
			if (adGroupNo.length() > 0) {
				pkgAgFlag = "1";
			}
		}

		// The device info depends on the ad code. It is appended straight onto the i_pkg_ag_list
		// value after the group number, with no separator.
		String deviceInfo = ShareUtil.getInstance().getDeviceInfo(getContext(),
				ad_code);

		// Default OS 구분값
		sb.append("&d_os_index=3");
		// 사용자 연령대 구분값
		sb.append("&" + ParamKey.U_AGE + "=" + age);
		// 구글 마케팅 GA 인증 이메일
		sb.append("&" + ParamKey.M2_ML_EMAIL + "=" + email);
		// 사용자 아이디
		sb.append("&" + ParamKey.U_ML_ID + "=" + account);
		// 사용자 성별
		sb.append("&" + ParamKey.U_GENDER + "=" + sex);
		// 단말위치정보-위도 d_geo_lat
		sb.append("&" + ParamKey.D_GEO_LAT + "=" + SdkHelper.latitude);
		// 단말위치정보-경도 d_geo_lon
		sb.append("&" + ParamKey.D_GEO_LON + "=" + SdkHelper.longitude);
		// 요청단위-요청구분자 i_request_id
		sb.append("&" + ParamKey.I_REQUEST_ID + "=" + AdRequestFactory.newRequestId());
		// 요청단위-요청단위 패키지 그룹번호 유무 i_pkg_ag_flag
		sb.append("&" + ParamKey.I_PKG_AG_FLAG + "=" + pkgAgFlag);
		// 요청단위-요청단위 패키지 그룹번호 리스트 i_pkg_ag_list
		sb.append("&" + ParamKey.I_PKG_AG_LIST + "=" + adGroupNo + deviceInfo);

		// 요청 단위-요청단위 리치미디어 응답 유무
		if (!richFlag.equals("")) {
			// Video builders pass an empty richFlag, so they never send i_rich_flag.
			sb.append("&" + ParamKey.I_RICH_FLAG + "=" + richFlag);
		}

		// 응답단위-응답 포맷타입
		sb.append("&" + ShareUtil.getInstance().getResponseFormat(respCode));

		// 광고사에서 지정된 ID
		sb.append("&" + ParamKey.A_PUBLISHER + "=" + publisher);
		// 광고사에서 지정된 ID
		sb.append("&" + ParamKey.A_MEDIA + "=" + media);
		// 광고사에서 지정된 ID
		sb.append("&" + ParamKey.A_SECTION + "=" + section);

		// Same final shape as the other builders: "/?m_i=<encrypted>&e_version=2".
		String param = "/?m_i=" + getSecurityParam(sb.toString());
		StringBuilder realParam = new StringBuilder(param);
		realParam.append("&e_version=2");
		return realParam.toString();
	}

	/**
	 * Every query string starts with this pair, so each appended field needs its own leading "&".
	 */
	private String getParamStart() {
		String param = ParamKey.D_ADID + "="
				+ ShareUtil.getInstance().getgoogleAdvertiseID(getContext());
		return param;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
