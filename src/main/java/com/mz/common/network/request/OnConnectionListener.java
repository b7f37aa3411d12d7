package com.mz.common.network.request;

import android.content.Context;
import android.os.Message;

/**
 * <p/>
 * Description : 네트워크 커넥션 컨텐츠 구분 런 이벤트 리스너
 */
public interface OnConnectionListener {
    /**
     * 네트워크 런 이벤트 리스너 ( SUCCESS , FAIL , TIMEOUT , SERVERERROR)
     */
    public void onConnection(Context context, RequestNTCommon.CONNECTION connection, RequestNTCommon request, Message msg);

    /**
     * Called instead of onConnection when the request reports that internet is not supported.
     */
    public void onInternetNotSupport(Context context, RequestNTCommon request, Message msg);
}
