/*
 * Hosts the ad SDK in a test screen. onCreate points both ad server domains at the "server" extra
 * when it is given, and stacks an ending ad and a video player that split the height equally. It
 * registers a receiver for the interstitial broadcasts and then starts both ads. Every listener
 * callback and broadcast becomes a short string in events. onDestroy unregisters the receiver and
 * releases both views before the activity is torn down.
 */
package com.dorretec.android.example;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.adsdk.core.listener.ItemSelectionListener;
import com.adsdk.core.listener.MediaPlayerEventListener;
import com.adsdk.core.listener.ViewIndexListener;
import com.adsdk.core.listener.ViewListener;
import com.dorretec.android.network.UrlManager;
import com.dorretec.android.share.AdInfoKey;
import com.dorretec.android.view.AdVideoPlayer;
import com.dorretec.android.view.EndingAdView;
import com.dorretec.android.view.InterstitialView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host app's part of the ad SDK: places an ending ad and a video ad, starts the interstitial, and keeps
 * what the SDK reports ({@link #events}: "ending 0" shown, "ending click", "video 0", "interstitial CHARGEABLE"...).
 * The ad server's address comes in the intent extra "server" (http://127.0.0.1:port); it defaults to UrlManager's.
 */
public class AdExampleActivity extends Activity {
	/**
	 * A CopyOnWriteArrayList lets another thread read the list while callbacks append to it.
	 */
	public final List<String> events = new CopyOnWriteArrayList<String>();
	public EndingAdView endingAd;
	public AdVideoPlayer videoAd;

	private final BroadcastReceiver interstitialResult = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// Only the text after the action's last dot is kept, giving entries such as
			// "interstitial CHARGEABLE".
			events.add("interstitial " + intent.getAction().substring(intent.getAction().lastIndexOf('.') + 1));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String server = getIntent().getStringExtra("server");
		// Without the extra, both domains keep whatever UrlManager already holds.
		if (server != null) {
			UrlManager.setDOMAIN(server);
			UrlManager.setSSPDOMAIN(server);
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		endingAd = new EndingAdView(this, 1); // image ending ad
		endingAd.setAdViewCode("100", "200", "300");
		endingAd.setAdListener(new ViewListener() {
			public void onViewClick(View view) {}
			public void onViewItemClick(View view, int code) { report("ending " + code); }
			public void onViewChecked(View view, boolean chargeable) { report("ending chargeable " + chargeable); }
			// A long click on the ending ad is what gets recorded as "ending click"; plain clicks
			// are not recorded.
			public void onViewLongClick(View view) { report("ending click"); }
		});
		// MATCH_PARENT width, zero height and weight 1, so the two ad views share the vertical
		// space equally.
		root.addView(endingAd, new LinearLayout.LayoutParams(-1, 0, 1));

		videoAd = new AdVideoPlayer(this);
		videoAd.setAdViewCode("100", "200", "301");
		videoAd.setAdVideoPlayerListner(new ViewIndexListener() {
			public void onItemClick(View view, int code) { report("video " + code); }
			public void onItemLongClick(View view, int duration) { report("video playing " + duration); }
		});
		videoAd.setAdVideoPlayerStartListner(new ItemSelectionListener() {
			public void onItemSelected(View view, int code) { report("video start " + code); }
		});
		videoAd.setAdVideoPlayerErrorListner(new MediaPlayerEventListener() {
			public void onInfo(MediaPlayer mp, int what, int extra) { report("video error " + what); }
		});
		root.addView(videoAd, new LinearLayout.LayoutParams(-1, 0, 1));
		setContentView(root);

		IntentFilter filter = new IntentFilter(AdInfoKey.BROADCASTEVENT.ADFINISH);
		filter.addAction(AdInfoKey.BROADCASTEVENT.ADERROR);
		filter.addAction(AdInfoKey.BROADCASTEVENT.CHARGEABLE);
		filter.addAction(AdInfoKey.BROADCASTEVENT.ADCLICK);
		// This registration must stay paired with the unregister call in onDestroy; unregistering
		// a receiver that was never registered throws.
		registerReceiver(interstitialResult, filter);

		// The listeners and the receiver are in place before the ads start, so events raised while
		// starting reach them.
		endingAd.startEndingAdView();
		videoAd.showAd();
	}

	/** Shows an image interstitial (a local image file) with its landing page. */
	public void showInterstitial(String imageFile, String landingUrl) {
		// The local image file and the landing page go to the InterstitialView activity as intent
		// extras.
		startActivity(new Intent(this, InterstitialView.class)
				.putExtra(AdInfoKey.INTER_INTENT.MEDIATYPE, 1)
				.putExtra(AdInfoKey.INTER_INTENT.VIEWINFO, imageFile)
				.putExtra(AdInfoKey.INTER_INTENT.LANDINGURL, landingUrl));
	}

	private void report(String event) {
		Log.i("AdExample", event);
		events.add(event);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(interstitialResult);
		endingAd.onDestroy();
		videoAd.onDestory();
		super.onDestroy();
	}
}
