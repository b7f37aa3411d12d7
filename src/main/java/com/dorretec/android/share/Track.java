/*
 * Fetches the SDK's configuration and package targeting list and stores them in AdPreferences.
 * Both request methods build a URL from UrlManager and ParamManager and pass it to send, which
 * runs it on an HttpAdTask. On success, send stores the response in result, runs the method's save
 * step, which reads result, and only then calls onTrackComplete; any other outcome goes to
 * onTrackError.
 */
package com.dorretec.android.share;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.adsdk.core.network.HttpAdTask;
import com.adsdk.core.network.data.AdData;
import com.adsdk.core.network.data.NtInitInfo;
import com.adsdk.core.network.data.NtPkgAgList;
import com.adsdk.core.network.data.Section;
import com.c.a.b.request.DefaultRequest;
import com.c.a.b.request.LinearRequest;
import com.c.a.b.request.Request;
import com.c.a.b.request.ResponseListener;
import com.dorretec.android.network.ParamManager;
import com.dorretec.android.network.UrlManager;
import com.mz.common.utils.AdPreferences;

/**
 * The SDK's config (init_info.srv: periods in seconds, ab_interval) and package target list (pkg_ag_list.srv),
 * kept in its preferences: "conf_period" / "pkg_target_period" as the epoch ms they run out, "pkg_flag",
 * "ab_interval", and "ad_group_no"+pub+media+sec for an ad group whose target package is installed.
 */
public class Track {

	public interface TrackCompleteListener {
		void onTrackComplete();

		void onTrackError(Request.ResultCode code);
	}

	public void requestConf(final Context ctx, String pub, String media, String sec, int mediaType, String codeType,
			final TrackCompleteListener listener) {
		try {
			// Only failures while building and starting the request are caught here; parsing in
			// the save step happens later, inside the response callback.
			String url = UrlManager.getInstance().urlPkgConf(ctx) + new ParamManager(ctx).getParamInitInfo();
			send(ctx, new LinearRequest(ctx, url, null), listener, new Runnable() {
				public void run() {
					NtInitInfo info = (NtInitInfo) result.getBody();
					long now = System.currentTimeMillis();
					// Periods arrive in seconds and are stored as the epoch millisecond they run
					// out: at now 1,000,000 with a period of "60", the stored value is 1,060,000.
					savePreferences(ctx, "conf_period", String.valueOf(now + Long.parseLong(info.getConfPeriod()) * 1000));
					savePreferences(ctx, "pkg_target_period", String.valueOf(now + Long.parseLong(info.getPkgTargetPeriod()) * 1000));
					savePreferences(ctx, "ab_interval", info.getAbInterval());
					// The flag is true only for the exact string "1"; any other value, null
					// included, stores false.
					new AdPreferences(ctx).setBoolean("pkg_flag", "1".equals(info.getPkgTargetUse()));
				}
			});
		} catch (Exception e) {
			listener.onTrackError(Request.ResultCode.CODE_ERROR);
		}
	}

	public void SendTagetRequest(final Context ctx, final String pub, final String media, String codeType,
			final TrackCompleteListener listener) {
		try {
			String url = UrlManager.getInstance().urlPkgList(ctx) + new ParamManager(ctx).getParamPkgList(pub, media);
			send(ctx, new DefaultRequest(ctx, url, null), listener, new Runnable() {
				public void run() {
					NtPkgAgList list = (NtPkgAgList) result.getBody();
					for (int i = 0; i < list.getSectionList().size(); i++) {
						Section section = (Section) list.getSectionList().get(i);
						for (int j = 0; j < section.getAds().size(); j++) {
							AdData ad = (AdData) section.getAds().get(j);
							// Each matching ad writes its group number under one key per section,
							// so when several match, the last one in the section's list is kept.
							if (isInstalled(ctx, ad.getPkgTargetList()))
								savePreferences(ctx, "ad_group_no" + pub + media + section.getSectionNo(), ad.getAdGroupNo());
						}
					}
				}
			});
		} catch (Exception e) {
			listener.onTrackError(Request.ResultCode.CODE_ERROR);
		}
	}

	/**
	 * Shared by both requests: set just before a save step runs and read by it.
	 */
	private Request result;

	private void send(Context ctx, final Request request, final TrackCompleteListener listener, final Runnable save) {
		request.setListener(new ResponseListener() {
			public void onConnection(Context context, Request.ResultCode code, Request r, Message message) {
				// A failed request never runs the save step, so stored values stay as they were.
				if (code != Request.ResultCode.NETWORK_SUCCESS) {
					listener.onTrackError(code);
					return;
				}
				result = r;
				save.run();
				listener.onTrackComplete();
			}

			public void onInternetNotSupport(Context context, Request r, Message message) {
				listener.onTrackError(Request.ResultCode.NETWORK_FAIL);
			}
		});
		new HttpAdTask(ctx, new Handler(), false, false).execute(request);
	}

	private static boolean isInstalled(Context ctx, String packages) {
		// The targets come as one string of package names separated by "^". A package counts only
		// if it has a launch intent, so installed packages without one do not match.
		for (String p : String.valueOf(packages).split("\\^")) {
			if (ctx.getPackageManager().getLaunchIntentForPackage(p) != null)
				return true;
		}
		return false;
	}

	/** Interval in seconds between two ads; "0" when none was set. */
	public String getInterval(Context ctx, String pub, String media, String sec, int mediaType, String codeType) {
		String interval = getPreferences(ctx, "ab_interval");
		// An empty stored value becomes "0"; the other parameters are not used.
		return "".equals(interval) ? "0" : interval;
	}

	public String getPreferences(Context ctx, String key) {
		return new AdPreferences(ctx).getString(key);
	}

	public void savePreferences(Context ctx, String key, String value) {
		new AdPreferences(ctx).setString(key, value);
	}

	public boolean getAppPreferencesBoolean(Context ctx, String key) {
		return new AdPreferences(ctx).getBoolean(key);
	}
}
