package com.mz.common.downloadmanager;

public interface DownloadResultListener {

	
	/**
	 * 다운로드 매니저 상태 
	 * 
	 * 4. 다운로드 요청
	 * 5. 이미 데이타가 존재 함 
	 * 6. 다운로드 기한 만료 
	 * 
	 * @param state
	 */
	public void downloadManager(int state);

	
	/**
	 * Passed to DownloadThread.setListener together with the state listener.
	 */
	public void downloadResult(int state);
	
}
