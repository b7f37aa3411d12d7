/*
 * Holds one End AD as plain string fields plus a viewability time, an isomsdk value and a list of
 * DataVerification entries, filled through setters and read back through getters. Setting img_path
 * also derives pars_filename, the text after the last '/', so the two stay in step. clear() sets
 * every string field to "", sets viewability_time to 0 and swaps in a new verification list so the
 * instance can take the next ad, while toString() dumps the fields and then each verification
 * entry for logging.
 */
package com.mz.common.network.data;

import java.util.ArrayList;

/**
 * @ClassName: DataEndAD.java
 * @description: 전면 광고(End AD) 데이터 모델 클래스
 */
public class DataEndAD implements IData{
	/**
	 * 랜딩페이지 
	 */
	private String html;
	
	/**
	 * 컴패니언 번호 
	 */
	private String cmp_no;
	/**
	 * 광고 그룹번호
	 */
	private String ad_group_no;
	/**
	 * 광고번호 
	 */
	private String ad_no;
	/**
	 * 이미지 경로 
	 */
	private String img_path;
	/**
	 * 파일위치(pars/) 
	 */
	private String pars_filename;
	/**
	 * Is null until setImg_path or setPars_filename derives a name; no setter stores a value
	 * exactly as given.
	 */
	public String getPars_filename() {
		return pars_filename;
	}
	/**
	 * 이미지 파일명 
	 */
	private String img_name;
	/**
	 * 클릭 옵션
	 */
	private String click_option;
	/**
	 * 클릭 동작 타입
	 */
	private String click_action_type;
	/**
	 * 랜딩 URL
	 */
	private String landing_url;
	/**
	 * 배경 색상 
	 */
	private String bg_color;	
	/**
	 * 넓이 
	 */
	private String width;
	/**
	 * 높이 
	 */
	private String height;
	/**
	 * 광고 사라지는 시간 설정 
	 */
	private String end_datetime;
	/**
	 * 노출 관련 통계 전송 URL
	 */
	private String impression_api;
	/**
	 * 클릭 관련 동작 URL
	 */
	private String click_api;
	/**
	 * 클릭 추적 URL 
	 */
	private String click_tracking_api;
	/**
	 * 뷰어빌리티 타임 설정 
	 */
	private long viewability_time;
	
	 /**
     * OM SDK 관련 변수
     */
	private int isomsdk = 0;
    /**
     * The constructor and clear() both replace this list with a new one; getVerificationSize,
     * getVerification and addVerification use it without a null check, so after
     * setVerificationList(null) they throw NullPointerException.
     */
    private ArrayList<DataVerification> verificationList = new ArrayList<>();
	/**
	 * 뷰어블리티 동작 URL
	 */
	private String viewability_imp_api;
	
	
	public DataEndAD() {
		setVerificationList(new ArrayList<DataVerification>());
	}
	
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("DataEndAD{\n");
		// String concatenation turns a null field into the text "null", so an instance that was
		// never filled prints "null" values rather than failing.
		sb.append("cmp_no : ").append(cmp_no+"\n");
		sb.append("ad_no : ").append(ad_no+"\n");
		sb.append("img_path : ").append(img_path+"\n");
		sb.append("img_name : ").append(img_name+"\n");
		sb.append("click_option : ").append(click_option+"\n");
		sb.append("pars_filename : ").append(pars_filename+"\n");
		sb.append("click_action_type : ").append(click_action_type+"\n");
		sb.append("landing_url : ").append(landing_url+"\n");
		sb.append("bg_color : ").append(bg_color+"\n");
		sb.append("width : ").append(width+"\n");
		sb.append("height : ").append(height+"\n");
		sb.append("end_datetime : ").append(end_datetime+"\n");
		sb.append("impression_api : ").append(impression_api+"\n");
		sb.append("click_api : ").append(click_api+"\n");
		sb.append("click_tracking_api : ").append(click_tracking_api+"\n");
		sb.append("\t\tisomsdk : ").append(isomsdk+"\n");
		sb.append("html : ").append(html+"\n");
		sb.append("\t\tviewability_time : ").append(viewability_time+"\n");
		sb.append("\t\tviewability_imp_api : ").append(viewability_imp_api+"\n");
		
		
		
