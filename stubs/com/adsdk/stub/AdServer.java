package com.adsdk.stub;

import com.adsdk.core.PayloadCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the ad servers of the ad SDK (tag and SSP hosts of com.dorretec.android.network.UrlManager),
 * which are not rebuilt: a local HTTP server on 127.0.0.1 answering each request with a well-formed ad of its
 * kind. init_info.srv: a config; flex.srv: an ending image ad (error_code = endingError); ssp.srv: an image display ad
 * (JSON) or, when asked for xml, a VAST XML video ad; movie.srv: a JSON VAST video ad; /img/*: a PNG it serves
 * itself; /media/*: a tiny media file (with useSsp, flex.srv and movie.srv send the client on to ssp.srv); anything else (impression, click, tracking, error pings) gets "{}".
 * Every request is recorded in {@link #requests} as path + "?" + its decoded m_i parameters (or raw query).
 */
public class AdServer implements HttpHandler {
	/** the ending ad's picture: a 320x480 PNG, yellow */
	public static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAUAAAAHgAQMAAADuQiYHAAAAA1BMVEX/1mZqUa/DAAAAKklEQVR42u3BMQEAAADCoPVPbQlPoAAAAAAAAAAAAAAAAAAAAAAAAAA+BkzgAAHreovvAAAAAElFTkSuQmCC");
	/** the SSP ad's picture: a 320x480 PNG, blue */
	public static final byte[] SSP_PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAUAAAAHgAQMAAADuQiYHAAAAA1BMVEVmu//BExK2AAAAKklEQVR42u3BMQEAAADCoPVPbQlPoAAAAAAAAAAAAAAAAAAAAAAAAAA+BkzgAAHreovvAAAAAElFTkSuQmCC");
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	public volatile String endingError = "0";
	/** flex.srv and movie.srv send the client on to the SSP (use_ssp 1, ad_type 4). */
	public volatile boolean useSsp = false;
	public final String base;
	private final HttpServer server;

	public AdServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** True once a request starting with prefix was received. */
	public boolean received(String prefix) {
		for (String r : requests)
			if (r.startsWith(prefix))
				return true;
		return false;
	}

	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String query = String.valueOf(ex.getRequestURI().getRawQuery());
		if (query.startsWith("m_i="))
			query = PayloadCipher.decrypt(query.substring(4, query.indexOf('&') < 0 ? query.length() : query.indexOf('&')));
		requests.add(path + "?" + query);
		byte[] body;
		if (path.startsWith("/init_info.srv"))
			body = initInfo().getBytes("UTF-8");
		else if (path.startsWith("/flex.srv"))
			body = toSsp(ending(base, endingError)).getBytes("UTF-8");
		else if (path.startsWith("/movie.srv"))
			body = toSsp(movie(base)).getBytes("UTF-8");
		else if (path.startsWith("/ssp.srv"))
			body = (query.contains("i_response_format=xml") ? vastXml(base) : ssp(base)).getBytes("UTF-8");
		else if (path.startsWith("/img/"))
			body = path.startsWith("/img/ssp") ? SSP_PNG : PNG;
		else if (path.startsWith("/media/"))
			body = new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2' };
		else
			body = "{}".getBytes("UTF-8");
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private String toSsp(String ad) {
		return useSsp ? ad.replace("\"ad_type\":\"1\",\"use_ssp\":\"0\"", "\"ad_type\":\"4\",\"use_ssp\":\"1\"") : ad;
	}

	public static String initInfo() {
		return "{\"init_info\":{\"version\":\"1\",\"pkg_target_use\":\"0\",\"pkg_target_info_ver\":\"1\","
				+ "\"pkg_target_period\":\"86400\",\"conf_period\":\"3600\",\"ab_interval\":\"0\"}}";
	}

