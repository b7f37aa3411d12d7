/*
 * Looks up the advertising ID with AdvertisingIdClient on a background thread and passes the
 * result, or null if the lookup threw, to the listener on the main thread.
 */
package com.dorretec.android.share;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;

import com.adsdk.core.Logger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.adsdk.core.listener.AdvertisingIdListener;

/**
 * 광고 ID를 백그라운드에서 조회하여 리스너에 전달한다.
 */
@TargetApi(3)
public class GetAdvertisingIdTask extends AsyncTask<Void, Integer, AdvertisingIdClient.Info> {

    /**
     * Passed to getAdvertisingIdInfo.
     */
    private Context context;

    private AdvertisingIdListener listener;

    public GetAdvertisingIdTask(Context context, AdvertisingIdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected AdvertisingIdClient.Info doInBackground(Void... params) {
        // Starts as null so an exception leaves null for the listener.
        AdvertisingIdClient.Info advertisingInfoResult = null;
        try {
            advertisingInfoResult = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            // Logs only the exception message, which may itself be null.
            Logger.e(e.getMessage());
        }
        return advertisingInfoResult;
    }

    /**
     * Runs on the main thread and calls the listener even after a failed lookup, so the listener
     * must be non-null and must handle a null Info.
     */
    @Override
    protected void onPostExecute(AdvertisingIdClient.Info advertisingId) {
        super.onPostExecute(advertisingId);
        listener.onReceivedAdvertisingId(advertisingId);
    }
}
