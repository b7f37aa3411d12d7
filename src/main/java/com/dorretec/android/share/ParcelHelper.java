package com.dorretec.android.share;

import android.content.Context;

/** Reads the host app's R.styleable by name (the SDK ships no R of its own). */
public class ParcelHelper {
	private final Class<?> styleable;

	public ParcelHelper(String packageName, Context context) throws ClassNotFoundException {
		styleable = Class.forName(("".equals(packageName) ? context.getPackageName() : packageName) + ".R$styleable");
	}

	public int[] getStyleableArray(String name) throws Exception {
		return (int[]) styleable.getField(name).get(null);
	}

	public int getStyleableId(String styleableName, String attrName) throws Exception {
		return styleable.getField(styleableName + "_" + attrName).getInt(null);
	}
}
