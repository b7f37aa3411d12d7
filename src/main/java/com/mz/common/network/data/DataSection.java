package com.mz.common.network.data;

/**
 * One section of a response. It holds the publisher, media and section numbers, the ad count as a
 * string as received, and the ad list.
 */
public class DataSection implements IData {

    /**
     * Publisher 번호
     */
    private String publisher_no;

    /**
     * 매체 번호
     */
    private String media_no;

    /**
     * 섹션 번호
     */
    private String section_no;

    /**
     * 광고 정보 개수
     */
    private String ad_count;

    /**
     * 광고 리스트
     */
    private DataListAD listAD;

    public DataSection(String publisher_no, String media_no, String section_no, String ad_count, DataListAD listAD) {
        setPublisher_no(publisher_no);
        setMedia_no(media_no);
        setSection_no(section_no);
        setAd_count(ad_count);
        setListAD(listAD);
    }

    /**
     * With this constructor every field stays null. Only clear() sets the strings to "".
     */
    public DataSection() {
    }

    /**
     * clear
     */
    @Override
    public void clear() {
        setPublisher_no("");
        setMedia_no("");
        setSection_no("");
        setAd_count("");
        // The list is emptied in place rather than replaced, so anyone holding the same DataListAD
        // sees it empty. A null list stays null.
        if (getListAD() != null) {
            getListAD().clear();
        }
    }

    /**
     * toString
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DataSection {\n");
        builder.append("publisher_no : " + publisher_no + "\n");
        builder.append("media_no : " + media_no + "\n");
        builder.append("section_no : " + section_no + "\n");
        builder.append("ad_count : " + ad_count + "\n");
        // The listAD line is left out entirely when there is no list.
        if (getListAD() != null) {
            builder.append("listAD : " + getListAD().toString() + "\n");
        }
        builder.append("}\n");
        return builder.toString();
    }

    /**
     * Publisher 번호
     * 
     * @return the publisher_no
     */
    public String getPublisher_no() {
        return publisher_no;
    }

    /**
     * Publisher 번호
     * 
     * @param publisher_no
     *            the publisher_no to set
     */
    public void setPublisher_no(String publisher_no) {
        this.publisher_no = publisher_no;
    }

    /**
     * 매체 번호
     * 
     * @return the media_no
     */
    public String getMedia_no() {
        return media_no;
    }

    /**
     * 매체 번호
     * 
     * @param media_no
     *            the media_no to set
     */
    public void setMedia_no(String media_no) {
        this.media_no = media_no;
    }

    /**
     * 섹션 번호
     * 
     * @return the section_no
     */
    public String getSection_no() {
        return section_no;
    }

    /**
     * 섹션 번호
     * 
     * @param section_no
     *            the section_no to set
     */
    public void setSection_no(String section_no) {
        this.section_no = section_no;
    }

    /**
     * 광고 정보 개수
     * 
     * @return the ad_count
     */
    public String getAd_count() {
        return ad_count;
    }

    /**
     * 광고 정보 개수
     * 
     * @param ad_count
     *            the ad_count to set
     */
    public void setAd_count(String ad_count) {
        this.ad_count = ad_count;
    }

    /**
     * 광고 리스트
     * 
     * @return the listAD
     */
    public DataListAD getListAD() {
        return listAD;
    }

    /**
     * 광고 리스트
     * 
     * @param listAD
     *            the listAD to set
     */
    public void setListAD(DataListAD listAD) {
        this.listAD = listAD;
    }
}
