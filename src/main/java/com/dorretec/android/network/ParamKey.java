package com.dorretec.android.network;

/**
 * Values are the parameter names written into the request payload, so renaming a value changes
 * what is sent. Prefixes group them: a_ for publisher, media and section ids, d_ for device data,
 * e_ for the API version, i_ for request and ad-slot data, m_ for payload fields and u_ for user
 * data. BANNER_W and BANNER_H carry the i_ prefix only in their values. ParamManager also writes
 * d_os_index, m_i and e_version as literals, so changing those values here leaves those requests
 * unchanged.
 */
public final class ParamKey {
	/** 광고사 구분코드 */
	public static final String A_PUBLISHER = "a_publisher";
	/** 기본 media단위 구분값 */
	public static final String A_MEDIA = "a_media";
	/** 기본 section단위 구분값 */
	public static final String A_SECTION = "a_section";

	/** 단말 입수단위-광고 ID */
	public static final String D_ADID = "d_adid";
	/** 단말 입수단위-앱 ID */
	public static final String D_APP_ID = "d_app_id";
	/** 단말 입수단위-앱 이름 */
	public static final String D_APP_NAME = "d_app_name";
	/** 단말 입수단위-앱 버전 */
	public static final String D_APP_VER = "d_app_ver";
	/** 단말 입수단위-통신사 */
	public static final String D_CARRIER = "d_carrier";
	/** 단말 입수단위-밀도 */
	public static final String D_DENSTY = "d_densty";
	/** 단말 입수단위-단말위치정보-위도 */
	public static final String D_GEO_LAT = "d_geo_lat";
	/** 단말 입수단위-단말위치정보-경도 */
	public static final String D_GEO_LON = "d_geo_lon";
	/** 단말 입수단위-스크린 높이 */
	public static final String D_H = "d_h";
	/** 단말 입수단위-언어 */
	public static final String D_LANGUAGE = "d_language";
	/** 단말 입수단위- 제조사 */
	public static final String D_MAKER = "d_maker";
	/** 단말 입수단위-mcc */
	public static final String D_MCC = "d_mcc";
	/** 단말 입수단위-mnc */
	public static final String D_MNC = "d_mnc";
	/** 단말 입수단위-모델 */
	public static final String D_MODEL = "d_model";
	/** 단말 입수단위- 네트워크 종류 */
	public static final String D_NETWORK = "d_network";
	/** 단말 입수단위- 네트워크 인덱스번호 */
	public static final String D_NETWORK_INDEX = "d_network_index";
	/** 단말 입수단위- 화면 방향 */
	public static final String D_ORIENTATION = "d_orientation";
	/** 단말 입수단위- OS 종류 */
	public static final String D_OS = "d_os";
	/** 단말 입수단위- OS 버전 */
	public static final String D_OSV = "d_osv";
	/** 단말 입수단위- OS 구분값 */
	public static final String D_OS_INDEX = "d_os_index";
	/** 단말 입수단위- 스크린 */
	public static final String D_SCREEN = "d_screen";
	/** 단말 입수단위- SDK 버전 */
	public static final String D_SDK_V = "d_sdk_v";
	/** 단말 입수단위- 사용 타입 */
	public static final String D_USED_TYPE = "d_used_type";
	/** 단말 입수단위- 스크린 넓이 */
	public static final String D_W = "d_w";

	/** (API) 수신클래스 종류-API 버전 */
	public static final String E_VERSION = "e_version";

	/** 광고사-배너 넓이 */
	public static final String BANNER_W = "i_banner_w";
	/** 광고사-배너 높이 */
	public static final String BANNER_H = "i_banner_h";
	/** 광고사-동영상 넓이 */
	public static final String I_VIDEO_W = "i_video_w";
	/** 광고사-동영상 높이 */
	public static final String I_VIDEO_H = "i_video_h";
	/** 광고사-배너 전면용 */
	public static final String I_INTER_MULTI = "i_inter_multi";
	
	/** 광고사-동영상 카테고리 */
	public static final String I_VIDEO_CATEGORY = "i_video_category";
	/** 광고사-리치미디어 유무 */
	public static final String I_RICH_FLAG = "i_rich_flag";
	/** 요청단위-구분자 */
	public static final String I_REQUEST_ID = "i_request_id";
	/** 요청단위-패키지 그룹번호 유무 */
	public static final String I_PKG_AG_FLAG = "i_pkg_ag_flag";
	/** 요청단위-패키지 그룹번호 리스트 */
	public static final String I_PKG_AG_LIST = "i_pkg_ag_list";
	/** 응답단위-응답형태 */
	public static final String I_RESPONSE_FORMAT = "i_response_format";
	/** VCODE */
	public static final String M_VCODE = "m_vcode";
	/** 암호화된 파라미터 */
	public static final String M_I = "m_i";
	/** 구글 마케팅 GA인증 이메일 */
	public static final String M2_ML_EMAIL = "m2_ml_email";
	/** 사용자 정보 단위-성별 */
	public static final String U_GENDER = "u_gender";
	/** 사용자 정보 단위-나이 */
	public static final String U_AGE = "u_age";
	/** 사용자 정보 단위-아이디 */
	public static final String U_ML_ID = "u_ml_id";
	/** 사용자 정보 단위- 유저 GPS 설정 유무 */
	public static final String U_GPS_FLAG = "u_gps_flag";
}
