/*
 * Sends Google Analytics events to a tracker, resolving category, action and label from string
 * resource ids when needed.
 */
package lib.core.util;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import lib.core.advertisement.R;
import lib.core.app.BaseApplication;

public class Analytics {
	/**
	 * Does nothing unless app is a BaseApplication, whose shared tracker receives an event with
	 * the ga_action_click action.
	 */
	public static final void trackClick(Application app, int category, int label){
		if (app instanceof BaseApplication) {
			Tracker tracker = ((BaseApplication)app).getTracker();
			Analytics.sendEventWithResources(tracker, app, category, R.string.ga_action_click, label);
		}
	}

	/**
	 * Each id is resolved with getString, so an unknown id throws.
	 */
	public static final void sendEventWithResources(Tracker tracker, Context app, int category, int action, int label){
		Analytics.sendEvent(tracker, app.getString(category), app.getString(action), app.getString(label));
	}

	public static final void sendEvent(Tracker tracker, String category, String action, String label){
		tracker.send(new HitBuilders.EventBuilder()
				.setCategory(category)
				.setAction(action)
				.setLabel(label)
				.build());
	}

}
