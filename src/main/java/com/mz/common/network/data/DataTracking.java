package com.mz.common.network.data;

/**
 * 동영상 광고 트렉킹 데이터. 
 *
 */
public class DataTracking implements IData {

	/**
	 * 동영상 상태 
	 */
	private String event = "";
	
	/**
	 * 큐티타임
	 */
	private String offset = "";
	
	/**
	 * 트렉킹 API
	 */
	private String event_traking = "";
	
	/**
	 * 큐티타임 체크 값
	 */
	private boolean isCheck = false;
	/**
	 * API 호출 체크
	 */
	private boolean isSend = false;
	
	/**
	 * Restores the same state as a new instance: empty strings and both flags false. A cleared
	 * entry therefore reads as neither checked nor sent.
	 */
	@Override
	public void clear() {
		event = "";
		offset = "";
		event_traking = "";
		isCheck = false;
		isSend = false;
	}

	public DataTracking() {  }
	
	
	/**
	 * event 
	 * @return the event
	 */
	public String getEvent() {
		return event;
	}

	/**
	 * event 
	 * @param event the event to set
	 */
	public void setEvent(String event) {
		this.event = event;
	}

	/**
	 * offset 
	 * @return the offset
	 */
	public String getOffset() {
		return offset;
	}

	/**
	 * offset 
	 * @param offset the offset to set
	 */
	public void setOffset(String offset) {
		this.offset = offset;
	}

	/**
	 * event_traking 
	 * @return the event_traking
	 */
	public String getEvent_traking() {
		return event_traking;
	}

	/**
	 * event_traking 
	 * @param event_traking the event_traking to set
	 */
	public void setEvent_traking(String event_traking) {
		this.event_traking = event_traking;
	}

	/**
	 * toString
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("DataTracking {\n");
		builder.append("event : " + event + "\n");
		builder.append("offset : " + offset + "\n");
		builder.append("event_traking : " + event_traking + "\n");
		builder.append("isSend : " + isSend + "\n");
		builder.append("isCheck : " + isCheck + "\n");
		builder.append("}\n");
		return builder.toString();
	}

	/**
	 * 큐티타이 체크 값
	 * @return the isCheck
	 */
	public boolean isCheck() {
		return isCheck;
	}

	/**
	 * 큐티타이 체크 값
	 * @param isCheck the isCheck to set
	 */
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	/**
	 * API 호출 체크
	 * @return the isSend
	 */
	public boolean isSend() {
		return isSend;
	}

	/**
	 * API 호출 체크
	 * @param isSend the isSend to set
	 */
	public void setSend(boolean isSend) {
		this.isSend = isSend;
	}
	
}
