package com.inmobi.signals.b;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.signals.p;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple wrapper around Android's wifi AP scanning APIs.
 * Allows the client to scan for available APs. The client should be aware
 * that list of wifi APs scanned is filtered by the configured wifi options.
 */
public class c_2 {

    private static final String a = "c";
    private static final IntentFilter f =
			new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

	@SuppressLint("StaticFieldLeak")
	private static Context b;
	private static Runnable h = new Runnable() {
		@Override
		public void run() {
			// Timeout path: the listener is read before f() clears it, then told through a() that
			// no results came.
			a_2 l = c_2.c;
			c_2.f();
			if (l != null) {
				l.a();
			}
		}
	};
	
	@SuppressLint({"WifiManagerPotentialLeak", "MissingPermission"})
	private static final BroadcastReceiver i =
			new BroadcastReceiver() {
		@Override
		public void onReceive(final Context ctx, final Intent intent) {
			// The listener and c_2.b must be read before f(), which sets both to null.
			a_2 l = c_2.c;
			WifiManager manager = (WifiManager) c_2.b
					.getSystemService(Context.WIFI_SERVICE);
			c_2.f();
			if (l != null && manager != null) {
				List<ScanResult> results = manager.getScanResults();
				int filter = p.a().a
						.a.j;
				boolean hideBSSID = b_2.a(filter);
				boolean hideSSID = b_2.a(filter, 1);
				List<com.inmobi.signals.b.a_2> aps = new ArrayList<>();

				if (results != null) {
					for (ScanResult result : results) {
						if (!b_2.a(hideBSSID, result.SSID)) {
							com.inmobi.signals.b.a_2 ap = null;
							if (result != null) {
								ap = new com.inmobi.signals.b.a_2();
								ap.a = b_2.a(result.BSSID);
								ap.b = hideSSID ? null : result.SSID;
								ap.c = result.level;
							}
							aps.add(ap);
						}
					}
				}

				// Kept after the scan so a() can return the last list; null until a scan
				// completes.
				c_2.g = aps;
				l.a(c_2.g);
			}
		}
	};
	
	private static boolean e;

	private static a_2 c;

	private static Handler d;

	private static List<com.inmobi.signals.b.a_2> g;

	/**
	 * Trigger a wifi AP scan. The client should listen for scan results by
	 * passing in an implementation of the {@link a_2} interface.
	 * 
	 * NOTE: The client should expect the listener to be invoked on the Handler
	 * of the calling thread.
	 * 
	 * @param l
	 *            A {@link a_2} implementation to receive scan results.
	 * @return Whether or not a scan was triggered successfully.
	 */
	public static boolean a(a_2 l) {
		b = com.inmobi.commons.a.a_2.b();
		return a(Looper.myLooper(), l);
	}

	public static List<com.inmobi.signals.b.a_2> a() {
		return g;
	}

	@SuppressLint("MissingPermission")
	private static synchronized boolean a(
			final Looper looper, final a_2 scanListener) {
		// Only one scan at a time: while a handler exists, further calls return false until f()
		// runs.
		if (d != null) {
			return false;
		}

		final Context ctx = com.inmobi.commons.a.a_2.b();
		if (ctx == null) {
			return false;
		}

		final WifiManager manager = (WifiManager)
				ctx.getSystemService(Context.WIFI_SERVICE);
		if (manager == null || !manager.isWifiEnabled()) {
			return false;
		}

		c = scanListener;
		// The caller's thread must have a Looper; both the timeout and the receiver run on it.
		d = new Handler(looper);
		// If no scan broadcast arrives within 10000 ms, the listener gets a() instead of results.
		d.postDelayed(h, 10000L);

		if (!e) {
			e = true;
			b.registerReceiver(i, f, null, d);
		}

		return manager.startScan();
	}

	/**
	 * Does nothing when no scan is pending, so the timeout and the receiver can both reach it.
	 */
	private static synchronized void f() {
		if (d == null) {
			return;
		}

		d.removeCallbacks(h);

		if (e) {
			e = false;
			try {
				b.unregisterReceiver(i);
			} catch (IllegalArgumentException ignored) {
				// Receiver not registered
				// in case the unregistration happens twice.
			}
		}

		d = null;
		c = null;
		b = null;
	}

	public interface a_2 {
		void a(List<com.inmobi.signals.b.a_2> results);

		void a();
	}
}
