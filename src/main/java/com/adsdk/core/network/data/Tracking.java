/*
 * Holds one tracking event: an event name, an offset and a URL, all strings starting as "", plus
 * check and send flags starting false. Setters store values as given. Nothing in this class
 * changes the flags on its own, so callers set them.
 */
package com.adsdk.core.network.data;

public class Tracking implements AdData2 {
	/** event */
	private String event = "";
	/** 이벤트 발생 시간 */
	private String offset = "";
	/** 이벤트에 대한 url */
	private String eventTracking = "";
	/** 이벤트 전송 체크 */
	private boolean check = false;
	/** 이벤트 전송 체크 */
	private boolean send = false;
	public String getEvent() {
		return event;
	}
	public void setEvent(String event) {
		this.event = event;
	}
	public String getOffset() {
		return offset;
	}
	public void setOffset(String offset) {
		this.offset = offset;
	}
	public String getEventTracking() {
		return eventTracking;
	}
	public void setEventTracking(String eventTracking) {
		this.eventTracking = eventTracking;
	}
	
	/**
	 * Prints send before check, and a value set to null prints as "null".
	 */
	public String toString() {
		String n = "DataTracking {\n";
		n += "event : " +this.event + "\n";
		n += "offset : " +this.offset + "\n";
		n += "event_traking : " +this.eventTracking + "\n";
		n += "isSend : " +this.send + "\n";
		n += "isCheck : " +this.check + "\n";
		n += "}\n";
		return n;
		
		
	}
	public boolean isCheck() {
		return check;
	}
	public void setCheck(boolean check) {
		this.check = check;
	}
	public boolean isSend() {
		return send;
	}
	public void setSend(boolean send) {
		this.send = send;
	}

	
}
