package com.mz.common.network.data;

/**
 * Response data for an SSP ad. It holds the common response code and message from DataNTCommon
 * plus the creative fields. Width and height are strings that default to "0". Every other field
 * defaults to "", except ssp_click.
 */
public class DataNTSSP extends DataNTCommon implements IData {
	
	private String ad_pd_attr = "";
	private String code_type = "";
	private String img_path = "";
	private String landing_url = "";
	private String width = "0";
	private String height = "0";
	private String ssp_imp = "";
	private String dsp_imp = "";
	private String chk_ssp_click = SSPCLICK.NO;
	/**
	 * ssp_click has no initializer. On a no-arg instance getSsp_click returns null and toString
	 * prints "null" until the field is set or clear() runs.
	 */
	private String ssp_click;
	private String dsp_click = "";
	private String html = "";
	private String bg_color = "";
	private String adm = "";
	
	/**
	 * These are the values kept in chk_ssp_click. NO is "0" and is the field's default.
	 */
	public static class SSPCLICK {
		public static String NO = "0";
		public static String YES = "1";
	}
	
	public DataNTSSP() { }

	/**
	 * DataNTSSP
	 * 생성자
	 * @param rt_cd 응답 코드
	 * @param rt_msg 응답 메시지
	 * @param ad_pd_attr 광고 완공 통계 구분
	 * @param code_type 코드 타입 (1 이미지 배너 , 2 html 배너, 3 xml)
	 * @param img_path 이미지 경로
	 * @param landing_url 랜딩 URL
	 * @param width 소재 가로
	 * @param height 소재 세로
	 * @param ssp_imp ssp 임펙션
	 * @param dsp_imp DSP 임펙션 (SSP 임펙션과 DSP 임펙션 중에 선택 하여 응답)
	 * @param ssp_click SSP 클릭
	 * @param chk_ssp_click SSP 클릭 체크 값
	 * @param dsp_click DSP 클릭
	 * @param html 배너 html 소스
	 * @param bg_color 백그라운드 색
	 * @param adm ADM 
	 */
	public DataNTSSP(String rt_cd, String rt_msg, String ad_pd_attr, String code_type,
			String img_path, String landing_url, String width, String height,
			String ssp_imp, String dsp_imp, String ssp_click, String chk_ssp_click, String dsp_click, 
			String html, String bg_color, String adm ) {
		
		// ssp_click comes before chk_ssp_click in the parameter list. Both are strings, so
		// swapping the arguments still compiles but puts each value in the other field. All values
		// go through the setters, so a null argument is stored as null and replaces the default.
		super(rt_cd, rt_msg);
		
		setAd_pd_attr(ad_pd_attr);
		setCode_type(code_type);
		setImg_path(img_path);
		setLanding_url(landing_url);
		setWidth(width);
		setHeight(height);
		setSsp_imp(ssp_imp);
		setDsp_imp(dsp_imp);
		setSsp_click(ssp_click);
		setChk_ssp_click(chk_ssp_click);
		setDsp_click(dsp_click);
		setHtml(html);
		setBg_color(bg_color);
		setAdm(adm);
	}

	/**
	 * clear
	 */
	@Override
	public void clear() {
		// The parent's code and message are cleared first. Every field then gets back the value of
		// its initializer, except ssp_click, which becomes "" instead of null.
		super.clearResponse();
		setAd_pd_attr("");
		setCode_type("");
		setImg_path("");
		setLanding_url("");
		setWidth("0");
		setHeight("0");
		setSsp_imp("");
		// "0" is the same value as SSPCLICK.NO.
		setChk_ssp_click("0");
		setDsp_imp("");
		setSsp_click("");
		setDsp_click("");
		setHtml("");
		setBg_color("");
		setAdm("");
	}
	
	/**
	 * toString
	 */
	@Override
	public String toString() {
		// Starts from the parent's text so the response code and message come first. Each field
		// then adds one " name : value" line.
		StringBuilder builder = new StringBuilder(super.toString());
		builder.append(" ad_pd_attr : " + ad_pd_attr + "\n");
		builder.append(" code_type : " + code_type + "\n");
		builder.append(" img_path : " + img_path + "\n");
		builder.append(" landing_url : " + landing_url + "\n");
		builder.append(" width : " + width + "\n");
		builder.append(" height : " + height + "\n");
		builder.append(" ssp_imp : " + ssp_imp + "\n");
		builder.append(" chk_ssp_click : " + getChk_ssp_click() + "\n");
		builder.append(" dsp_imp : " + dsp_imp + "\n");
		builder.append(" ssp_click : " + ssp_click + "\n");
		builder.append(" dsp_click : " + dsp_click + "\n");
		builder.append(" html : " + html + "\n");
		builder.append(" bg_color : " + bg_color + "\n");
		builder.append(" adm : " + adm + "\n");
	    return builder.toString();
	}
	
