/*
 * Builds an Open Measurement session for an HTML ad shown in a WebView. The tracking view itself
 * is passed to the SDK as the measured web view. If the view is not a WebView, the context and
 * configuration stay null and no session is created. Any exception is caught and likewise yields
 * null.
 */
package com.mz.common.om;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.cjnet.adsession.AdSession;
import com.iab.omid.library.cjnet.adsession.AdSessionConfiguration;
import com.iab.omid.library.cjnet.adsession.AdSessionContext;
import com.iab.omid.library.cjnet.adsession.CreativeType;
import com.iab.omid.library.cjnet.adsession.ImpressionType;
import com.iab.omid.library.cjnet.adsession.Owner;
import com.iab.omid.library.cjnet.adsession.Partner;
import com.mz.common.MzLog;

public class OMBanner_Webview extends OMCommon {

    public OMBanner_Webview(Context context)
    {
        super(context);
        // Replaces the tag inherited from OMCommon after the super constructor runs, so log lines
        // from this class carry this name.
        TAG = "OMBanner_Webview";
    }

    @Override
    protected AdSession getAdSession(View trackingView)
    {
        MzLog.d(TAG +" getAdSession");

        String version = this.appVersion;
        AdSession adSession = null;
        AdSessionConfiguration adSessionConfiguration = null;
        AdSessionContext adSessionContext = null;

        try {
            Partner partner = Partner.createPartner("Cjnet", version);
            // Only a WebView can host the HTML session, so for any other view both objects stay
            // null and the method returns null.
            if (trackingView instanceof WebView) {
                // The empty strings are the content URL and the custom reference data.
                adSessionContext = AdSessionContext.createHtmlAdSessionContext(partner, (WebView) trackingView, "", "");
                adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(CreativeType.HTML_DISPLAY, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NONE, false);
            }

            // Both objects are null together in the non-WebView case; this check keeps
            // createAdSession from being called with them.
            if (adSessionContext != null && adSessionConfiguration != null) {
                adSession = AdSession.createAdSession(adSessionConfiguration, adSessionContext);

            }

            MzLog.d(TAG+ "  adSessionContext: " + adSessionContext);
            MzLog.d(TAG+ "  adSessionConfiguration: " + adSessionConfiguration);
            MzLog.d(TAG+ "  session : " + adSession);

        } catch (Exception e) {
            if(MzLog.ISLOG)
                e.printStackTrace();
        }
        return adSession;
    }
}
