/*
 * Subclass of SearchRequester that runs the word and talk searches as tasks on androidannotations'
 * BackgroundExecutor, so the parent's request building starts off the caller's thread. Instances
 * come only from create, because the constructor is private. search(...) is inherited without an
 * override and still runs on the calling thread.
 */
package alib.wordcommon.search;

import android.content.Context;

import org.androidannotations.api.BackgroundExecutor;

public final class ThreadedSearchRequester extends SearchRequester
{
	private Context context;

	private ThreadedSearchRequester(Context context) {
	    this.context = context;
	    init();
	  }

  public static ThreadedSearchRequester create(Context context) {
	    return new ThreadedSearchRequester(context);
	  }

	@Override
	void searchWords(final String qs, final int p, final SearchDrawerFragment.SearchCallback callback) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					ThreadedSearchRequester.super.searchWords(qs, p, callback);
				} catch (Throwable e) {
					// Any Throwable from the parent call goes to the default uncaught exception
					// handler, along with the worker thread it was thrown on.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}
	@Override
	void searchTalks(final String qs, final int p, final SearchDrawerFragment.SearchCallback callback) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					ThreadedSearchRequester.super.searchTalks(qs, p, callback);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}
	  
	private void init()
	{
		  
	}
}
