package com.dorretec.android.share;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;

import com.adsdk.core.Logger;
import com.adsdk.core.device.AdvertisingInfo;
import com.adsdk.core.listener.AdvertisingIdListener;

/**
 * 광고 ID를 백그라운드에서 조회하여 리스너에 전달한다.
 */
@TargetApi(3)
public class GetAdvertisingIdTask extends AsyncTask<Void, Integer, AdvertisingInfo.AdvertisingIdResult> {

    private Context context;

    private AdvertisingIdListener listener;

    public GetAdvertisingIdTask(Context context, AdvertisingIdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected AdvertisingInfo.AdvertisingIdResult doInBackground(Void... params) {
        AdvertisingInfo.AdvertisingIdResult advertisingInfoResult = null;
        try {
            advertisingInfoResult = AdvertisingInfo.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return advertisingInfoResult;
    }

    @Override
    protected void onPostExecute(AdvertisingInfo.AdvertisingIdResult advertisingId) {
        super.onPostExecute(advertisingId);
        listener.onReceivedAdvertisingId(advertisingId);
    }
}
