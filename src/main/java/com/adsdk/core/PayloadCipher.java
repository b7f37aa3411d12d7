package com.adsdk.core;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/** Encodes the ad request parameters (m_i=...): UTF-8 bytes XOR a key, URL-safe Base64. The server decodes with decrypt. */
public class PayloadCipher {
	private static final byte[] KEY = "adsdk-core-payload".getBytes();

	public static String encrypt(String plain) throws UnsupportedEncodingException {
		return Base64.encodeToString(xor(plain.getBytes("UTF-8")), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
	}

	public static String decrypt(String cipher) throws UnsupportedEncodingException {
		return new String(xor(Base64.decode(cipher, Base64.URL_SAFE)), "UTF-8");
	}

	private static byte[] xor(byte[] b) {
		for (int i = 0; i < b.length; i++) b[i] ^= KEY[i % KEY.length];
		return b;
	}
}
