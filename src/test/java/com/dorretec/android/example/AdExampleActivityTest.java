/*
 * Runs AdExampleActivity under Robolectric against a local AdServer and checks ending, video and
 * interstitial ads end to end. The tests cover the requests the SDK sends, the images,
 * impressions, clicks and tracking pings the server receives, and the result codes the activity
 * records in its events list. Each test opens the activity with the server's base URL as an intent
 * extra. It then polls with await while advancing the main looper, because HTTP replies arrive on
 * other threads. The server is stopped after every test.
 */
package com.dorretec.android.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adsdk.stub.AdServer;
import com.dorretec.android.view.InterstitialView;
import com.mz.common.utils.AdPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The ad SDK as the host app uses it (AdExampleActivity), against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class AdExampleActivityTest {
	/**
	 * A new server is made before each test. Its flags, useSsp and endingError, must be set before
	 * open or before the next ad request for the answers to change.
	 */
	private AdServer server;
	private AdExampleActivity activity;

	@Before
	public void start() throws Exception {
		server = new AdServer();
		// no Google Play services here to hand out the advertising id: the SDK's cached one
		new AdPreferences(RuntimeEnvironment.getApplication()).setString("ad_id", "38400000-8cf0-11bd-b23e-10b96e40000d");
		// ShadowMediaPlayer needs media info for every data source it prepares. Here each video
		// gets a 10000 ms duration and no preparation delay.
		for (String media : new String[] { "/media/ad.mp4", "/media/ssp.mp4" })
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.base + media), new ShadowMediaPlayer.MediaInfo(10000, 0));
	}

	void open() {
		// setup takes the activity through create, start and resume, with the server's base URL
		// passed in the "server" extra.
		activity = Robolectric.buildActivity(AdExampleActivity.class, new Intent().putExtra("server", server.base)).setup().get();
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Runs the main looper, its clock moving on, until done (the SDK's HTTP runs on real threads). */
	static void await(Callable<Boolean> done) throws Exception {
		// Waits up to 20 s of wall time. Each pass moves the looper clock on by 10 ms, then sleeps
		// 10 ms so the real threads can deliver their replies.
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
	}

	/** The video's surface is ready and the player knows the video size (ShadowMediaPlayer reports none). */
	void play() {
		// The fake surface holder's callbacks are fired by hand. idle then runs whatever they
		// posted, and the video size (320x240) is reported directly.
		SurfaceView surface = find(activity.videoAd);
		for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
			c.surfaceCreated(surface.getHolder());
		shadowOf(Looper.getMainLooper()).idle();
		activity.videoAd.onVideoSizeChanged(null, 320, 240);
	}

	/**
	 * Depth-first search for the first SurfaceView under v, returning null if there is none.
	 */
	static SurfaceView find(View v) {
		if (v instanceof SurfaceView)
			return (SurfaceView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (find(((ViewGroup) v).getChildAt(i)) != null)
				return find(((ViewGroup) v).getChildAt(i));
		return null;
	}

	@Test
	public void endingAdShowsServerImageAndReportsClick() throws Exception {
		open();
		// Result codes land in events as "ending <code>", and 0 is a successful load.
		await(() -> activity.events.contains("ending 0"));
		assertTrue(server.received("/flex.srv/?") && server.received("/img/ending.png"));
		// The request's query string carries the publisher id and the advertising id cached in
		// start.
		assertTrue(server.requests.toString().contains("a_publisher=100"));
		assertTrue(server.requests.toString().contains("d_adid=38400000-8cf0-11bd-b23e-10b96e40000d"));
		await(() -> server.received("/imp?ad=ending"));

		long t = SystemClock.uptimeMillis(); // a tap in the middle (the logo button sits in a corner)
		// A tap is a DOWN/UP pair at the same time and point. x and y must both be positive, which
		// shows the view has been laid out.
		float x = activity.endingAd.getWidth() / 2f, y = activity.endingAd.getHeight() / 2f;
		assertTrue(x > 0 && y > 0);
		activity.endingAd.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.endingAd.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		// The tap must produce both a click event and result code 3.
		await(() -> activity.events.contains("ending click") && activity.events.contains("ending 3"));
	}

	@Test
	public void errorCodesReachListeners() throws Exception {
		open();
		await(() -> activity.events.contains("ending 0"));
		// Each pair maps the server's ending error code to the listener code the test waits for,
		// from 1 giving -300 up to 5 giving -700.
		String[][] cases = { { "1", "-300" }, { "2", "-400" }, { "3", "-500" }, { "4", "-600" }, { "5", "-700" } };
		for (String[] c : cases) {
			server.endingError = c[0];
			activity.endingAd.startEndingAdView();
			await(() -> activity.events.contains("ending " + c[1]));
		}
		// With the server stopped, both the ending view and the video view must report -200.
		server.stop(); // no answer
		activity.endingAd.startEndingAdView();
		activity.videoAd.showAd();
		await(() -> activity.events.contains("ending -200") && activity.events.contains("video -200"));
	}

	@Test
	public void sspAnswersEndingAndVideoAds() throws Exception {
		// useSsp makes the server answer with its SSP bodies, so the ending image and impression
		// come from /img/ssp.png and /imp?ad=ssp.
		server.useSsp = true;
		open();
		await(() -> activity.events.contains("ending 0") && activity.events.contains("video 0"));
		assertTrue(server.received("/img/ssp.png") && server.received("/imp?ad=ssp"));
		assertTrue(server.requests.toString().contains("i_response_format=xml")); // the video asked for VAST XML
		play();
		await(() -> server.received("/imp?ad=vast") && server.received("/track?event=start"));
	}

	/**
	 * Depth-first search for the first TextView whose text contains s, returning null if there is
	 * none.
	 */
	static TextView text(View v, String s) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(s))
			return (TextView) v;
		TextView found = null;
		for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			found = text(((ViewGroup) v).getChildAt(i), s);
		return found;
	}

	/**
	 * Reads started-activity intents until one's data equals url. Every intent it reads is
	 * consumed, even when it does not match.
	 */
	boolean opened(String url) {
		for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null;)
			if (url.equals(i.getDataString()))
				return true;
		return false;
	}

	@Test
	public void videoMoreInfoSkipAndSspEndingTapWork() throws Exception {
		server.useSsp = true;
		open();
		await(() -> activity.events.contains("ending 0") && activity.events.contains("video 0"));
		long t = SystemClock.uptimeMillis();
		// The tap here is near the corner at (10,10), and the SSP ending ad must still report its
		// click and open the landing page.
		activity.endingAd.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		activity.endingAd.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		await(() -> server.received("/click?ad=ssp") && opened(server.base + "/landing"));

		play();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // past the 5 s skip offset
		// The first label is the more-info button and the second is the skip button. Skipping must
		// record result 2 and leave the video view with no parent.
		text(activity.videoAd, "광고정보 더보기").performClick();
		await(() -> server.received("/click?ad=vast") && opened(server.base + "/landing"));
		text(activity.videoAd, "광고 건너뛰기").performClick();
		await(() -> activity.events.contains("video 2"));
		assertTrue(activity.videoAd.getParent() == null);
	}

	@Test
	public void interstitialBroadcastsItsResult() throws Exception {
		open();
		// The interstitial image is written from AdServer.PNG into the files dir. The launched
		// InterstitialView intent is then set up by hand, because the shadow only records started
		// activities.
		File image = new File(activity.getFilesDir(), "inter.png");
		FileOutputStream out = new FileOutputStream(image);
		out.write(AdServer.PNG);
		out.close();
		activity.showInterstitial(image.getPath(), server.base + "/landing");
		Intent started = shadowOf(activity).getNextStartedActivity();
		Robolectric.buildActivity(InterstitialView.class, started).setup();
		await(() -> activity.events.contains("interstitial CHARGEABLE"));
	}

	@Test
	public void videoAdPlaysAndSendsFirstTrackingPing() throws Exception {
		open();
		await(() -> activity.events.contains("video 0"));
		assertTrue(server.received("/movie.srv/?"));
		play();
		await(() -> server.received("/track?event=start"));
		// By the time the start ping arrives, the movie impression must already have been
		// received.
		assertTrue(server.received("/imp?ad=movie"));
	}
}
