package com.mirerio.mix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

final class AdEnvironment {

	private static Context context = null;

	private static String uuid = null;

	/**
	 * 已取得的广告内容：广告名 -> 应答
	 */
	private final HashMap<String, String> ads = new HashMap<String, String>();

	protected static void init(Context context) {
		AdEnvironment.context = context;
		SharedPreferences prefs = context.getSharedPreferences("mix", Context.MODE_PRIVATE);
		uuid = prefs.getString("uuid", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString("uuid", uuid).apply();
		}
	}

	protected static List getAdList() {
		List<String> adList = new ArrayList<String>();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			adList.add(info.packageName);
		}
		return adList;
	}

	private static NetworkInfo getActiveNetwork() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	protected static boolean isNetworkAvailable() {
		NetworkInfo info = getActiveNetwork();
		return info != null && info.isConnected();
	}

	protected static boolean isMobileNetwork() {
		NetworkInfo info = getActiveNetwork();
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/**
	 * 只在非移动网络下预加载
	 */
	protected static boolean canPreload() {
		return isNetworkAvailable() && !isMobileNetwork();
	}

	private static DisplayMetrics getDisplay() {
		return context.getResources().getDisplayMetrics();
	}

	protected static int getScreenWidth() {
		return getDisplay().widthPixels;
	}

	protected static int getScreenHeight() {
		return getDisplay().heightPixels;
	}

	protected static String getOsLanguage() {
		return Locale.getDefault().getLanguage();
	}

	protected static boolean isJailbroken() {
		return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
	}

	protected static String getUuid() {
		return uuid;
	}

	protected synchronized boolean isAdReady(String adName) {
		return ads.containsKey(adName);
	}

	protected synchronized void putAd(String adName, String ad) {
		ads.put(adName, ad);
	}

	protected synchronized String takeAd(String adName) {
		return ads.remove(adName);
	}
}
