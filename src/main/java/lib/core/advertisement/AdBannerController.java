/*
 * Shows one banner in a container of the host activity, trying the configured ad types in order
 * until one loads. show() rewinds AdConfig's AdTypeIterator and calls loadNextAd, which takes the
 * next type, removes the current banner and calls that type's loader. Each loader attaches a view,
 * mostly built by AdViewFactory, whose listener calls loadNextAd again on failure while
 * retryOnFail is set. Past the end the iterator yields "off", which restarts the list with retries
 * off. Only a load of the first type sets adLoaded and cancels the delayed full restart that
 * show() schedules.
 */
package lib.core.advertisement;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.g;
import com.google.android.gms.ads.AdListener;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.sdk.InMobiSdk;
import com.dorretec.android.view.AdView;
import com.skplanet.tad.AdRequest;

import java.util.Map;

import lib.core.advertisement.listener.BaseAdListener;
import lib.core.util.Logger;
import lib.core.util.ThreadUtils;

public class AdBannerController {
    /**
     * Replaced in the constructor by the factory's id; each loader builds a view only when no view
     * with this id is in the activity.
     */
    private int adViewId = R.id.ad_id;
    private int layoutId = R.id.ad_layout;
    Activity activity;
    /**
     * loadNextAd returns at once while this is false, so callbacks and retries that arrive after
     * hide add nothing.
     */
    boolean visible = false;
    /**
     * While true, a failed load moves on to the next type; it is set from hasMoreThanOneAd on
     * reset and on retry, and cleared when the first type loads or the list wraps.
     */
    boolean retryOnFail = true;
    boolean adLoaded = false;
    private final AdViewFactory viewFactory;
    private final AdConfig adConfig;
    private Handler handler;

    /**
     * Last loadMeba view; stopAdView stops it when a banner is removed.
     */
    AdView mappsAdView = null;

    public AdBannerController(Activity activity, AdConfig adConfig_, AdViewFactory viewFactory_, int layoutId_) {
        this.activity = activity;
        this.adConfig = adConfig_;
        this.viewFactory = viewFactory_;
        adViewId = viewFactory.getAdViewId();
        this.layoutId = layoutId_;
    }

    public AdBannerController(Activity activity, AdConfig adConfig_, int layoutId_) {
        this(activity, adConfig_, new AdViewFactory(activity, adConfig_), layoutId_);
    }

    /**
     * new Handler() binds to the looper of the thread making the first call, so later posts and
     * retries run there; loadNextAd expects that to be the main thread.
     */
    Handler getHandler() {
        if (handler == null)
            handler = new Handler();
        return handler;
    }

    /**
     * With a banner already present this only sets visible. Otherwise it restarts from the first
     * type and, if resetState left retryOnFail set, schedules a full restart in 20 seconds.
     */
    public void show()
    {
        this.visible = true;
        final ViewGroup parentLayout = (ViewGroup) activity.findViewById(layoutId);
        if (parentLayout == null) return;
        final View adView = activity.findViewById(adViewId);
        if (adView == null) {
            resetState();
            loadNextAd();
            if (retryOnFail) retryLater();
        }
    }

    public void hide()
    {
        this.visible = false;
        resetState();
        removeAdView();
    }

    public void destroy()
    {
        resetState();
        removeAdView();
    }

    /**
     * Rewinds the same iterator to its first type before counting, and cancels any retry posted by
     * scheduleRetry.
     */
    private void resetState()
    {
        adLoaded = false;
        retryOnFail = adConfig.getBannerIterator().rewind().hasMoreThanOneAd();
        getHandler().removeCallbacks(refreshRunnable);
    }


    private void stopAdView() {
        try {
            if (mappsAdView != null)
                mappsAdView.StopService();
        } catch (Exception e) {
            Logger.logDebug(new Object[]{e});
        }
    }

