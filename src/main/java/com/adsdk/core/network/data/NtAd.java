/*
 * Holds one ad from a response on top of NtBase's version and error code, with every field as a
 * string. Fields start as "", with width and height starting as "0". The exceptions are sspClick,
 * which starts null, and chkSspClick, which starts as Flags.DISABLED. clearAd resets the base
 * fields through NtBase.clear and then every field here, so one instance can be reused between
 * responses. After clearAd, sspClick is "" rather than null.
 */
package com.adsdk.core.network.data;

public class NtAd extends NtBase implements AdData2 {
	private String adPdAttr="";
	private String codeType="";
	private String imgPath="";
	private String landingUrl="";
	private String width="0";
	private String height="0";

	private String sspImp="";
	private String dspImp="";
	
	private String sspClick;
	
	/**
	 * Meant to hold one of the Flags strings, but setChkSspClick stores any string without
	 * checking it.
	 */
	private String chkSspClick = Flags.DISABLED;
	private String dspClick="";
	
	private String html="";
	
	private String bgColor="";
	
	private String adm="";
	
    /**
     * Calls super.clear() first so that version and error code are reset along with the ad fields.
     * Width and height go back to "0", matching their values at construction.
     */
    public void clearAd() {
    	super.clear();
        setAdPdAttr ("");
        setCodeType ("");
        setImgPath ("");
        setLandingUrl ("");
        setWidth ("0");
        setHeight ("0");
        setSspImp ("");
        // Resets to the literal "0", which is the same text as Flags.DISABLED.
        setChkSspClick ("0");
        setDspImp ("");
        setSspClick ("");
        setDspClick ("");
        setHtml("");
        setBgColor("");
        setAdm("");
    }
	
	
	/**
	 * Starts from NtBase's dump, so version and error_code come first. Each line after that starts
	 * with a space and ends with a newline.
	 */
	public String toString() {
		StringBuilder sBuffer = new StringBuilder(super.toString());
		sBuffer.append( " ad_pd_attr : " + this.adPdAttr + "\n");
		sBuffer.append( " code_type : " + this.codeType + "\n");
		sBuffer.append( " img_path : " + this.imgPath + "\n");
		sBuffer.append( " landing_url : " + this.landingUrl + "\n");
		sBuffer.append( " width : " + this.width + "\n");
		sBuffer.append( " height : " + this.height + "\n");
		sBuffer.append( " ssp_imp : " + this.sspImp + "\n");
		sBuffer.append( " chk_ssp_click : " + this.getChkSspClick() + "\n");
		sBuffer.append( " dsp_imp : " + this.dspImp + "\n");
		sBuffer.append( " ssp_click : " + this.sspClick + "\n");
		sBuffer.append( " dsp_click : " + this.dspClick + "\n");
		sBuffer.append( " html : " + this.html + "\n");
		sBuffer.append( " bg_color : " + this.bgColor + "\n");
		sBuffer.append( " adm : " + this.adm + "\n");

		return sBuffer.toString();
		
	}
	
	
	
	public String getAdPdAttr() {
		return adPdAttr;
	}



	public void setAdPdAttr(String adPdAttr) {
		this.adPdAttr = adPdAttr;
	}



	public String getCodeType() {
		return codeType;
	}



	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}



	public String getImgPath() {
		return imgPath;
	}



	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}



	public String getLandingUrl() {
		return landingUrl;
	}



	public void setLandingUrl(String landingUrl) {
		this.landingUrl = landingUrl;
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



	public String getSspImp() {
		return sspImp;
	}



	public void setSspImp(String sspImp) {
		this.sspImp = sspImp;
	}



	public String getDspImp() {
		return dspImp;
	}



	public void setDspImp(String dspImp) {
		this.dspImp = dspImp;
	}


	public String getSspClick() {
		return sspClick;
	}

	/**
	 * Stores the value as given. Until this or clearAd runs, sspClick is null and prints as
	 * "ssp_click : null".
	 */
	public void setSspClick(String clickUrl) {
		this.sspClick = clickUrl;
	}



	public void setDspClick(String clickUrl) {
		this.dspClick = clickUrl;
	}
	
	public String getDspClick() {
		return dspClick;
	}

	
	public void setHtml(String html) {
		this.html=html;	
	}
	
	public String getHtml() {
		return this.html;
	}
	
	public void setBgColor(String bgColor) {
		this.bgColor=bgColor;	
	}
	
	public String getBgColor() {
		return this.bgColor;
	}
	
	public void setAdm(String adm) {
		this.adm = adm;
	}

	public String getAdm() {
		return this.adm;
	}



	public void setChkSspClick(String chkSspClick) {
		this.chkSspClick = chkSspClick;
	}



	public String getChkSspClick() {
		return chkSspClick;
	}


	/**
	 * Flag strings for chkSspClick, where ENABLED is "1" and DISABLED is "0". DISABLED also
	 * supplies the starting value of chkSspClick for each new NtAd.
	 */
	public static class Flags{
		public static String ENABLED = "1";
		public static String DISABLED = "0";
	}
}
