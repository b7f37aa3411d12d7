// Stand-in for Facebook's SDK start (a social SDK, not rebuilt).
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
