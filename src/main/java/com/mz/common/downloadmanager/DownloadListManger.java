/*
 * Keeps a size-limited cache of downloaded files in step with a persisted JSON list of their names
 * and validity windows, and decides per request whether to skip, reuse or download a file. create
 * loads the stored list on a background thread, then, once the worker reports ready, runs expiry
 * pruning, a resync against the files on disk, a weekly reset check and finally request. The
 * in-memory downloadlist, the preferences record and the worker's directory are meant to mirror
 * each other, and most changes rewrite the whole JSON record after touching the list. Results
 * arrive through Handler messages and listener callbacks rather than return values.
 */
package com.mz.common.downloadmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.adsdk.core.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * <pre>
 * 용  도 : 다운로드 매니저용
 * </pre>
 */
public class DownloadListManger {
	public static final String VERSION = "0.1"; 

	private Context context;

	private DownloadSharedList sharedList;
	private DownloadJson downloadJson;
	private DownloadThread downloadThread;

	private ArrayList<FileData> downloadlist;

	/**
	 * 리셋 간격 (일주일, mills)
	 */
	private long resetTime;
	
	/**
	 * 저장 파일 갯수 limit
	 */
	private int saveLimitCount = 5;
	
	/**
	 * 싱크로 다음+시간만큼 endDate를 산출하여 데이터를 만든다.
	 * (하루로만 동작)
	 */
	private int syncDay = 1;

