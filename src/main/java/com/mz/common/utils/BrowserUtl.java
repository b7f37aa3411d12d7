/*
 * Keeps a process-wide ordered list of browser package names and opens URLs through the first one
 * that is installed. add and remove edit the static list, and callBrowser walks it from index 0,
 * so the order that add leaves decides which browser is used. When no listed package is installed,
 * callBrowser opens an app-store page for the first entry or hands the URL to the system's default
 * handler. The two pref methods save and load a string list as a JSON array in a separate private
 * preferences file and do not read or write browserList themselves.
 */
package com.mz.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.adsdk.core.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class BrowserUtl {
	/**
	 * Public and static, so every caller in the process shares one list; init swaps in a new empty
	 * list rather than clearing the old one.
	 */
	public static ArrayList<String> browserList = new ArrayList<String>();

	public static void init( ){
		browserList = new ArrayList<String>();
	}
	
	public static void setStringArrayPref(Context context, String key, ArrayList<String> values) {
		SharedPreferences prefs = context.getSharedPreferences("Mezzo_Browser", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		JSONArray a = new JSONArray();
		for (int i = 0; i < values.size(); i++) {
			a.put(values.get(i));
		}
		// Storing null for an empty list removes the key, so a later getStringArrayPref returns an
		// empty list.
		if (!values.isEmpty()) {
			editor.putString(key, a.toString());
		} else {
			editor.putString(key, null);
		}
		editor.commit();
	}
	
	public static ArrayList<String> getStringArrayPref(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences("Mezzo_Browser", Context.MODE_PRIVATE);
		String json = prefs.getString(key, null);
		ArrayList<String> urls = new ArrayList<String>();
		// A missing key yields an empty list; malformed JSON makes the JSONArray constructor
		// throw, which is printed only when Logger.enabled is set, and the empty list is still
		// returned.
		if (json != null) {
			try {
				JSONArray a = new JSONArray(json);
				for (int i = 0; i < a.length(); i++) {
					String url = a.optString(i);
					urls.add(url);
				}
			} catch (JSONException e) {
				if( Logger.enabled ){
					e.printStackTrace();
				}
			}
		}
		return urls;
	}
	
	/**
	 * Example: with [a, b], add("a") removes a and appends it, giving [b, a] and returning 2; null
	 * or empty input changes nothing and just returns the current size.
	 */
	public static int add(String apkPakageName) {
		if (apkPakageName != null && !"".equals(apkPakageName)) {
			// Trimming before the contains check makes " a" and "a" the same entry.
			apkPakageName = apkPakageName.trim();
			if (browserList.contains(apkPakageName)) {
				// 기존에 있었으면 삭제 ( MRU 리스트 )
				browserList.remove(apkPakageName);
			}
			browserList.add(apkPakageName);
		}
		return size();
	}
	
	public static int remove(String apkPakageName) {
		if (apkPakageName != null && !"".equals(apkPakageName)) {
			apkPakageName = apkPakageName.trim();
			if (browserList.contains(apkPakageName)) {
				browserList.remove(apkPakageName);
			}
		}
		return size();
	}
	
	public static int removeAll() {
		if (browserList != null && browserList.size() > 0) {
			browserList.clear();
			return size();
		} else {
			// Both branches yield 0, since size() after clear is also 0.
			return 0;
		}
	}
	
	public static String log() {
		StringBuilder sb = new StringBuilder();
		sb.append("browserList = { ");
		for (int i = 0; i < size(); i++) {
			sb.append(browserList.get(i) + " ");
		}
		sb.append("}");
		return sb.toString();
	}
	
	public static int size() {
		return browserList.size();
	}
	
	/**
	 * 내장 브러우저를 호출한다.
	 * 브러우저가 하나도 없는경우는 웹페이지 호출한다.
	 */
	public static boolean callBrowser(Context ctx, boolean isResultCall, String url) {
		try {
			// A non-Activity context makes this cast throw ClassCastException; the outer catch
			// logs it and the method returns false without opening anything.
			Activity me = (Activity) ctx;
			boolean isBrowserInstall = false;
			
			if(BrowserUtl.size() > 0){
				Intent intent = new Intent(Intent.ACTION_VIEW);
				PackageManager pm = ctx.getPackageManager();
				
				for (int i = 0; i < BrowserUtl.size(); i++) {
					if (!"".equals(BrowserUtl.browserList.get(i).trim())) {
						String search = BrowserUtl.browserList.get(i);
						Logger.d("browser install check : " + search);
						try {
							// 설치되어 있지 않으면 예외가 발생한다
							pm.getPackageInfo(search, PackageManager.GET_ACTIVITIES);
							Logger.d("browser select : " + search);
							Logger.d("browser select go : " + search);
							// The first installed entry is launched and the loop ends; for an
							// uninstalled entry the catch below logs and the loop moves on to the
							// next one.
							intent.setPackage(search.trim());
							intent.setData(Uri.parse(url));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							me.startActivity(intent);
							isBrowserInstall = true;
							break;
						} catch (Exception e) {
							Logger.e("callBrowser : " + Log.getStackTraceString(e));
						}
					}
				}
				
				// Reached only when no listed package is installed.
				if (isBrowserInstall == false) {
					Logger.d("browser do not select!!! ");
					if (isResultCall == true) {
						// Opens the app-store listing of the entry at index 0, which add leaves as
						// the earliest added, not the most recent.
						String search = BrowserUtl.browserList.get(0);
						Logger.d("browser do not select!!! isBrowserInstall go : " + search);
						Intent i1 = new Intent(Intent.ACTION_VIEW);
						i1.setData(Uri.parse("market://details?id=" + search));
						i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						me.startActivity(i1);
						return true;
					} else {
						Logger.d("browser do not select!!! base browser go");
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						me.startActivity(i);
						return true;
					}
				} else {
					// Returns false after launching a listed browser, while both fallbacks return
					// true, so the result tells the caller whether a fallback path was taken.
					return false;
				}
			} else {
				Logger.d("browser do not select!!! base browser go");
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				me.startActivity(i);
				return true;
			}
		} catch (Exception e) {
			Logger.e("callBrowser : " + Log.getStackTraceString(e));
		}
		return false;
	}

}
