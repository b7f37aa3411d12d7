package com.mz.common.downloadmanager;

/**
 * DownloadListManger matches these values against DownloadThread.DOWNLOAD.SUCCESS and FAIL.
 */
public interface DownloadStateListener {

	/**
	 * @param state 0 : 실제 다운로드시 성공
	 * @param state 1 : 실제 다운로드시 실패
	 */
	public void downloadState(int state);
	
}
