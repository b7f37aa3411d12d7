/*
 * Holds one video ad (MovieAD) as string fields for ids, timings, media file attributes and click
 * URLs, plus lists of impression and click-tracking URLs, DataTracking entries for tracking events
 * and breakaway, and DataVerification entries. The constructor creates every list, so the size,
 * add and clear paths can use them without null checks as long as no setter later stores null.
 * clear() empties those lists in place and resets every scalar field so one instance can be
 * reused, while toString() dumps the scalar fields first and then each list's entries under its
 * own heading.
 */
package com.mz.common.network.data;

import java.util.ArrayList;

/**
 * @ClassName: DataMovieAD.java
 * @description: 전면 동영상 광고(MovieAD) 데이터 모델 클래스
 */
public class DataMovieAD  implements IData{
    /**
     * ID
     */
    private String id;
    /**
     * 광고 순서 <AD sequence="1" id="ad_sample_video0.mp4">
     */
    private String sequence;
    /**
     * 단말기에 보여지는 버전
     */
    private String adsystem_version;
    /**
     * 광고 제목 <AdTitle>ad sample video0</AdTitle>
     */
    private String adtitle;
    /**
     * 서버에서 요청할 때 보낸 리퀘스트 아이디
     */
    private String requestid;
    /**
     * 오류 처리시 URL
     */
    private String error;    
    /**
     * 송출 처리시 URL
     */
    private ArrayList<String> impression;
    /**
     * 크리에이티브 아이디
     */
    private String creative_id;
    /**
     * 크리에이티브 순서
     */
    private String creative_sequence;
    /**
     * 스킵 처리 시간
     */
    private String skipoffset;
    /**
     * 광고 재생 시간
     */
    private String duration;
    /**
     * 영상을 선택했을 때 처리하는 URL
     */
    private String clickthrough;
    /**
     * 영상 선택 추적 시 보내야 하는 URL
     */
    private ArrayList<String> clicktracking;
    /**
     * 노출한 후에 보내는 클릭 추적 시간<hh:mm:ss:mmm> 
     */
    private String offset;
    /**
     * 동영상 재생 방식 ex.progressive
     */
    private String delivery;
    /**
     * 비디오 형식 : video/mp4, video/avi 등
     */
    private String type;
    /**
     * 비디오의 가로 사이즈
     */
    private String width;
    /**
     * 비디오의 세로 사이즈
     */
    private String height;
    /**
     * 비디오 비트레이트
     */
    private String bitrate;
    /**
     * 재생할 미디어 소스파일
     */
    private String mediafile_src;
    /**
     * 브레이크 어웨이 광고 정보 목록
     */
    private ArrayList<DataTracking> breakaway;
    /**
     * 동영상 추적 이벤트 목록 
     */
    private ArrayList<DataTracking> trackingList;
    /**
     * MediaFile, TrackingEvents를 감싸는 영역 재생 방법
     */
    private String linearType;
    /**
     * 뷰어빌리티 타임 설정
     */
    private long viewability_time;
    /**
     * 뷰어빌리티 동작 URL
     */
    private String viewability_imp_api;
    
    
    /**
     * OM SDK 관련 변수
     */
	private int isomsdk = 0;
    /**
     * Set here and again by the constructor through setVerificationList; toString checks it for
     * null, but clear, getVerificationSize and addVerification do not.
     */
    private ArrayList<DataVerification> verificationList = new ArrayList<>();

    
    /**
     * Creating the four lists here is what lets clear() and the tracking methods run on a fresh
     * instance; a field left null would make clear() throw NullPointerException.
     */
    public DataMovieAD() {
    	clicktracking = new ArrayList<String>();
    	impression = new ArrayList<String>();
    	trackingList = new ArrayList<DataTracking>();
    	breakaway = new ArrayList<DataTracking>();
        setVerificationList(new ArrayList<DataVerification>());
	}
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("DataMovieAD {\n");
		sb.append("id : ").append(id).append("\n");
		sb.append("sequence : ").append(sequence).append("\n");
		sb.append("adsystem_version : ").append(adsystem_version).append("\n");
		sb.append("adtitle : ").append(adtitle).append("\n");
		sb.append("requestid : ").append(requestid).append("\n");
		sb.append("error : ").append(error).append("\n");
		// impression and clicktracking are appended whole, so they print in ArrayList form such as
		// "[url1, url2]"; null scalar fields print as "null".
		sb.append("impression : ").append(impression).append("\n");
		sb.append("creative_id : ").append(creative_id).append("\n");
		sb.append("creative_sequence : ").append(creative_sequence).append("\n");
		sb.append("skipoffset : ").append(skipoffset).append("\n");
		sb.append("duration : ").append(duration).append("\n");
		sb.append("clickthrough : ").append(clickthrough).append("\n");
		sb.append("clicktracking : ").append(clicktracking).append("\n");
		sb.append("offset : ").append(offset).append("\n");
		sb.append("delivery : ").append(delivery).append("\n");
		sb.append("type : ").append(type).append("\n");
		sb.append("width : ").append(width).append("\n");
		sb.append("height : ").append(height).append("\n");
		sb.append("bitrate : ").append(bitrate).append("\n");
		sb.append("mediafile_src : ").append(mediafile_src).append("\n");
		sb.append("linearType : ").append(linearType).append("\n");
		sb.append("viewability_time : ").append(viewability_time).append("\n");
		sb.append("viewability_imp_api : ").append(viewability_imp_api).append("\n");
		sb.append("isomsdk : ").append(isomsdk).append("\n");
		sb.append("breakaway : "+"\n");
		// breakaway is read directly rather than through its getter; each entry goes on its own
		// line, and an empty or null list leaves only the heading.
		if(breakaway != null && breakaway.size() > 0) {
			for(int i=0; i<breakaway.size(); i++) {
				sb.append(breakaway.get(i).toString()+"\n");
			}
		}
		
