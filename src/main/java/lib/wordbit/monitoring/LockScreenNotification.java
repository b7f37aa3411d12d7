/*
 * Builds the ongoing, lowest-priority notification from the application context: from O it first
 * registers the "lock_screen" channel, then attaches a broadcast PendingIntent carrying
 * getActionName() and bound to this package. The value of getNotificationId() also serves as the
 * PendingIntent's request code, so each build reuses the same PendingIntent.
 */
package lib.wordbit.monitoring;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import lib.core.app.BaseApplication;

/** The foreground notification of LockScreenService; tapping it sends getActionName() to NotificationActionReceiver. */
public class LockScreenNotification {
    public static final LockScreenNotification Companion = new LockScreenNotification();

    private static final String CHANNEL_ID = "lock_screen";

    public int getNotificationId() {
        return 1001;
    }

    public String getActionName() {
        return BaseApplication.getContext().getPackageName() + ".action.LOCK_SCREEN_NOTIFICATION";
    }

    public Notification getNotification() {
        Context context = BaseApplication.getContext();
        // Before the application context exists there is no notification, and callers get null.
        if (context == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel with an existing id does not reset its importance, so this can
            // run on every build.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_MIN));
        }
        // setPackage makes the broadcast explicit, so only a receiver in this app gets the tap.
        Intent action = new Intent(getActionName()).setPackage(context.getPackageName());
        // FLAG_UPDATE_CURRENT refreshes an existing PendingIntent with the same request code;
        // FLAG_IMMUTABLE stops the sender from filling in the intent.
        PendingIntent pending = PendingIntent.getBroadcast(context, getNotificationId(), action,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_idle_lock)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentIntent(pending)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .build();
    }
}