	private Handler createHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
		}
	};

	public DownloadListManger(Context context, boolean _isLog) {
		// One week in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
		this.resetTime = 604800000L;
		this.downloadlist = new ArrayList<FileData>();
		
		Logger.enabled = _isLog;

		setContext(context);
	}


	/**
	 * Sets the maximum number of cached files used by overDataRemove; zero or negative values are
	 * ignored and the previous limit, 5 by default, stays.
	 */
	public void setTime(int _limit) {
		if (_limit > 0) {
			this.saveLimitCount = _limit;
		}
	}

	
	
	public void info() {
		Logger.d("★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆");
		Logger.d("   다운로드 매니져 버젼: "+VERSION);
		Logger.d("   리셋 시간 : (mills)" + resetTime);
		Logger.d("   파일 최대 저장 개수: (ea)" + saveLimitCount);
		Logger.d("★☆★☆★☆★☆★☆★☆★☆★☆★☆★☆");
	}

	/**
	 * 생성
	 * 
	 * @param url
	 * @param data 
	 * @param listener
	 * @param sharedFileName
	 */
	public void create(final String url, final FileData data, final DownloadResultListener listener, final String sharedFileName) {

		// 스레드 생성 완료
		final Handler handler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {

				// The worker is created here, after the background load below has filled
				// downloadlist; its ready callback then runs pruning, resync, the reset check and
				// the request in that order, each relying on the worker existing.
				downloadThread = new DownloadThread(context, new Handler(), new DownloadThread.OnReadyCompleteListener() {

					@Override
					public void OnReady() {
						endDateCheck();
						requsetSync();
						// reset only schedules its check on another thread, so request below goes
						// ahead without waiting for a possible cache wipe.
						reset();
						request(url, data, listener);
					}
				});

				super.dispatchMessage(msg);
			}
		}; 

		new Thread(new Runnable() {

			@Override
			public void run() {
				
				info();

				downloadJson = new DownloadJson(context);
				/**
				 * 다운로드 가 완료 한 리스트 
				 */
				sharedList = new DownloadSharedList(context, sharedFileName);
				String json = sharedList.getDownload();
				
				downloadlist = downloadJson.get(json);

				// Signals the handler created above; the plain Handler constructor binds it to the
				// calling thread's Looper, so create must be called from a thread that has one.
				handler.sendEmptyMessage(0);

			}
		}).start();
	}



	/**
	 * 종료일이 지났거나 없는 파일을 삭제한다.
	 */
	private void endDateCheck() {
		if (downloadlist != null) {
			Long today = Calendar.getInstance(Locale.getDefault()).getTimeInMillis();
			
			for (int i = 0; i < downloadlist.size(); i++) {
				FileData data = downloadlist.get(i);
				if (data.getEndDate() != null && !"".equals(data.getEndDate())) {
					// End dates are stored as epoch-millisecond strings; a non-numeric value
					// throws NumberFormatException here.
					Long endDate = Long.valueOf(data.getEndDate());
					if (today > endDate) {
						Logger.d("today > endDate");
						fileDelete(i);
						// fileDelete has removed this index, so stepping back keeps the next entry
						// from being skipped.
						i--;
					}
				}else{
					Logger.d("data.getEndDate() == null");
					fileDelete(i);
					i--;
				}
			}
		}
		
	}
	
	private void fileDelete(int index){
		// Each removal deletes the file from the worker's directory and rewrites the whole stored
		// record, so pruning n entries writes the record n times.
		FileData data = downloadlist.remove(index);
		//파일 데이터가 삭제됨
		Logger.d("fileDelete : " + data.toString());
		
		//파일 데이터와 리스트의 연결후 리스트에서 삭제
		downloadThread.removeFileFromDir(data.getFileName());
		
		//파일 삭제시 디버그
		downloadlistDebug();
		
		//json을 통해 쉐어드 데이터를 업데이트 하여 삭제됨.
		String json = downloadJson.make(downloadlist);
		sharedList.saveDownload(json);
	}
	
	/**
	 * downloadlist debug
	 */
	private void downloadlistDebug(){
		for (int i = 0; i < downloadlist.size(); i++) {
			Logger.d(i+" : "  + downloadlist.get(i).toString());
		}
		
	}

	/**
	 * 데이터와 실제 파일 리스트의 싱크를 확인한다.<br/>
	 * false면 싱크가 안맞은 경우 , true면 싱크가 맞는 경우 
	 */
	public boolean syncCheckFiletoList() {
		
		boolean isSuccess = false;
		// The sync holds only when the counts match and every name the worker lists is found in
		// downloadlist.
		int downloadListSize = downloadThread.downloadListSize();
		if (downloadlist.size() == downloadListSize) {
			
			ArrayList<String> list = downloadThread.getList();
			int countSearch = 0;
			for (int i = 0; i < list.size(); i++) {
				String fileName = list.get(i);
				
				int index = searchDataIndex(downloadlist, fileName);
				if (index >= 0 && index < downloadListSize) {
					countSearch++;
				}
				
			}
			
			if (countSearch == downloadListSize) {
				isSuccess = true;
			}
			
			if (isSuccess) {
				Logger.d("★파일리스트와 저장소 리스트 개수 및 파일 데이타 동일");
				
			} else {
				Logger.d("★파일리스트와 저장소 리스트 개수 및 파일 데이타 차이가 남");
			}

			Logger.d("★파일리스트와 저장소 리스트 개수 확인 : " + countSearch );
			
		}
		
		return isSuccess;
		
	}
	
	private int searchDataIndex(ArrayList<FileData> downloadlist, String fileName){
		int ret = -1;
		for (int i = 0; i < downloadlist.size(); i++) {
			FileData data = downloadlist.get(i);

			if (data.getFileName().equals(fileName)) {
				ret = i;
				break;
			}
		}
		
		return ret;
	}
	
	/**
	 * 싱크가 안맞은 경우 실제 파일 리스트로 다운로드데이터를 다시 맞추는 작업.
	 */
	public void requsetSync(){
		
		
		if (syncCheckFiletoList() == false) {
			Logger.d("   저장 파일 리스트와 실제 리스트가 싱크가 안맞아 싱크 작업 시작");
			ArrayList<String> fileList = downloadThread.getList();
			Logger.d(" fileList : " + fileList.size());
			//데이터 생성 
							
			Calendar calendar = Calendar.getInstance(Locale.getDefault());
			// Rebuilt entries get a fresh window: start is now and end is syncDay days later, e.g.
			// one day adds about 86,400,000 ms.
			long startDate = calendar.getTimeInMillis();
			calendar.setTime(new Date());
			calendar.add(Calendar.DAY_OF_YEAR, syncDay);	
			long endDate = calendar.getTimeInMillis();
			Logger.d("endDate : " + endDate);
			
			//기존 쉐어드 및 리스트를 삭제
			if (sharedList != null) {
				// This clears the whole preferences file, stamps included; the save below writes a
				// new record with fresh stamps, which also restarts the weekly reset clock.
				sharedList.removeAllDownloadList();
			}
			
			if (downloadlist != null) {
				downloadlist.clear();
			}
			
			//데이터 삽입
			for (int i = 0; i < fileList.size(); i++) {
				FileData data = new FileData();
				
				data.setFileName(fileList.get(i));
				data.setStartDate(String.valueOf(startDate));//날짜는 데이터 복원 시작일로 초기화
				data.setEndDate(String.valueOf(endDate));
				downloadlist.add(data);
				Logger.d("data : " + data.toString());
			}
			
			String json = downloadJson.make(downloadlist);
			Logger.d("json : " + json);
			sharedList.saveDownload(json);
			
		}
		
	}

	/**
	 * 일주일 간격으로 캐쉬 리스트와 캐쉬된 파일을 리셋 한다.
	 */
	public void reset() {
		
		isResetTime(new Handler(){
			
			@Override
			public void dispatchMessage(Message msg) {
				
				// isResetTime always posts a Boolean in obj, true once more than resetTime has
				// passed since the last save.
				boolean resetDue = ((Boolean)msg.obj).booleanValue(); 
				if (resetDue) {
					doReset();
				}
				
				super.dispatchMessage(msg);
			}
			
		});
		
	}

	public void doReset(){
		if (downloadThread != null) {
			Logger.d("   리셋 적용!");
			// Files are deleted on the worker's thread, and the stored record is cleared only
			// after its completion message arrives.
			downloadThread.removeFileAllFromDirInThread(new Handler(){
				
				@Override
				public void dispatchMessage(Message msg) {
					
					Logger.d("   리셋 완료");
					
					sharedList.removeAllDownloadList();
				}
				
			});
		}
		
	}

	/**
	 * 저장된 수정 시간의 시(hour)가 현재와 같으면 true
	 */
	public boolean isEffecTimeOther(){
		
		// With no stored time, or one that reads as "0", the method reports true.
		boolean isOver = true;
      
     String json = sharedList.getDownload();
      String journal = downloadJson.getModifiedTime(json);

      if(journal != null && !"".equals(journal) && !"0".equals(journal)) {

          journal.split("\\^");

         int journal_hour = downloadJson.requestHour(journal);

         String now = downloadJson.modifideTime();
         int now_hour = downloadJson.requestHour(now);
                
       int state = now_hour - journal_hour;
       if (state == 0) {
          isOver = true;
       } else {
           isOver = false;
       }

      }

		return isOver;
	}
	
	

	/**
	 * 다운로드 중지
	 */
	public void requestCancel() {
		if (downloadThread != null) {
			downloadThread.requestCancel();
		}
	}

	/**
	 * 저장 리스트에 개수 체크 
	 */
	private void overDataRemove(final Handler removeCompleteHandler) {
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {

				// Drops entries from the tail, where older entries end up because new and reused
				// ones go to index 0. With limit 5 and 6 entries, i=0 removes one (5 left) and i=1
				// removes another (4 left), leaving room for the file about to be added.
				if (downloadlist.size() >= saveLimitCount) {
					for (int i = 0; i < downloadlist.size(); i++) {
						if (downloadlist.size() >= saveLimitCount) {
							FileData data = downloadlist.remove(downloadlist.size()-1);
							downloadThread.removeFileFromDir(data.getFileName());
						}
					}
				}
				
				// The completion message is sent whether or not anything was removed, so request
				// always continues.
				removeCompleteHandler.sendEmptyMessage(0);
			}
		}).start();

	}


	public void request(String url, final FileData fileData, final DownloadResultListener listener) {

		final DownloadData data = new DownloadData();
		data.setUrl(url);
		data.setFileName(fileData.getFileName());
		data.setCreateDate(String.valueOf(Calendar.getInstance().getTimeInMillis()));

		downloadThread.setData(data);

		overDataRemove(new Handler(){
			
			@Override
			public void dispatchMessage(Message msg) {
				
				//파일 시작일 v 종료일 비교 start
				Long today = Calendar.getInstance(Locale.getDefault()).getTimeInMillis();
				Logger.d(" today :" + today);
				// The requested file's end date must be a numeric millis string; 0 means no
				// expiry, and any other value at or before now yields OVERDATE without touching
				// the worker.
				Long endDate = Long.valueOf(fileData.getEndDate());

				Logger.d(" endDate :" + endDate);

				if (endDate != 0L && today >= endDate) {
					listener.downloadManager(DownloadThread.RESULT.OVERDATE);
					Logger.d("   data enddate가 오늘보다 적음");
					
				} else {
					
					downloadThread.exists(new Handler() {
						
						@Override
						public void dispatchMessage(Message msg) {
							
							boolean fileExists  = (Boolean) msg.obj;
							
							if (fileExists) {
								listener.downloadManager(DownloadThread.RESULT.AREADY);
								
								new Thread(new Runnable() {
									
									@Override
									public void run() {
										int index = searchDataIndex(downloadlist, fileData.getFileName());
										// Index 0 is already at the front and -1 means the name is
										// not listed, so only a later entry is moved to the front
										// and the record saved.
										if (index > 0) {
											downloadlist.remove(index);
											downloadlist.add(0, fileData);
											
											Logger.d("   파일 존재하지만, 인덱스가 처리가 필요 ("+index+"-->0 이동 )");
											
											String json = downloadJson.make(downloadlist);
											sharedList.saveDownload(json);
											
											downloadThread.fileDebug("   ☆ 이동 후 파일리스트 : ");

										}
										
									}
								}).start();
								
								
							} else {
								// DOWNLOAD is reported before the transfer starts; the entry is
								// added to the front and saved only on SUCCESS, so a failed
								// download leaves the list unchanged.
								listener.downloadManager(DownloadThread.RESULT.DOWNLOAD);
								downloadThread.setListener(listener, new DownloadStateListener() {

									@Override
									public void downloadState(int state) {

										switch (state) {
										case DownloadThread.DOWNLOAD.SUCCESS:
											//파일 리스트 업데이트
											Logger.d("   다운로드 파일 없음 다운로드 완료");

											Logger.d("   addFile--> : " + fileData.toString());

											new Thread(new Runnable() {

												@Override
												public void run() {

													downloadlist.add(0, fileData);

													String json = downloadJson.make(downloadlist);
													sharedList.saveDownload(json);

													downloadThread.fileDebug("   ☆ 추가 후 파일리스트 : ");

												}
											}).start();

											break;
										case DownloadThread.DOWNLOAD.FAIL:
											Logger.d("   다운로드 파일 없음 다운로드 실패");
											break;
										}

									}
								});
								
								downloadThread.start();
							}
							
							
							super.dispatchMessage(msg);
						}
						
					});
				}
				//파일 시작일 v 종료일 비교 end
				
				
			}
		});
		

	}



	public void isResetTime(final Handler handler) {
		
		new Thread(new Runnable() {
			@Override
			public void run() {

				boolean reset = false;

				String json = sharedList.getDownload();
				String journal = downloadJson.getModifiedDateMills(json);

				// A missing or unreadable stamp comes back as "0", which means no reset; e.g. a
				// stamp 8 days old gives about 691,200,000 ms elapsed, above the 604,800,000
				// limit, so reset is true.
				if (journal != null && !"".equals(journal) && !"0".equals(journal)) {
					Long journalMills = Long.valueOf(journal);
					Long elapsedMillis = downloadJson.modifideMillis()-journalMills;

					if (elapsedMillis > resetTime) {
						reset = true;
					}

				}

				Message m = new Message();
				m.obj = Boolean.valueOf(reset);

				handler.sendMessage(m);

			}
		}).start();
	}
	

	public String downloadFileName(){

		return downloadThread.requestUrlForString().trim();
	}
	


	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}

}