	public static String ending(String base, String errorCode) {
		return "{\"adsinfo\":{\"version\":\"1\",\"error_code\":\"" + errorCode + "\",\"request_id\":\"r1\",\"ad_type\":\"1\","
				+ "\"use_ssp\":\"0\",\"product_type\":\"1\",\"product_attr\":\"3\",\"product\":\"ending\",\"ad_count\":\"1\","
				+ "\"close_location\":\"3\",\"logo_location\":\"1\",\"response_time\":\"3000\",\"ad\":[{\"cmp_no\":\"7\","
				+ "\"ad_group_no\":\"70\",\"ad_no\":\"700\",\"img_path\":\"" + base + "/img/ending.png\",\"img_name\":\"ending.png\","
				+ "\"click_option\":\"0\",\"click_action_type\":\"1\",\"landing_url\":\"" + base + "/landing\",\"bg_color\":\"ffffff\","
				+ "\"width\":\"320\",\"height\":\"480\",\"end_datetime\":\"\",\"impression_api\":\"" + base + "/imp?ad=ending\","
				+ "\"click_api\":\"" + base + "/click?ad=ending\",\"click_tracking_api\":\"\",\"html\":\"\"}]}}";
	}

	public static String ssp(String base) {
		return "{\"version\":\"1\",\"error_code\":\"0\",\"ad_pd_attr\":\"3\",\"code_type\":\"1\",\"img_path\":\"" + base
				+ "/img/ssp.png\",\"landing_url\":\"" + base + "/landing\",\"width\":\"320\",\"height\":\"480\",\"ssp_imp\":\""
				+ base + "/imp?ad=ssp\",\"dsp_imp\":\"\",\"ssp_click\":\"" + base + "/click?ad=ssp\",\"dsp_click\":\"\"}";
	}

	public static String movie(String base) {
		return "{\"vast\":{\"version\":\"2.0\",\"ad_type\":\"1\",\"use_ssp\":\"0\",\"ad\":[{\"id\":\"m1\",\"sequence\":\"1\","
				+ "\"inline\":{\"adsystem\":{\"version\":\"2.0\"},\"adtitle\":\"Movie\",\"extensions\":{\"requestid\":\"r2\"},"
				+ "\"error\":\"" + base + "/error?code=[ERRORCODE]\",\"impression\":\"" + base + "/imp?ad=movie\","
				+ "\"creatives\":{\"creative\":{\"id\":\"c1\",\"sequence\":\"1\",\"linear\":{\"skipoffset\":\"00:00:05\","
				+ "\"duration\":\"00:00:10\",\"trackingevents\":{\"tracking\":["
				+ "{\"event\":\"start\",\"event_traking\":\"" + base + "/track?event=start\",\"offset\":\"\"},"
				+ "{\"event\":\"complete\",\"event_traking\":\"" + base + "/track?event=complete\",\"offset\":\"\"}]},"
				+ "\"videoclicks\":{\"clickthrough\":\"" + base + "/landing\",\"clicktracking\":\"" + base + "/click?ad=movie\","
				+ "\"offset\":\"00:00:00\"},\"mediafiles\":{\"mediafile\":{\"delivery\":\"progressive\",\"type\":\"video/mp4\","
				+ "\"width\":\"320\",\"height\":\"240\",\"bitrate\":\"300\",\"mediafile_src\":\"" + base + "/media/ad.mp4\"}}}}}}}]}}";
	}

	public static String vastXml(String base) {
		return "<VAST version=\"2.0\"><Ad id=\"s1\" sequence=\"1\"><InLine><adsystem version=\"2.0\">SSP</adsystem>"
				+ "<AdTitle>SSP movie</AdTitle><Extensions><requestID>r3</requestID></Extensions>"
				+ "<Error>" + base + "/error?code=[ERRORCODE]</Error><Impression>" + base + "/imp?ad=vast</Impression>"
				+ "<Creatives><Creative id=\"c2\" sequence=\"1\"><Linear skipoffset=\"00:00:05\"><Duration>00:00:10</Duration>"
				+ "<TrackingEvents><Tracking event=\"start\">" + base + "/track?event=start</Tracking>"
				+ "<Tracking event=\"progress\" offset=\"00:00:03\">" + base + "/track?event=progress</Tracking></TrackingEvents>"
				+ "<VideoClicks><ClickThrough>" + base + "/landing</ClickThrough><ClickTracking>" + base
				+ "/click?ad=vast</ClickTracking></VideoClicks><MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\""
				+ " width=\"320\" height=\"240\" bitrate=\"300\">" + base + "/media/ssp.mp4</MediaFile></MediaFiles>"
				+ "</Linear></Creative></Creatives></InLine></Ad></VAST>";
	}
}