		sb.append("trackingList : "+"\n");
		// trackingList is checked for null before trackingSize() is called, so a null list cannot
		// throw here.
		if(trackingList != null && trackingSize() > 0) {
			for(int i=0; i<trackingSize(); i++) {
				sb.append(getTrack(i).toString()+"\n");
			}
		}
		
		sb.append("verificationList : "+"\n");
		if(getVerificationList() != null && getVerificationSize() > 0) {
			for(int i=0; i<getVerificationSize(); i++) {
				sb.append(getVerification(i).toString()+"\n");
			}
		}
		
		return sb.append("}\n").toString();		
	}
	/**
	 * Lists are emptied in place rather than replaced, so any reference a caller took from
	 * getImpression, getClicktracking, getBreakaway or getVerificationList sees its entries vanish
	 * too; if a setter stored null in one of them, the matching step throws NullPointerException.
	 */
	@Override
	public void clear() {
		setId("");
		setSequence("");
		setAdsystem_version("");
		setAdtitle("");
		setRequestid("");
		setError("");
		getImpression().clear();
		setOffset("");
		setCreative_id("");
		setCreative_sequence("");
		setSkipoffset("");
		setDuration("");
		setClickthrough("");
		getClicktracking().clear();
		setOffset("");
		setDelivery("");
		setType("");
		setWidth("");
		setHeight("");
		setBitrate("");
		// The size checks only skip clearing lists that are already empty; they still call size(),
		// so a list set to null fails here as well.
		if(breakaway.size() > 0)
			getBreakaway().clear();
		if(trackingSize() > 0)
			trackingList.clear();
		if(getVerificationSize() > 0)
			getVerificationList().clear();
		setLinearType("");
		setViewability_time(0);
		setViewability_imp_api("");
		setMediafile_src("");
		setIsomsdk(0);
	}
	
    /**
     * Removes and returns the entry at index and shifts later entries down; an index outside 0 to
     * getVerificationSize()-1 throws IndexOutOfBoundsException.
     */
    public DataVerification removeVerification(int index) {
        return getVerificationList().remove(index);
    }
    
	/**
	 * trackingSize, getTrack, addTrack and removeTrack all work on trackingList directly and share
	 * its index order: events added first sit at the lowest indices.
	 */
	public int trackingSize() {
		return trackingList.size();
	}

	public DataTracking getTrack(int index) {
		return trackingList.get(index);
	}

	/**
	 * Returns the count after appending, e.g. 3 when two events were already held, which is the
	 * new entry's index plus one.
	 */
	public int addTrack(DataTracking data) {
		trackingList.add(data);
		return trackingSize();
	}
	
	public DataTracking removeTrack(int index) {
		return trackingList.remove(index);
	}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getAdsystem_version() {
        return adsystem_version;
    }

    public void setAdsystem_version(String adsystem_version) {
        this.adsystem_version = adsystem_version;
    }

    public String getAdtitle() {
        return adtitle;
    }

    public void setAdtitle(String adtitle) {
        this.adtitle = adtitle;
    }

    public String getRequestid() {
        return requestid;
    }

    public void setRequestid(String requestid) {
        this.requestid = requestid;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public ArrayList<String> getImpression() {
        return impression;
    }

    /**
     * Stores the given list itself rather than a copy; passing null makes clear() throw when it
     * empties the impressions.
     */
    public void setImpression(ArrayList<String> impression) {
        this.impression = impression;
    }

    public String getCreative_id() {
        return creative_id;
    }

    public void setCreative_id(String creative_id) {
        this.creative_id = creative_id;
    }

    public String getCreative_sequence() {
        return creative_sequence;
    }

    public void setCreative_sequence(String creative_sequence) {
        this.creative_sequence = creative_sequence;
    }

    public String getSkipoffset() {
        return skipoffset;
    }

    public void setSkipoffset(String skipoffset) {
        this.skipoffset = skipoffset;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getClickthrough() {
        return clickthrough;
    }

    public void setClickthrough(String clickthrough) {
        this.clickthrough = clickthrough;
    }

    public ArrayList<String> getClicktracking() {
        return clicktracking;
    }

    /**
     * Same reference rule as setImpression: the caller's list is kept and later emptied in place
     * by clear().
     */
    public void setClicktracking(ArrayList<String> clicktracking) {
        this.clicktracking = clicktracking;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getBitrate() {
        return bitrate;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public String getMediafile_src() {
        return mediafile_src;
    }

    public void setMediafile_src(String mediafile_src) {
        this.mediafile_src = mediafile_src;
    }

    public ArrayList<DataTracking> getBreakaway() {
        return breakaway;
    }

    /**
     * Stores the list as given; toString tolerates null here, but clear() calls breakaway.size()
     * and would throw.
     */
    public void setBreakaway(ArrayList<DataTracking> breakaway) {
        this.breakaway = breakaway;
    }

	public String getLinearType() {
		return linearType;
	}

	public void setLinearType(String linearType) {
		this.linearType = linearType;
	}
	
    public ArrayList<DataVerification> getVerificationList() {
        return verificationList;
    }

    public void setVerificationList(ArrayList<DataVerification> verificationList) {
        this.verificationList = verificationList;
    }

    /**
     * Counts through the getter, so it fails with NullPointerException if setVerificationList
     * stored null.
     */
    public int getVerificationSize() {
        return getVerificationList().size();
    }

    public DataVerification getVerification(int index) {
        return getVerificationList().get(index);
    }

    /**
     * Appends without checking for null or duplicates and returns the new size, e.g. 1 for the
     * first verification on a cleared instance.
     */
    public int addVerification(DataVerification mData) {
        getVerificationList().add(mData);
        return getVerificationSize();
    }

	public long getViewability_time() {
		return viewability_time;
	}
	/**
	 * A long kept apart from the string timing fields; clear() sets it to 0 and toString prints
	 * the raw number.
	 */
	public void setViewability_time(long viewability_time) {
		this.viewability_time = viewability_time;
	}
	public String getViewability_imp_api() {
		return viewability_imp_api;
	}
	public void setViewability_imp_api(String viewability_imp_api) {
		this.viewability_imp_api = viewability_imp_api;
	}
	public int getIsomsdk() {
		return isomsdk;
	}
	/**
	 * Starts at 0, is set back to 0 by clear(), and is printed as a plain number by toString.
	 */
	public void setIsomsdk(int isomsdk) {
		this.isomsdk = isomsdk;
	}
    
}
