/*
 * Tracks how much of one view is on screen and reports visibility changes and a delayed impression
 * to a listener. request stores the view, and check resets state, creates a handler and registers
 * a scroll listener. The first call and each scroll event go through visibleCheck, which posts
 * getViewPercentCheck after initCheckTime. That method computes the visible percentage, calls
 * visible or hide only when the status changed, and starts or cancels the impression timer
 * depending on whether the percentage reaches impressionCheckPercent. The listener is called
 * without a null check, so it must be set before request.
 */
package com.mz.common.utils;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.adsdk.core.SdkHelper;
import com.adsdk.core.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Webview가 화면으로 비춰졌을때의 컨트롤러
 *
 */
public class Viewability { 
	public interface ViewAbleListener {
		void visible(int percent);
		void hide();
		void impression();
	}
	/**
	 * checkHandler and checkRunnable drive the delayed visibility checks and are cleared by stop;
	 * impCheckHandler and impCheckRunnable drive the single pending impression timer.
	 */
	private Handler checkHandler;
	private Runnable checkRunnable;
	private Handler impCheckHandler;
	private Runnable impCheckRunnable;
	private Context ctx;
	private View checkView;
	private ViewTreeObserver viewTreeObserver;
	private ViewTreeObserver.OnScrollChangedListener onScrollChangedListener;
	/**
	 * Total dwell time in milliseconds; each check already waits initCheckTime, so the timer waits
	 * only the difference, which with the defaults is 1000 - 500 = 500 ms after the check that
	 * first saw 50% or more.
	 */
	private long impressionCheckTime = 1000;
	private long impressionCheckPercent = 50;
	private long initCheckTime = 500;
	private long viewLoadingTime = 0;
	private boolean isImpression = false;
	/**
	 * oldStatus and oldPercent hold the last reported state, so repeated checks with the same
	 * result neither re-notify the listener nor restart the timer.
	 */
	private int oldPercent = -1;
	private String oldStatus = "none";
	private ViewAbleListener viewAbleListener;
	/**
	 * Cleared by stop; getViewPercentCheck returns -1 while it is false, so a check still posted
	 * after stop does nothing.
	 */
	private boolean isStart = false;
	
	public Viewability(Context ctx ){
		Logger.d("Viewability init");
		this.checkHandler = null;
		this.checkRunnable = null;
		this.ctx = ctx;
		this.stop();
		this.checkView = null;
		// new Handler() binds to the Looper of the constructing thread, so the object must be
		// built on a thread with a Looper, normally the main thread.
		this.impCheckHandler = new Handler();
	}
	
	public void setViewLoadingTime( long viewLoadingTime ){
		this.viewLoadingTime = viewLoadingTime;
	}
	
	public ViewAbleListener getViewAbleListener() {
		return viewAbleListener;
	}
	public void setViewAbleListener(ViewAbleListener viewAbleListener) {
		this.viewAbleListener = viewAbleListener;
	}
	public void setImpressionCheckTime(long impressionCheckTime) {
		this.impressionCheckTime = impressionCheckTime;
	}
	//멤버변수를 GC에 넘겨줌
	public void destroy(){
		Logger.d("Viewability destroy");
		this.stop();
		this.impressionDestroy();
	}
	
	public void request( View view ){
		Logger.d("Viewability request");
		// The view should already be attached, since visibleCheck stops tracking at once when the
		// view has no parent.
		this.checkView = view;
		this.check();
	}
	
	/**
	 * Used only in log lines.
	 */
	private String getCurrentTime(){
		String time_stamp = "";
		SimpleDateFormat df;
		df = new SimpleDateFormat("yyyy_MM-dd-HH-mm-ss");
		Date currentTime = new Date();
		time_stamp = df.format(currentTime.getTime());
		return time_stamp;
	}
	
	private void impressionDestroy(){
		if( impCheckRunnable != null ){
			Logger.e( "IMPRESSION DESTROY" );
			impCheckHandler.removeCallbacks(impCheckRunnable);
			impCheckRunnable = null;
		}
		// Leaving hide here makes the next visible check differ from the stored status, so the
		// listener hears visible again even at an unchanged percentage.
		oldStatus = "hide";
	}
	private void stop() {
		Logger.d("Viewability  stop");
		isStart = false;
		if (checkHandler != null) {
			checkHandler.removeCallbacks(checkRunnable);
		}
		checkRunnable = null;
		checkHandler = null;
		if( checkView!=null ){
			viewTreeObserver = checkView.getViewTreeObserver(); 
			viewTreeObserver.removeOnScrollChangedListener(onScrollChangedListener); 
			onScrollChangedListener = null;
			viewTreeObserver = null; 
		}
	}
	
	private void check() {
		Logger.d("Viewability  check");
		// Stopping first cancels the previous handler's pending check and removes the earlier
		// scroll listener before a new one is added.
		this.stop();
		isStart = true;
		checkHandler = new Handler();
		visibleCheck();
		// stop nulls viewTreeObserver whenever checkView is set, so this branch runs on each check
		// and registers one new listener.
		if( viewTreeObserver == null ){
			viewTreeObserver = checkView.getViewTreeObserver(); 
			onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener(){
				@Override
				public void onScrollChanged() {
					visibleCheck();
				}
			};
			viewTreeObserver.addOnScrollChangedListener(onScrollChangedListener);
		}
	}
	
