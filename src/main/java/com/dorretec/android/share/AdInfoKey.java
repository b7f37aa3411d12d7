/*
 * Constants shared across the ad SDK: SDK identification strings, result and error codes, ad
 * types, player event codes, display modes, touch directions, feature switches, intent extra keys,
 * close-button positions, broadcast action names and request methods. The interface holds no state
 * and no methods; code reads the values by name or by implementing it. Numeric groups are plain
 * ints, so callers compare them directly with ==.
 */
package com.dorretec.android.share;

public interface AdInfoKey {
	public final static String SDK_VERSIONv2 = "105";		//Version 명시
	public final static String SDK_RELEASEDATE = "20180430"; // Release 명시
	
	public final static String SDK_TYPE = "BASE"; 		//SDK STYLE 명시
	
	public final static String m_e_version = "2";
	public final static String m_strOS = "3";
	
	/**
	 * Key string that goes with one of the numeric codes below.
	 */
	public final static String KEY_CODE_ERROR = "error_code"; // 에러 코드 인덱스 String
	
	/**
	 * Every failure code in this interface is below zero, while AD_SUCCESS is zero, so success and
	 * failure differ by sign.
	 */
	public final static int NETWORK_ERROR = -100; // Network 연결 에러 code
	public final static int AD_SERVER_ERROR = -200; // Server 장애 및 응답 코드
	public final static int AD_API_TYPE_ERROR = -300; // 호출 타입 disabled
	public final static int AD_APP_ID_ERROR = -400; // App Id 에러
	public final static int AD_WINDOW_ID_ERROR = -500; // Window Id 에러
	public final static int AD_ID_BAD = -600; // 불량 광고 ID
	public final static int AD_ID_NO_AD = -700; // 재생할 광고 없음.
	public final static int AD_ETC_ERROR = -800; // etc
	public final static int AD_CREATIVE_ERROR = -900;
	public final static int AD_INTERVAL = -1000;
	public final static int AD_TIMEOUT = -2000;
	
	public final static int AD_SUCCESS = 0;  	// Ad Impression 성공
	public final static int CREATIVE_FILE_ERROR = -3000;
	public final static int NOT_SUPPORT_VERSION = -4000;
	public final static int NOT_UNZIP_TIMEOUT = -5000;
	public final static int NOT_SUPPORTED_DEVICE = -6000;
	
	/***
	 * 광고 타입 선언
	 */
	public final static int TYPE_HTML		= 0;	// HTML 광고
	public final static int TYPE_IMAGE	= 1;	// 이미지 광고
	public final static int TYPE_SSP_ADM= 2;	// SSP adm 광고
	public final static int TYPE_VIDEO	= 2;	// 비디오 광고
	public final static int TYPE_3D		= 3;	// 3D 광고
	
	/**
	 * Two distinct index values, 0 and 1.
	 */
	public final static int T_MCC		= 0;
	public final static int T_MNC		= 1;
	
	public final static int mConnectTimeOut= 4000;
	public final static int mReadTimeOut = 3000;
	
	/**
	 * Labels shown to the user; AD_T_A_S_END starts with the seconds unit, so a countdown number
	 * is placed in front of it, as in 5 followed by this text.
	 */
	public final static String AD_T_AD = "광고 ";
	public final static String AD_T_CLICK = "광고정보 더보기";
	public final static String AD_T_SKIP = "광고 건너뛰기";
	public final static String AD_T_SEC = "초";
	public final static String AD_T_S_END = "잠시 후 광고가 종료됩니다";
	public final static String AD_T_A_S_END = "초 후 광고가 종료됩니다";
	
	/**
	 * Together with AD_ADCLICK and the start and logo-click codes, these form values -1, 0, 1, 2,
	 * 3, 4, 5, 7 and 8 with no repeats, so a new event code must not reuse one of them.
	 */
	public final static int AD_PLAYER_SUCCESS = 0;
	public final static int AD_PLAYER_COMPLETE = 1;
	public final static int AD_PLAYER_SKIP = 2;
	public final static int AD_PLAYER_INCOMING_CALL = 4;
	public final static int AD_PLAYER_FINISH_OTHER_REASON = -1;
	public final static int AD_PLAYER_DESTORY = 5;
	
	public final static int AD_ADCLICK = 3;
	
