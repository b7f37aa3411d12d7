/*
 * Builds an Open Measurement ad session for a natively rendered display ad. It relies on the
 * OMCommon base class for the app version, the OMID service script content and the verification
 * script resources. A session is created only when getVerificationScriptResource() returns true.
 * Otherwise, or when any SDK call throws, the method returns null.
 */
package com.mz.common.om;

import android.content.Context;
import android.view.View;

import com.iab.omid.library.cjnet.adsession.AdSession;
import com.iab.omid.library.cjnet.adsession.AdSessionConfiguration;
import com.iab.omid.library.cjnet.adsession.AdSessionContext;
import com.iab.omid.library.cjnet.adsession.CreativeType;
import com.iab.omid.library.cjnet.adsession.ImpressionType;
import com.iab.omid.library.cjnet.adsession.Owner;
import com.iab.omid.library.cjnet.adsession.Partner;
import com.mz.common.MzLog;

public class OMBanner_Native extends OMCommon {

    public OMBanner_Native(Context context)
    {
        super(context);
    }

    @Override
    protected AdSession getAdSession(View trackingView)
    {
        MzLog.d(TAG +" getAdSession");

        String version = this.appVersion;
        AdSession adSession = null;

        // Without verification script resources no native context can be built, so the method
        // skips session creation and returns null.
        if (getVerificationScriptResource()) {
            try {
                Partner partner = Partner.createPartner("Cjnet", version);
                // The two empty strings are the content URL and the custom reference data, both
                // left blank.
                AdSessionContext adSessionContext = AdSessionContext.createNativeAdSessionContext(partner, OMID_JS_SERVICE_CONTENT, verificationScriptResources, "", "");
                // Impressions count from the start of rendering and are owned by the native layer.
                // No party owns media events, and false means verification scripts are not
                // isolated.
                AdSessionConfiguration adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(CreativeType.NATIVE_DISPLAY, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NONE, false);
                if (adSessionContext != null && adSessionConfiguration != null) {
                    adSession = AdSession.createAdSession(adSessionConfiguration, adSessionContext);

                }

                MzLog.d(TAG + "  adSessionContext: " + adSessionContext);
                MzLog.d(TAG+ "  adSessionConfiguration: " + adSessionConfiguration);
                MzLog.d(TAG+ "  session : " + adSession);

            } catch (Exception e) {
                if(MzLog.ISLOG)
                e.printStackTrace();
            }
        }
        return adSession;
    }

}
