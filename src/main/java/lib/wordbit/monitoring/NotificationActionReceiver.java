package lib.wordbit.monitoring;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import alib.wordcommon.navigation.Navigator;

/** The lock-screen notification was tapped: open the main screen. */
public class NotificationActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Navigator.startMainActivityFromContext(context);
    }
}