	public final static int AD_PLAYER_AD_START = 7;
	public final static int AD_PLAYER_AD_LOGO_CLICK = 8;
	
	public final static int MODE_NORMAL = 0; //원본비율
	public final static int MODE_WIDE = 1; //풀스크린
	public final static int MODE_STRETCH = 2; //꽉찬비율
	public final static int MODE_ORIGNAL = 3; //해상도비율
	
	/**
	 * Zero means no direction; 1 to 4 name the four edges.
	 */
	public final static int TOUCH_DIRECTION_NONE = 0;
	public final static int TOUCH_DIRECTION_TOP	= 1;
	public final static int TOUCH_DIRECTION_LEFT= 2;
	public final static int TOUCH_DIRECTION_RIGHT= 3;
	public final static int TOUCH_DIRECTION_BOTTOM = 4;
	
	/**
	 * Compile-time switches: as static final constants, javac inlines them into code that reads
	 * them, so changing one needs that code recompiled.
	 */
	public final static boolean ISTHIRDPARTY = true;
	public final static boolean ISTIMEOUT = false;
	public final static boolean ISSECURITY = true;
	public final static boolean ISCONF = true;
	
	public final static boolean ISCLOSECONTROL = false; //false 닫기버튼 5초딜레이 true일경우 딜레이 없음
	public final static boolean ISSOUNDCONTROL = false; //세션당 사운드(무음처리) 조절 관련 true일경우 세션당 사운드 조절 사용
	public final static boolean ISFIRSTMUTE = false; //세션당 사운드 조절일경우 최초 진입 음소거 여부 기본값 false
	
	/**
	 * Key strings are matched exactly, so changing a value breaks any sender or reader still using
	 * the old spelling.
	 */
	public static final class INTER_INTENT {

		public static final String ISDIALOG = "isdialog";
		public static final String WIDTH = "width";
		public static final String HEIGHT = "height";
		public static final String RESPONSE_TIME = "response_time";
		public static final String SSPCLICK = "sspclick";
		public static final String DSPCLICK = "dspclick";
		public static final String DSPIMP = "dspimp";
		public static final String SSPIMP = "sspimp";
		public static final String CLOSEPOSTION = "closePostion";
		public static final String LOGOPOSITION = "logoposition";
		public static final String MEDIATYPE = "mediatype";
		public static final String BGCOLOR = "bgcolor";
		public static final String VIEWINFO = "viewinfo";
		public static final String LANDINGURL = "landingurl";
		public static final String CHKSSPCLICK = "chksspclick";
		public static final String PRODUCT_ATTR = "product_attr";
	}

	/* SSP Mode */
	public static final class SSPMODE {
		public static final String Y = "y";
		public static final String N = "n";
	}
	
	/* Location */
	public static class CLOSEPOS {
		public static class TOP {
			public static final int LEFT = 1;
			public static final int CENTER = 2;
			public static final int RIGHT = 3;
		}
		
		public static class MIDDLE {
			public static final int LEFT = 4;
			public static final int RIGHT = 5;
		}
		
		public static class BOTTOM {
			public static final int LEFT = 6;
			public static final int CENTER = 7;
			public static final int RIGHT = 8;
		}
	}
	
	/* View Style */
	public static final class VIEWSTYLE {
		public static final int NONE = 0;
		public static final int RESIZE = 1;
	}

	/**
	 * ADFINISH pairs with the ADFINISH_VALUE key, whose value is ADFINISH_CLOSE or
	 * ADFINISH_DESTROY; ADERROR pairs with the ADERROR_VALUE key.
	 */
	public static final class BROADCASTEVENT {
		public static final String ADFINISH = "com.dorretec.android.action.FINISH";
		public static final String ADFINISH_VALUE = "adfinish_value";
		public static final int ADFINISH_CLOSE = 0;
		public static final int ADFINISH_DESTROY = 1;
		
		public static final String ADERROR = "com.dorretec.android.action.ADERROR";
		public static final String ADERROR_VALUE = "aderror_type";
		
		public static final String CHARGEABLE = "com.dorretec.android.action.CHARGEABLE";
		public static final String ADCLICK = "com.dorretec.android.action.ADCLICK";
	}
	/* Type */
	public static enum Type {GET, POST};
}