		// The null check has to come first because getVerificationSize() would throw on a null
		// list; each entry is printed with its own toString, one per line, after the scalar
		// fields.
		if(getVerificationList() != null && getVerificationSize() > 0) {
			for(int i=0; i<getVerificationSize(); i++) {
				sb.append(getVerification(i).toString()+"\n");
			}
		}
		
		return sb.append("}\n").toString();		
	}
	
	/**
	* @methodName : setPars_filename
	* @description : 파일위치(pars/) 
	* @param path : 이미지 경로 
	* @return void 
	* 
	*/
	public void setPars_filename(String path) {
        // Keeps only the text after the last '/': "ad/img/end.png" gives "end.png" and "ad/" gives
        // "". A path with no '/' at all, or a null or empty path, leaves the current value as it
        // was.
        if (path != null && path.length() > 0) {
            int lastIndex = path.lastIndexOf("/");
            if (lastIndex != -1)
                this.pars_filename = path.substring(lastIndex + 1, path.length());
        }
    }
	
	@Override
	public void clear() {
		 // Going through the setters means setImg_path("") also blanks pars_filename. The
		 // verification list is replaced, not emptied, so a list a caller obtained earlier from
		 // getVerificationList keeps its entries.
		 setCmp_no("") ;
		 setAd_group_no("") ;
		 setAd_no("") ;
		 setImg_path("") ;
		 setImg_name("") ;
		 setClick_option("") ;
		 setClick_action_type("") ;
		 setLanding_url("") ;
		 setBg_color("") ;
		 setWidth("") ;
		 setHeight("") ;
		 setEnd_datetime("") ;
		 setImpression_api("") ;
		 setClick_api("") ;
		 setClick_tracking_api("") ;
		 setHtml("") ;
		 setViewability_time(0);
		 setViewability_imp_api("") ;
		 setViewability_time(0);
		 setViewability_imp_api("") ;
		 setVerificationList(new ArrayList<DataVerification>());
	}

	public String getCmp_no() {
		return cmp_no;
	}

	/**
	* @methodName : setCmp_no
	* @description : 컴패니언 번호 
	* @param cmp_no
	* @return void 
	* 
	*/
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
		// A null or empty path skips setPars_filename and blanks pars_filename directly, because
		// setPars_filename would otherwise leave the previous name in place.
		if(img_path != null && !"".equals(img_path))
			setPars_filename(img_path);
		else
			pars_filename = "";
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


    public ArrayList<DataVerification> getVerificationList() {
        return verificationList;
    }

    /**
     * Stores the caller's list itself, so later changes made through either reference show up in
     * both.
     */
    public void setVerificationList(ArrayList<DataVerification> verificationList) {
        this.verificationList = verificationList;
    }

    public int getVerificationSize() {
        return getVerificationList().size();
    }

    /**
     * Throws IndexOutOfBoundsException unless 0 <= index < getVerificationSize().
     */
    public DataVerification getVerification(int index) {
        return getVerificationList().get(index);
    }

    /**
     * Returns the size after appending, e.g. 1 for the first entry on an empty list; null and
     * duplicate entries are appended like any other value.
     */
    public int addVerification(DataVerification mData) {
        getVerificationList().add(mData);
        return getVerificationSize();
    }

	public int getIsomsdk() {
		return isomsdk;
	}

	/**
	 * clear() does not touch this value, so a reused instance keeps the previous ad's value until
	 * this setter runs again.
	 */
	public void setIsomsdk(int isomsdk) {
		this.isomsdk = isomsdk;
	}

}
