/*
 * Runs the SDK's response parsers on bodies produced by the AdServer helpers and on broken bodies,
 * reading each result back through getData. One test covers the JSON ending-ad and detail-ad
 * formats, one a JSON video format and one a VAST XML format. Each test also checks that a body
 * without the expected root makes parse return false rather than throw.
 */
package com.c.a.b.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adsdk.core.network.data.EndAd;
import com.adsdk.core.network.data.MovieAd;
import com.adsdk.core.network.data.NtAd;
import com.adsdk.core.network.data.NtEnd;
import com.adsdk.core.network.data.NtMovie;
import com.adsdk.stub.AdServer;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's parsers on the bodies the ad servers send (the stand-in's formats) and on broken ones. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {
	/**
	 * Base URL placed into every generated body, so each parsed link is compared as B plus a path.
	 */
	static final String B = "http://127.0.0.1:1";

	static boolean parse(ResponseParser p, String body) throws Exception {
		// Encodes the body as UTF-8 bytes and hands it to the parser with the Robolectric
		// application; the boolean is the parser's own verdict.
		return p.parse(RuntimeEnvironment.getApplication(), new ByteArrayInputStream(body.getBytes("UTF-8")));
	}

	@Test
	public void jsonAdLists() throws Exception {
		ClosableAdsParser ending = new ClosableAdsParser();
		// Inserts a second image entry before the closing brackets of the generated list, so the
		// ending body carries two ads in order.
		String two = AdServer.ending(B, "0").replace("}]}}", "},{\"img_path\":\"" + B + "/img/b.png\",\"img_name\":\"b.png\"}]}}");
		assertTrue(parse(ending, two));
		NtEnd end = (NtEnd) ending.getData();
		assertEquals("0", end.getErrorCode());
		assertEquals("3", end.getProductAttr());
		assertEquals(2, end.getDetail().size());
		EndAd first = (EndAd) end.getDetail().get(0);
		assertEquals("ending.png", first.getParsFilename());
		assertEquals(B + "/imp?ad=ending", first.getImpressionApi());
		assertEquals("b.png", ((EndAd) end.getDetail().get(1)).getParsFilename());
		// A JSON object missing the expected key yields false.
		assertFalse(parse(new ClosableAdsParser(), "{\"other\":{}}"));

		AdDetailParser ssp = new AdDetailParser();
		assertTrue(parse(ssp, AdServer.ssp(B)));
		assertEquals("1", ((NtAd) ssp.getData()).getCodeType());
		assertEquals(B + "/img/ssp.png", ((NtAd) ssp.getData()).getImgPath());
	}

	@Test
	public void vastJson() throws Exception {
		VastParser p = new VastParser();
		// The tracking, media, click-through and impression fields are all read from the first
		// movie of the parsed data.
		assertTrue(parse(p, AdServer.movie(B)));
		MovieAd ad = ((NtMovie) p.getData()).getMovie(0);
		assertEquals(2, ad.getTrackingCount());
		assertEquals("start", ad.getTracking(0).getEvent());
		assertEquals(B + "/track?event=start", ad.getTracking(0).getEventTracking());
		assertEquals(B + "/media/ad.mp4", ad.getMediaFileSrc());
		assertEquals(B + "/landing", ad.getClickThrough());
		assertEquals(B + "/imp?ad=movie", ad.getImpressions().get(0));
		// A body without the expected key yields false rather than an empty movie.
		assertFalse(parse(new VastParser(), "{\"novast\":1}"));
	}

	@Test
	public void vastXml() throws Exception {
		VastParser2 p = new VastParser2();
		assertTrue(parse(p, AdServer.vastXml(B)));
		NtMovie movie = (NtMovie) p.getData();
		assertEquals(1, movie.getMovieCount());
		MovieAd ad = movie.getMovie(0);
		assertEquals("00:00:05", ad.getSkipOffset());
		assertEquals(2, ad.getTrackingCount());
		assertEquals("progress", ad.getTracking(1).getEvent());
		assertEquals("00:00:03", ad.getTracking(1).getOffset());
		assertEquals(B + "/media/ssp.mp4", ad.getMediaFileSrc());
		assertEquals(B + "/click?ad=vast", ad.getClickTracking().get(0));
		// two <Ad>s: two ads, each with its own media
		String xml = AdServer.vastXml(B);
		// Copies the first Ad element up to the closing VAST tag, renames its media file and
		// inserts it before that tag, building a two-ad document. The same parser is reused, and
		// the earlier movie reference then reports two movies.
		String second = xml.substring(xml.indexOf("<Ad "), xml.indexOf("</VAST>")).replace("ssp.mp4", "two.mp4");
		assertTrue(parse(p, xml.replace("</VAST>", second + "</VAST>")));
		assertEquals(2, movie.getMovieCount());
		assertEquals(B + "/media/ssp.mp4", movie.getMovie(0).getMediaFileSrc());
		assertEquals(B + "/media/two.mp4", movie.getMovie(1).getMediaFileSrc());
		// no <Ad id>: no ad
		assertFalse(parse(new VastParser2(), "<VAST version=\"2.0\"></VAST>"));
	}
}