	/**
	 * 광고 완공 통계 구분
	 * @return the ad_pd_attr
	 */
	public String getAd_pd_attr() {
		return ad_pd_attr;
	}

	/**
	 * 광고 완공 통계 구분
	 * @param ad_pd_attr the ad_pd_attr to set
	 */
	public void setAd_pd_attr(String ad_pd_attr) {
		this.ad_pd_attr = ad_pd_attr;
	}

	/**
	 * 코드 타입 (1 이미지 배너 , 2 html 배너, 3 xml)
	 * @return the code_type
	 */
	public String getCode_type() {
		return code_type;
	}

	/**
	 * 코드 타입 (1 이미지 배너 , 2 html 배너, 3 xml)
	 * @param code_type the code_type to set
	 */
	public void setCode_type(String code_type) {
		this.code_type = code_type;
	}

	/**
	 * 이미지 패스
	 * @return the img_path
	 */
	public String getImg_path() {
		return img_path;
	}

	/**
	 * 이미지 패스
	 * @param img_path the img_path to set
	 */
	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	/**
	 * 랜딩 URL
	 * @return the landing_url
	 */
	public String getLanding_url() {
		return landing_url;
	}

	/**
	 * 랜딩 URL
	 * @param landing_url the landing_url to set
	 */
	public void setLanding_url(String landing_url) {
		this.landing_url = landing_url;
	}

	/**
	 * 소재 가로
	 * @return the width
	 */
	public String getWidth() {
		return width;
	}

	/**
	 * 소재 가로
	 * @param width the width to set
	 */
	public void setWidth(String width) {
		this.width = width;
	}

	/**
	 * 세로
	 * @return the height
	 */
	public String getHeight() {
		return height;
	}

	/**
	 * 세로
	 * @param height the height to set
	 */
	public void setHeight(String height) {
		this.height = height;
	}

	/**
	 * ssp_imp
	 * @return the ssp_imp
	 */
	public String getSsp_imp() {
		return ssp_imp;
	}

	/**
	 * ssp_imp
	 * @param ssp_imp the ssp_imp to set
	 */
	public void setSsp_imp(String ssp_imp) {
		this.ssp_imp = ssp_imp;
	}

	/**
	 * dsp_imp
	 * @return the dsp_imp
	 */
	public String getDsp_imp() {
		return dsp_imp;
	}

	/**
	 * dsp_imp
	 * @param dsp_imp the dsp_imp to set
	 */
	public void setDsp_imp(String dsp_imp) {
		this.dsp_imp = dsp_imp;
	}

	/**
	 * ssp_click
	 * @return the ssp_click
	 */
	public String getSsp_click() {
		return ssp_click;
	}

	/**
	 * ssp_click
	 * @param ssp_click the ssp_click to set
	 */
	public void setSsp_click(String ssp_click) {
		this.ssp_click = ssp_click;
	}

	/**
	 * dsp_click
	 * @return the dsp_click
	 */
	public String getDsp_click() {
		return dsp_click;
	}

	/**
	 * dsp_click
	 * @param dsp_click the dsp_click to set
	 */
	public void setDsp_click(String dsp_click) {
		this.dsp_click = dsp_click;
	}

	/**
	 * html
	 * @return the html
	 */
	public String getHtml() {
		return html;
	}

	/**
	 * html
	 * @param html the html to set
	 */
	public void setHtml(String html) {
		this.html = html;
	}

	/**
	 * bg_color
	 * @return the bg_color
	 */
	public String getBg_color() {
		return bg_color;
	}

	/**
	 * bg_color
	 * @param bg_color the bg_color to set
	 */
	public void setBg_color(String bg_color) {
		this.bg_color = bg_color;
	}

	/**
	 * ADM
	 * @return the adm
	 */
	public String getAdm() {
		return adm;
	}

	/**
	 * ADM
	 * @param adm the adm to set
	 */
	public void setAdm(String adm) {
		this.adm = adm;
	}

	/**
	 * ssp 클릭 
	 * @return the chk_ssp_click
	 */
	public String getChk_ssp_click() {
		return chk_ssp_click;
	}

	/**
	 * ssp 클릭
	 * @param chk_ssp_click the chk_ssp_click to set
	 */
	public void setChk_ssp_click(String chk_ssp_click) {
		this.chk_ssp_click = chk_ssp_click;
	}

}