    /**
     * Stops the view after sec seconds on the handler's thread, e.g. 3 gives 3000 ms; errors are
     * only logged.
     */
    private void stopAdDelayed(final AdView adView, final int sec) {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adView != null)
                        adView.StopService();
                } catch (Exception e) {
                    Logger.logDebug(new Object[]{e});
                }
            }
        }, sec * 1000);
    }

    public void removeAdView() {
        final ViewGroup parentLayout = (ViewGroup) activity.findViewById(layoutId);
        if (parentLayout == null) return;
        final View adView = parentLayout.findViewById(adViewId);
        if (adView == null) return;
        try {
            viewFactory.destroyView(adView);
            stopAdView();
            // A view of the imported com.dorretec AdView class is stopped a second time 3 seconds
            // later.
            if (adView instanceof AdView)
                stopAdDelayed((AdView)adView, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached even when teardown threw, since the try catches every Exception.
        parentLayout.removeView(adView);
    }

    // Stops the fallback chain once the first configured ad type has loaded
    private void onAdLoaded2(String type) {
        if (TextUtils.equals(type, adConfig.getBannerIterator().firstType())) {
            adLoaded = true;
            retryOnFail = false;
            getHandler().removeCallbacks(refreshRunnable);
        }
    }

    /**
     * The failure callbacks call back here, which is how the list is walked. With types {admob,
     * inmobi} and both failing: admob, then inmobi, then "off" rebuilds the iterator and loads
     * admob again with retryOnFail false, so the third failure ends the chain until a scheduled
     * retry.
     */
    public void loadNextAd() {
        if (!visible) return;
        // Calls from other threads are reposted to the handler and rerun from the top.
        if (!ThreadUtils.isMainThread()) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    loadNextAd();
                }
            });
            return;
        }
        final String adType = adConfig.getBannerIterator().nextType();

        final ViewGroup parentLayout = (ViewGroup) activity.findViewById(layoutId);
        if (parentLayout == null) {
            // The retry rebuilds the iterator, so after 3 seconds it starts again from the first
            // type unless that type has loaded.
            scheduleRetry(3);
            return;
        }

        // Removed first because each loader skips building while a view with adViewId exists.
        removeAdView();
        // A type with no case here loads nothing, and the chain stops there.
        switch (adType) {
            case "admob": {
                loadAdmob(parentLayout);
                break;
            }
            case "inmobi": {
                loadInMobi(parentLayout);
                break;
            }
            case "man":
                loadMeba(parentLayout);
                break;
            case "facebook":
                loadFacebook(parentLayout);
                break;
            case "tad":
                loadTad(parentLayout);
                break;
            case "off":
                // End of the list: restart from the beginning unless everything is off
                retryOnFail = false;
                adConfig.initBannerIterator();
                String nextAd = adConfig.getBannerIterator().peekType();
                if (! TextUtils.equals(nextAd, "off"))
                    loadNextAd();
                break;
        }
    }


    private void loadInMobi(ViewGroup parentLayout) {
        try {
            if (activity.findViewById(adViewId) == null) {
                InMobiSdk.init(activity, "");

                InMobiSdk.setLogLevel(InMobiSdk.LogLevel.ERROR);

                String accountId = adConfig.getAdKey(AdConfig.adConfig, "inmobi");
                // Long.valueOf throws NumberFormatException on a missing or non-numeric key; the
                // catch below then tries the next type while retryOnFail is set.
                InMobiBanner banner = new InMobiBanner(activity, Long.valueOf(accountId));
                RelativeLayout parentLayout2 = (RelativeLayout) activity.findViewById(R.id.ad_layout);
                banner.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);

                banner.setId(adViewId);
                banner.setTag(R.id.adview_type_tag, "inmobi");
                banner.setRefreshInterval(20);

                banner.setListener(new InMobiBanner.BannerAdListener() {
                    @Override
                    public void onUserLeftApplication(InMobiBanner inMobiBanner) {

                    }

                    @Override
                    public void onAdRewardActionCompleted(InMobiBanner inMobiBanner, Map<Object, Object> map) {

                    }

                    @Override
                    public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {
                        onAdLoaded2("inmobi");
                    }

                    @Override
                    public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                        if (retryOnFail)
                            loadNextAd();
                    }

                    @Override
                    public void onAdInteraction(InMobiBanner inMobiBanner, Map<Object, Object> map) {

                    }

                    @Override
                    public void onAdDisplayed(InMobiBanner inMobiBanner) {

                    }

                    @Override
                    public void onAdDismissed(InMobiBanner inMobiBanner) {

                    }
                });

                int width = dpToPx(320);
                int height = dpToPx(50);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                banner.setLayoutParams(lp);
                parentLayout.addView(banner);
                viewFactory.loadView(banner);
            }
        } catch (Exception e) {
            if (retryOnFail) loadNextAd();
        }
    }

    /**
     * Rounds to the nearest pixel: at density 1.5, 50 dp gives 75, so the InMobi banner is 480 by
     * 75 px there.
     */
    private int dpToPx(int dps) {
        return Math.round(dps * activity.getResources().getDisplayMetrics().density);
    }

    private Runnable refreshRunnable;
    /**
     * Cancels the pending retry before posting the new one, so at most one waits; delay is in
     * seconds, and the runnable does not repost itself.
     */
    private void scheduleRetry(final int delay) {
        getHandler().removeCallbacks(refreshRunnable);
        getHandler().postDelayed(refreshRunnable = new Runnable() {
            @Override
            public void run() {
                // A load of a later type does not set adLoaded, so this restarts from the first
                // type even while another type's banner is showing.
                if (!adLoaded) {
                    adConfig.initBannerIterator();
                    retryOnFail = adConfig.getBannerIterator().hasMoreThanOneAd();
                    loadNextAd();
                }
            }
        }, delay * 1000);
    }

    private void retryLater() {
        scheduleRetry(20);
    }

    /**
     * Exceptions on threads whose names start with "AdWorker" are only logged, and that thread
     * ends; all others go to the handler that was the default before. Each call wraps the previous
     * wrapper again.
     */
    private void installExceptionHandler() {
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable ex) {
                if (t.getName().startsWith("AdWorker")) {
                    Log.e("ADMOB", "AdWorker thread thrown an exception.", ex);
                } else {
                    // With no earlier handler, the exception is rethrown inside a
                    // RuntimeException.
                    if (defaultHandler == null)
                        throw new RuntimeException("No default uncaught exception handler.", ex);
                    else
                        defaultHandler.uncaughtException(t, ex);
                }
            }
        });
    }

    private void loadAdmob(ViewGroup parentLayout) {
        if (activity.findViewById(adViewId ) == null) {
            com.google.android.gms.ads.AdView adView = viewFactory.createAdmobView();
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    onAdLoaded2("admob");
                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    if (retryOnFail)
                        loadNextAd();
                }
            });
            parentLayout.addView(adView);
            viewFactory.loadView(adView);
        }
    }

    private void loadTad(ViewGroup parentLayout) {
        if (activity.findViewById(adViewId) == null) {
            View adView = viewFactory.createTadView();
            ((com.skplanet.tad.AdView) adView).setListener(new BaseAdListener() {
                @Override
                public void onAdFailed(AdRequest.ErrorCode error) {
                    if (retryOnFail)
                        loadNextAd();
                }

                @Override
                public void onAdLoaded() {
                    onAdLoaded2("tad");
                }

            });
            parentLayout.addView(adView);
            viewFactory.loadView(adView);
        }
    }

    /**
     * An AdException from the factory means the keys are incomplete, so the next type is tried at
     * once without attaching a view.
     */
    private void loadMeba(final ViewGroup parentLayout) {
        if (activity.findViewById(adViewId) == null) {
            AdView adView = null;
            try {
                adView = viewFactory.createMappsView();
                mappsAdView = adView;

            } catch (AdException e) {
                e.printStackTrace();
                if (retryOnFail)
                    loadNextAd();
                return;
            }
            adView.setAdListener(new com.c.a.a.b_2() {
                // Lets the two overloads below advance the list at most once between them for this
                // view.
                boolean retried = false;

                @Override
                public void a(View view) {}

                @Override
                public void a(View view, boolean result) {
                    // true reports success as man; false advances unless this view already did.
                    if (true == result) {
                        onAdLoaded2("man");
                    }
                    else if (retryOnFail && ! retried) { // fail
                        loadNextAd();
                        retried = true;
                    }
                }

                @Override
                public void a(View view, int position) {
                    // Any non-zero position advances, within the same once-per-view limit.
                    if (position != 0 && retryOnFail && !retried) {  // fail
                        loadNextAd();
                        retried = true;
                    }
                }

                @Override
                public void b(View view) {}

            });
            parentLayout.addView(adView);
            viewFactory.loadView(adView);
        }
    }

    /**
     * The overload with an error argument advances while retryOnFail is set; the one-argument
     * overload reports success as facebook.
     */
    private void loadFacebook(ViewGroup parentLayout) {
        if (parentLayout.findViewById(adViewId) == null) {
            g adView = viewFactory.createFacebookView();
            adView.setAdListener(new com.facebook.ads.d_2() {
                @Override
                public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c_2 error) {
                    if (retryOnFail)
                        loadNextAd();
                }

                @Override
                public void a(com.facebook.ads.a_2 ad) {
                    onAdLoaded2("facebook");
                }

                @Override
                public void b(com.facebook.ads.a_2 ad) {
                }

                @Override
                public void c(com.facebook.ads.a_2 ad) {
                }
            });
            parentLayout.addView(adView);
            viewFactory.loadView(adView);
        }

    }

    /**
     * Installs the exception wrapper, then initialises the InMobi SDK only when an inmobi key is
     * configured; exceptions are swallowed.
     */
    public void initSdk() {
        installExceptionHandler();
        try {
            String adKey = adConfig.getAdKey(AdConfig.adConfig, "inmobi");
            if (!TextUtils.isEmpty(adKey)) {
                InMobiSdk.init(activity, adKey);
            }
        }
        catch (Exception e) {}
    }


}
