/*
 * Application base class that sets up logging, analytics and, when configured, the Facebook SDK at
 * startup, and keeps remote app info as JSON. App info is read lazily from the cache database, or
 * built from defaults. It is replaced by responses from the timed fetch started with
 * scheduleFetchTask. getConfigValue reads settings from it, falling back to string resources.
 */
package lib.core.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.Timer;
import java.util.TimerTask;

import lib.core.base.R;
import lib.core.cache.CacheDatabase;
import lib.core.url.ClassListUrl;
import lib.core.util.JsonUtils;
import lib.core.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseApplication extends Application implements AppConfig {

	/**
	 * Null until onCreate runs; Prefs reads it through getContext.
	 */
	protected static Context appContext;
	
    /**
     * Checked on every timer tick; false skips fetches but keeps the timer running.
     */
    private boolean refreshEnabled = true;
	
    private Timer refreshTimer;

	@Override
	public void onCreate() {
		super.onCreate();

		Logger.setEnabled(false);

		appContext = getApplicationContext();

		getTracker();

        // Runs only when the bundled facebook_app_id resource is non-empty; activateApp may still
        // get a different id from cached app info.
        if ( !TextUtils.isEmpty(getString(R.string.facebook_app_id))){
            FacebookSdk.sdkInitialize(getApplicationContext());
            AppEventsLogger.activateApp(this, getConfigValue("facebook_app_id", R.string.facebook_app_id));
        }
	}

	public static Context getContext(){
		return appContext;
	}

	private Tracker tracker;

	public synchronized Tracker getTracker() {
		if (tracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			tracker = analytics.newTracker(R.xml.app_tracker);
		}
		return tracker;
	}

	/**
	 * Fallback app info: keyset holds the adParams last passed to scheduleFetchTask, ad comes from
	 * ad_order and house is "0"; a failure yields an empty object.
	 */
	protected JSONObject buildDefaultParams(){
		JSONObject params=null;
        
		try {
			params = JsonUtils.toJsonObject(new Object[][]{{"keyset", adParams}, {"ad", getString(R.string.ad_order)}, {"house", "0"}});
		} catch (JSONException e) {
			e.printStackTrace();
			params = new JSONObject();
		}
		return params;
	}

    @Override
    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    /**
	 * Schedules periodic fetching of the application info.
	 * Application info core://application/appinfo is updated.
	 * @param key class list key
	 * @param adParams ad key set used in the default application info
	 */
    @Deprecated
	protected void scheduleFetch(final String key, JSONObject adParams){
        scheduleFetchTask(key, adParams, true);
	}

	/**
	 * Cancels the previous timer so repeated calls never stack schedules. The Handler binds to the
	 * calling thread's Looper, so call this from a Looper thread; each fetch starts there.
	 */
	protected void scheduleFetchTask(final String key, JSONObject adParams, final boolean useClassUrl){
		cancelFetch();
		this.adParams = adParams;
        refreshTimer = new Timer();
        final Handler handler = new Handler();
        // Runs on the timer's thread, first after 300 ms and then every 30*60*1000 = 1,800,000 ms,
        // and only posts work to the handler.
        TimerTask refreshTask = new TimerTask() {
            @Override
            public void run() {
                if (!refreshEnabled) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        final String url;
                        // useClassUrl picks ClassListUrl's endpoint; otherwise the adCMS endpoint
                        // is used with the same key.
                        if (useClassUrl) {
                            url = new ClassListUrl(key).buildUrl();
                        } else {
                            url = String.format("https://api.service.example/adCMS/api/getClassList?key=%s", key);
                        }
                        AndroidNetworking.get(url)
                                .build()
                                .getAsJSONObject(new JSONObjectRequestListener() {
                                    @Override
                                    public void onResponse(JSONObject jsonObject) {
                                        onAppInfoLoaded(url, jsonObject);
                                    }

                                    @Override
                                    public void onError(ANError error) {
                                        error.printStackTrace();
                                    }
                                });
                    }
                });
            }
        };
        // every 30 minutes
        refreshTimer.schedule(refreshTask, 300, 30 * 60 * 1000L);
	}

	private void cancelFetch(){
		if (refreshTimer != null) {
			refreshTimer.cancel();
	        refreshTimer.purge();
		}
	}

	private JSONObject appInfo;

    private JSONObject adParams;

    /**
     * getInstance is paired with closeInstance in finally so the cache's open count stays balanced
     * even if reading throws.
     */
    private JSONObject loadAppInfo(){
		CacheDatabase cache = CacheDatabase.getInstance(this);
		try {
			JSONObject defaultObj = buildDefaultParams();
			return cache.getJson("core://application/appinfo", defaultObj);
		} finally {
			CacheDatabase.closeInstance();
		}
	}

	@Override
	public JSONObject getAppInfo() {
		if (appInfo == null) {
			appInfo = loadAppInfo();
		}
		return appInfo;
	}

	/**
	 * Any non-null response replaces the in-memory app info, but only one with a non-empty ad
	 * field is cached, so a response lacking ad settings is not kept for later launches.
	 */
	public void onAppInfoLoaded(String url, JSONObject jsonObject) {
		if (jsonObject != null) {
			appInfo = jsonObject;
			if (appInfo != null && appInfo.optString("ad").length() > 0) {
				try {
					CacheDatabase db = CacheDatabase.getInstance(this);
					db.putJson("core://application/appinfo", appInfo);
				} finally {
					CacheDatabase.closeInstance();
				}
			}
		}
	}
	
	public int getVersionCode() throws PackageManager.NameNotFoundException{
		return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
	}


	/**
	 * Get config value from appinfo (remote properties),
	 * falling back to the given string resource.
	 */
	@Override
	public String getConfigValue(String key, int defaultId){
		String value = getString(defaultId);
		JSONObject appInfo = getAppInfo();
		// isNull covers both a missing key and a JSON null; e.g. app info
		// {"facebook_app_id":"123"} makes that key return "123" instead of the resource.
		if (!appInfo.isNull(key)) {
			value = appInfo.optString(key);
		}
		return value;
	}
	

}
