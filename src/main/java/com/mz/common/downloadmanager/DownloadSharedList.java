/*
 * Stores one string, the serialized download list, under a single key in a private preferences
 * file whose name the caller chooses, and reads, removes or wipes it.
 */
package com.mz.common.downloadmanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.adsdk.core.Logger;

public class DownloadSharedList {

	public static final class KEY{
		public static final String DOWNLOADLIST = "downloadlist";
	}
	
	
	private String saveFileName = "downloadsharedlist";
	private Context context;
	
	public DownloadSharedList(Context _context, String _sharedFileName) {
		this.context = _context;
		// The caller's name replaces the default, so managers given different names keep separate
		// records.
		this.saveFileName = _sharedFileName;
	}
	
	/**
	 * 문서파일str을 쉐어드에서 get
	 * @return
	 */
	public String getDownload(){
		String download;
		SharedPreferences appInfo = context.getSharedPreferences(saveFileName, Context.MODE_PRIVATE);
		// Returns "" when nothing has been saved, which DownloadJson treats as an empty list.
		download = appInfo.getString(KEY.DOWNLOADLIST, "");
		
		return download;
	}

	/**
	 * 문서파일str을 쉐어드에 save
	 * 
	 * @param download
	 */
	public void saveDownload(String download){
		SharedPreferences appInfo = context.getSharedPreferences(saveFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = appInfo.edit();
		editor.putString(KEY.DOWNLOADLIST, download);
		// commit writes synchronously, so a read right after saving sees the new value.
		editor.commit();
		
		Logger.d("문서파일 저장 : " + download);
	}
	
	/**
	 * 파일 리스트를 쉐어드에서 제거
	 */
	public void removeDownloadList(){
		SharedPreferences appInfo = context.getSharedPreferences(saveFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = appInfo.edit();
		editor.remove(KEY.DOWNLOADLIST);
		editor.commit();
		
		Logger.d("문서파일 리스트 제거");
	}
	
	/**
	 * 쉐어드의 모든 데이터를 제거
	 */
	public void removeAllDownloadList(){
		SharedPreferences appInfo = context.getSharedPreferences(saveFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = appInfo.edit();
		// Unlike removeDownloadList, this clears every key in the file.
		editor.clear();
		editor.commit();
		Logger.d("문서파일 모두 제거");
	}
	
}
