/*
 * Serializes the list of downloaded files to a JSON string and parses it back. Each saved document
 * is stamped with the current date, time and epoch milliseconds so callers can later judge how old
 * it is. make builds a root object holding a "downloadlist" array of name, start and end entries
 * plus the three stamps, and get and the two getters read them back. Every method that parses or
 * builds JSON catches its own exceptions and falls back to an empty string, an empty list or "0"
 * instead of throwing. A corrupt or absent document therefore looks the same as no document.
 */
package com.mz.common.downloadmanager;

import android.content.Context;

import com.adsdk.core.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadJson {

	/**
	 * Separator used in the date and time stamps; requestHour splits on it, so changing it here
	 * changes both the writer and the reader.
	 */
	public static final String DATEGUBUN = "^";
	public static final class KEY{
		public static final String DOWNLOADLIST = "downloadlist";
		public static final String FILENAME = "filename";
		
		/**
		 * 파일 시작 날짜
		 */
		public static final String FILESTARTDATE = "fileStartDate";
		/**
		 * 파일 종료 날짜
		 */
		public static final String ENDTIME = "endtime";
		public static final String FILEENDDATE = "fileEndDate";
		
		/**
		 * 수정 날짜
		 */
		public static final String MODIFIEDDATE = "modifieddate";
		/**
		 * 수정 시간
		 */
		public static final String MODIFIEDTIME = "modifiedtime";
		/**
		 * 수정 날짜(mills)
		 */
		public static final String MODIFIEDMILLIS = "modifiedmillis";
	}

	private Context context;

	public DownloadJson(Context context){
		setContext(context);
	}

	/**
	 * Returns "" for a null or empty list, so saving an emptied list stores no stamps and later
	 * stamp lookups report "0".
	 */
	public String make(ArrayList<FileData> list){
		String json = "";
		try {
			if (list != null && list.size() > 0) {
				JSONObject rootJson = new JSONObject();
				JSONObject itemJson;
				JSONArray listJson = new JSONArray();

				for (int i = 0; i < list.size(); i++) {
					FileData data = list.get(i);
					itemJson = new JSONObject();

					itemJson.put(KEY.FILENAME, data.getFileName());
					itemJson.put(KEY.FILESTARTDATE, data.getStartDate());
					itemJson.put(KEY.FILEENDDATE, data.getEndDate());

					listJson.put(itemJson);
				}
				rootJson.put(KEY.DOWNLOADLIST, listJson);

				// The stamps are taken at the moment of each save, so every call refreshes them;
				// the stored millis therefore mark the most recent save, not the first one.
				rootJson.put(KEY.MODIFIEDDATE, modifideDate());
				rootJson.put(KEY.MODIFIEDTIME, modifideTime());
				rootJson.put(KEY.MODIFIEDMILLIS, modifideMillis());

				json = rootJson.toString();
			}
		} catch (JSONException e) {
			if (Logger.enabled) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			if (Logger.enabled) {
				e.printStackTrace();
			}
		}
		
		Logger.d("JSON : " + json);
		
		return json;
	}
	
	
	/**
	 * Returns an empty list for null, empty or malformed input; if an entry fails part way
	 * through, the entries parsed before it are kept.
	 */
	public ArrayList<FileData> get(String json){
		ArrayList<FileData> list = new ArrayList<FileData>();
		
		if (json != null && !"".equals(json)) {
			try {
				JSONObject jObj = new JSONObject(json);
				JSONArray listJson = jObj.getJSONArray(KEY.DOWNLOADLIST);
				
				int length = listJson.length(); 
				for (int i = 0; i < length; i++) {
					JSONObject itemJson = listJson.getJSONObject(i);
					FileData data = new FileData();
					
					data.setFileName(itemJson.getString(KEY.FILENAME));
					data.setStartDate(itemJson.getString(KEY.FILESTARTDATE));
					data.setEndDate(itemJson.getString(KEY.FILEENDDATE));
					
					list.add(data);
				}
			} catch (JSONException e) {
				if (Logger.enabled) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				if (Logger.enabled) {
					e.printStackTrace();
				}
			}
		}
		
		return list;
	}
	


	public String getModifiedDateMills(String json) {

		String ret = "0";
		if (json != null && !"".equals(json)) {
			try {
				JSONObject jObj = new JSONObject(json);
				ret = jObj.getString(KEY.MODIFIEDMILLIS);
			} catch (JSONException e) {
				if (Logger.enabled) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				if (Logger.enabled) {
					e.printStackTrace();
				}
			}
		}

		return ret;
	}



	public String getModifiedTime(String json) {

		String ret = "0";

		try {
			JSONObject jObj = new JSONObject(json);
			ret = jObj.getString(KEY.MODIFIEDTIME);

		} catch (JSONException e) {
			if (Logger.enabled) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			if (Logger.enabled) {
				e.printStackTrace();
			}
		}

		return ret;
	}


	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}

	public String modifideDate(){
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy"+DATEGUBUN+"MM"+DATEGUBUN+"dd", Locale.getDefault());
		
		String date = simpleDate.format(calendar.getTime());
		return date;
	}

	public String modifideTime(){
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat simpleDate = new SimpleDateFormat("HH"+DATEGUBUN+"mm"+DATEGUBUN+"ss", Locale.getDefault());
		
		String date = simpleDate.format(calendar.getTime());
		return date;
	}
	
	public Long modifideMillis(){
		Calendar calendar = Calendar.getInstance();
		
		Long date = calendar.getTimeInMillis();
		return date;
	}
	
	/**
	 * Takes the hour from an "HH^mm^ss" string, e.g. "14^05^09" gives 14; an empty string splits
	 * to one empty part and yields 0, while a non-numeric first part throws NumberFormatException
	 * to the caller.
	 */
	public int requestHour(String time){
		int ret = 0;

		// The separator is escaped because split takes a regular expression and ^ is an anchor
		// there.
		String[] times = time.split("\\"+DATEGUBUN);
		if (times.length > 0) {
			// "HH^mm^ss" 형식에서 첫 항목이 시(hour)
			String hour = times[0];
			if (hour.trim().length() > 0) {
				ret = Integer.valueOf(hour.trim());
			}
		}

		return ret;
	}
}
