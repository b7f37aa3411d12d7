/*
 * Creates banner views for most ad types, then starts and releases them. Each create method stamps
 * its view with adViewId, the id AdBannerController searches for, and with a type tag. loadView
 * starts a view's request and destroyView releases it, each picking its action from the view's
 * runtime class. Keys are read from AdConfig using the shared static adConfig.
 */
package lib.core.advertisement;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.f;
import com.facebook.ads.g;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.inmobi.ads.InMobiBanner;

import lib.core.util.Logger;

public class AdViewFactory {
    private int adViewId;
    private Activity activity;
    private AdConfig adConfig;

    private final String tagName = this.getClass().getSimpleName();

    /**
     * adViewId_ is the id every created view gets; the two-argument constructor passes R.id.ad_id.
     */
    public AdViewFactory(Activity activity, int adViewId_, AdConfig adConfig_) {
        this.adViewId = adViewId_;
        this.activity = activity;
        this.adConfig = adConfig_;
    }

    public AdViewFactory(Activity activity, AdConfig adConfig_) {
        this(activity, R.id.ad_id, adConfig_);
    }

    public int getAdViewId() { return adViewId; }

    /**
     * Brings the view forward and makes it visible before starting it; a view of none of the
     * listed classes is only shown. Start errors of the tad, com.dorretec and g views are printed
     * and swallowed.
     */
    public void loadView(View adView) {
        if (adView == null) return;
        adView.bringToFront();
        adView.setVisibility(View.VISIBLE);
        if (adView instanceof InMobiBanner) {
            ((InMobiBanner)adView).load();
        }
        else if (adView instanceof com.google.android.gms.ads.AdView) {
            AdRequest adRequest = new AdRequest.Builder().build();

            ((com.google.android.gms.ads.AdView) adView).loadAd(adRequest);
        }
        else if (adView instanceof com.skplanet.tad.AdView) {
            try{
                ((com.skplanet.tad.AdView)adView).loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (adView instanceof com.dorretec.android.view.AdView) {
            try{
                ((com.dorretec.android.view.AdView)adView).StartService();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (adView instanceof g) {
            try{
                ((g)adView).a();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * AdView in this file is com.google.android.gms.ads.AdView, so the first branch handles AdMob
     * banners; the controller's com.dorretec AdView is a different class, handled by the
     * StopService branch.
     */
    public void destroyView(View adView)
    {
        if (adView == null) return;
        if (adView instanceof AdView) {
            final AdView adView2 = (AdView) adView;
            adView2.destroy();
            adView2.setAdListener(null);
        } else if (adView instanceof InMobiBanner) {
            final InMobiBanner adView2 = (InMobiBanner) adView;
        }  else if (adView instanceof com.skplanet.tad.AdView) {
            final com.skplanet.tad.AdView adView2 = (com.skplanet.tad.AdView) adView;
            adView2.stopAd();
            adView2.destroyAd();
        } else if (adView instanceof com.dorretec.android.view.AdView) {
            try {
                ((com.dorretec.android.view.AdView) adView).StopService();
            } catch (Exception e) {
                Logger.logDebug(new Object[]{e});
            }
        }  else if (adView instanceof g) {
            ((g) adView).b();
        }
    }


    /**
     * Full width by 50 high; the unit id is getAdKey's admob value, so a keyset entry overrides
     * the string resource.
     */
    public AdView createAdmobView() {
        AdView adView = new AdView(activity);
        adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 50));
        adView.setAdUnitId(adConfig.getAdKey(AdConfig.adConfig, "admob"));
        adView.setId(adViewId);
        adView.setTag(R.id.adview_type_tag, "admob");

        final AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        return adView;
    }


    /**
     * This method and createMappsView give their views layout params that fill the parent's width
     * and wrap the height.
     */
    public com.skplanet.tad.AdView createTadView() {
        String adKey = adConfig.getAdKey(AdConfig.adConfig, "");

        com.skplanet.tad.AdView adView = new com.skplanet.tad.AdView(activity);
        adView.setClientId(adKey);
        adView.setId(adViewId);
        adView.setTag(R.id.adview_type_tag, "");
        adView.setSlotNo(2);
        adView.setRefreshInterval(15);
        adView.setTestMode(false);
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return adView;
    }

    /**
     * Throws AdException, with both keys in its message, when either key is empty or the code does
     * not have exactly three parts.
     */
    public com.dorretec.android.view.AdView createMappsView() throws AdException {
        String pubCode = adConfig.getAdKey(AdConfig.adConfig, "");
        String adCode = adConfig.getAdKey(AdConfig.adConfig, "");
        String debugTxt = "" + pubCode + " , meba => " + adCode;

        if (TextUtils.isEmpty(adCode))
            throw new AdException(debugTxt);

        // The ad code holds three parts separated by '/'
        String[] splits = adCode.split("/");
        String mba1 = null;
        String mba2 = null;
        String mba3 = null;
        // String.split drops trailing empty parts, so x/y/z passes, x/y/ gives two parts and
        // throws, and x//z passes with an empty middle part.
        if (! TextUtils.isEmpty(pubCode) && splits.length == 3) {
            mba1 = splits[0];
            mba2 = splits[1];
            mba3 = splits[2];
        } else
            throw new AdException(debugTxt);

        com.dorretec.android.view.AdView adView = new com.dorretec.android.view.AdView(activity, 0, 0, 0);
        adView.setAdViewCode(mba1, mba2, mba3);
        adView.setLoaction(false);
        adView.setId(adViewId);
        adView.setTag(R.id.adview_type_tag, "");
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return adView;
    }

    /**
     * The placement id is the facebook_placement_id JSON value, or the ad_key_facebook resource
     * when that value is absent or null.
     */
    public g createFacebookView()
    {
        String adString = adConfig.getFacebookPlacementId();
        g adView = new g(activity, adString, f.c);
        adView.setId(adViewId);
        adView.setTag(R.id.adview_type_tag, "facebook");
        return adView;
    }

}