	private void impressionCheck( ){
		// Cancelling first restarts the timer, so at most one impression runnable is pending at a
		// time.
		impressionDestroy();
		if( impCheckRunnable == null ){
			impCheckRunnable = new Runnable(){
				public void run() {
					Logger.e( "------> IMP TRY CURRENT TIME " + getCurrentTime() );
					if( getViewAbleListener() != null ){
						// isImpression is read again when the timer fires, and impression is
						// reported only if the view is still over the threshold and the app is in
						// the foreground.
						if( isImpression ){
							if( SdkHelper.isForeground( ctx ) ){
								Logger.e( "-----------> IMP SHOUT CURRENT TIME " + getCurrentTime() );
								getViewAbleListener().impression();
							} else {
								Logger.e( "-----------> BACKROUND CURRENT TIME " + getCurrentTime() );
							}
						} else {
							Logger.e( "-----------> IMP FAIL CURRENT TIME " + getCurrentTime() );
						}
					}
					// Cleared after running so the next impressionCheck can schedule a new timer.
					impCheckRunnable = null;
				}
            };
            
            Logger.d("berfore viewLoadingTime : " + viewLoadingTime );
            Logger.d("berfore viewLoadingTime impressionCheckTime: " + impressionCheckTime );
            long delay = 0;
            // A negative difference is clamped to 0, e.g. impressionCheckTime 300 with
            // initCheckTime 500 posts the timer immediately.
            if( this.impressionCheckTime >= this.initCheckTime ){
            	delay = this.impressionCheckTime - this.initCheckTime;
            } else {
            	delay = 0;
            }

            Logger.d("viewLoadingTime : " + viewLoadingTime );
            Logger.d("viewLoadingTime impressionCheckTime: " + impressionCheckTime );
            impCheckHandler.postDelayed(impCheckRunnable, delay );
		}
	}

	public void visibleCheck(){
		// A missing or detached view ends tracking, including the scroll listener; request must be
		// called again to resume.
		if( checkView == null || checkView.getParent()==null ){
			Logger.e("visibleCheck stop");
			stop();
			return;
		}
		// Each scroll event posts another delayed check, so a burst of scrolling produces a burst
		// of checks initCheckTime later.
		if( checkHandler != null ){
			checkRunnable = new Runnable(){
				@Override
				public void run() {
					getViewPercentCheck();
				}
			};
			checkHandler.postDelayed(checkRunnable, initCheckTime);
		}
	}

	
	public int getViewPercentCheck(){
		if( !isStart ){
			Logger.e("---> isStart is false");
			return -1;
		}
		if( checkView != null ){
			if( checkView.getParent() != null ){
				Rect scrollBounds = new Rect();
	            ((View) checkView.getParent()).getHitRect(scrollBounds);
				// getLocalVisibleRect returns false when no part of the view is visible, which
				// leads to the hide branch below.
				if (checkView.getLocalVisibleRect(scrollBounds)) { 
					Log.d("MZ","IN!!!");
					if (checkView.isShown()) {
						Rect r = new Rect();
						checkView.getGlobalVisibleRect(r); 
						double visibleArea = r.width() * r.height(); 
						double totalArea = checkView.getWidth() * checkView.getHeight();
						// Example: a 200x100 view with a 200x60 visible rect gives 12000 / 20000 =
						// 60%, which reaches the default 50 and starts the timer; the cast
						// truncates, so 49.9% counts as 49.
						int percent = (int)(100.0 * visibleArea / totalArea);
						Logger.e("-> SHOW!!! [ VIEW : "+visibleArea+" / TOTAL"+totalArea+" ] / ( PER : "+percent+"% )");
						String status = oldStatus+"_"+oldPercent;
						String nStatus = "visible_"+percent;
						Logger.e( "status---> " + nStatus );
						Logger.e( "oldstatus---> " + status );
						// Compares strings such as "visible_60" with the previous "visible_60", so
						// only a change of percent or a return from hide reaches the listener.
						if( !nStatus.equals(status) ){
							getViewAbleListener().visible( percent );
							if( percent >= impressionCheckPercent ){
								isImpression = true;
								Logger.e( "--> IMP CATCH CURRENT TIME " + getCurrentTime() + " ( PER : "+percent+"% )" );
								impressionCheck();
							} else {
								if( isImpression ){
									Logger.e( "---------------------------------------> IMPRESSION CANCEL! " );
								}
								isImpression = false;
								impressionDestroy();
							}
						}
						oldStatus = "visible";
						oldPercent = percent;
						return percent; 
					} else { 
						Logger.e("---> checkView no show");
						// hide is reported once per hidden spell; setting oldPercent to -1 makes
						// the next visible state always count as a change.
						if( !"hide".equals(oldStatus) ){
							Logger.e("---> HIDE");
							getViewAbleListener().hide();
						}
						oldStatus = "hide";
						oldPercent = -1;
					} 
            } else {
            	if( !"hide".equals(oldStatus) ){
					getViewAbleListener().hide();
				}
            	oldStatus = "hide";
            	oldPercent = -1;
            } 
			} else {
				Logger.e("---> checkviewParent is null");
			}
		} else {
			Logger.e("---> checkview is null");
		}
		// -1 means no percentage was measured: tracking not started, view missing or detached, or
		// view hidden.
		return -1; 
	}

}
