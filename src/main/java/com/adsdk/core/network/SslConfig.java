package com.adsdk.core.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

/** TLS setup for the https ad servers: the platform's default trust and host name checks. */
public class SslConfig {
	public static HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

	public static void install() {
	}
}
