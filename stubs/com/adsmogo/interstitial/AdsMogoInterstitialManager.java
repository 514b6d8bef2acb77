/*
 * Stand-in for the AdsMogo SDK's interstitial manager (AdsMogo SDK, not rebuilt):
 * keeps one default interstitial; cancel and remove drop it.
 */
package com.adsmogo.interstitial;

import android.app.Activity;

public class AdsMogoInterstitialManager {

	private static final AdsMogoInterstitialManager instance = new AdsMogoInterstitialManager();
	private static String appKey;
	private static Activity initActivity;
	private AdsMogoInterstitial defaultInterstitial;

	public static AdsMogoInterstitialManager shareInstance() {
		return instance;
	}

	public static void setDefaultInitManualRefresh(boolean manualRefresh) {
	}

	public static void setDefaultInitAppKey(String key) {
		appKey = key;
	}

	public static void setInitActivity(Activity activity) {
		initActivity = activity;
	}

	public void initDefaultInterstitial() {
		defaultInterstitial = new AdsMogoInterstitial(appKey, initActivity);
	}

	public AdsMogoInterstitial defaultInterstitial() {
		return defaultInterstitial;
	}

	public boolean containDefaultInterstitia() {
		return defaultInterstitial != null;
	}

	public void removeDefaultInterstitialInstance() {
		if (defaultInterstitial != null) {
			defaultInterstitial.interstitialCancel();
		}
	}

	void drop(AdsMogoInterstitial interstitial) {
		if (defaultInterstitial == interstitial) {
			defaultInterstitial = null;
		}
	}
}
