/*
 * Long-running service that keeps three broadcast receivers registered and runs in the foreground
 * with the lock-screen notification. onCreate schedules a repeating alarm that restarts this same
 * service, then enters the foreground. Each onStartCommand registers the screen on/off, package
 * change and notification action receivers if they are not registered yet, and enters the
 * foreground again. onDestroy unregisters whichever receivers are non-null. Screen events go to
 * ScreenOnOffReceiver, which decides whether to show the lock UI.
 */
package lib.wordbit.monitoring;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import lib.core.util.Logger;

public class LockScreenService extends Service {
	/**
	 * Each receiver field stays null until its register method runs, which lets repeated
	 * onStartCommand calls skip registering it a second time.
	 */
	protected BroadcastReceiver screenReceiver;
	protected BroadcastReceiver packageReceiver;
	protected BroadcastReceiver actionReceiver;

	@Override
	public void onCreate() {
		super.onCreate();

		Logger.logDebug("LockScreenService onCreate()");
		registerRestartAlarm();
		startForegroundNotification();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.logDebug("LockScreenService onStartCommand()");
		registerScreenReceiver();
		registerPackageReceiver();
		registerActionReceiver();
		startForegroundNotification();

		// Returns the default start mode of Service.
		return super.onStartCommand(intent, flags, startId);
	}

	private void startForegroundNotification() {
		Notification notification = LockScreenNotification.Companion.getNotification();

		// When no notification is available, the service is not moved to the foreground.
		if (notification != null) {
			startForeground(LockScreenNotification.Companion.getNotificationId(), notification);
		}
	}

	private void registerScreenReceiver() {
		if (screenReceiver == null) {
			IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);

			screenReceiver = new ScreenOnOffReceiver();
			registerReceiver(screenReceiver, filter);
		}
	}

	private void registerPackageReceiver() {
		if (packageReceiver == null) {
			packageReceiver = new PackageChangeReceiver();
			IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
			// Package broadcasts carry a package: data URI, so without this scheme the filter
			// would match none of them.
			filter.addDataScheme("package");

			registerReceiver(packageReceiver, filter);
		}
	}

	private void registerActionReceiver() {
		if (actionReceiver == null) {
			actionReceiver = new NotificationActionReceiver();
			IntentFilter filter = new IntentFilter();
			// Only the single action named by LockScreenNotification reaches
			// NotificationActionReceiver.
			filter.addAction(LockScreenNotification.Companion.getActionName());
			registerReceiver(actionReceiver, filter);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Logger.logDebug("LockScreenService onDestroy()");
		// The null checks cover an onDestroy that comes before any onStartCommand, when nothing
		// was registered.
		if (packageReceiver != null) {
			unregisterReceiver(packageReceiver);
		}

		if (screenReceiver != null) {
			unregisterReceiver(screenReceiver);
		}

		if (actionReceiver != null) {
			unregisterReceiver(actionReceiver);
		}
	}

	private void registerRestartAlarm() {
		Logger.logDebug("registerRestartAlarm()");

		Intent intent = new Intent(getApplicationContext(), LockScreenService.class);
		// Request code 1001 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for this
		// service, so restart alarms do not pile up.
		PendingIntent sender = PendingIntent.getService(getApplicationContext(), 1001, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		scheduleAlarm(sender, 1000 * 60 * 30); // 30분마다 반복
	}

	private void scheduleAlarm(PendingIntent operation, long intervalMillis) {
		AlarmManager manager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
		// Cancelling first drops any alarm already scheduled with a matching pending intent before
		// the new schedule is set.
		manager.cancel(operation);
		// The first trigger is now, then roughly every intervalMillis. RTC_WAKEUP wakes the
		// device, and the alarm calls startService on this class, which on a running service only
		// delivers another onStartCommand.
		manager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), intervalMillis, operation);
	}
}
