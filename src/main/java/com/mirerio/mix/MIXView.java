/*
 * Keeps one ad-view object per process, along with the static state the ad screen reads.
 * initWithID builds it once under a lock. The constructor sets up environment, config and params
 * for the unit id, prepares the shared WebView, and starts the init thread; when reporting is
 * enabled it also starts the report thread. showAd uses the static adShowing flag to block
 * overlapping shows, stores the calling activity in originalActivity and starts ShowAdThread.
 * launchActivity opens MIXViewActivity from that stored activity, so originalActivity must already
 * be set by showAd.
 */
package com.mirerio.mix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public final class MIXView {
	
	/**
	 * Set to true by showAd and cleared by a failed check or by MIXViewActivity.closeAd; while it
	 * is true, any further showAd call returns at once.
	 */
	protected static boolean adShowing = false;
	
	protected static MIXView instance = null;
	
	protected static String adUnitId = null;
	
	private static MIXViewListener listener = null;
	
	protected static MIXViewListener getListener() {
		return MIXView.listener;
	}

	/**
	 * Written by showAd and read by launchActivity as the context that starts the ad activity.
	 */
	protected static Activity originalActivity = null;
	
	private String unitId;
	
	private Context appContext;
	
	protected AdEnvironment adCache = null;
	
	private static Object initLock = 0;
	
	private static Object showLock = 0;
	
	/**
	 * The three init calls must run before MixParams.getInitParams is read and before either
	 * thread starts. initWebView receives the application context rather than the context passed
	 * in.
	 */
	private MIXView(final String unitId, Context context) {
		this.unitId = unitId;		
		/**
		 * 初始化环境变量
		 */
		this.appContext = context.getApplicationContext();
		AdEnvironment.init(appContext);
		MixConfig.init(appContext, this.unitId);
		MixParams.init(appContext, this.unitId);

		MIXViewActivity.initWebView(appContext);
		
		String initParams = MixParams.getInitParams();
		new InitThread(this, initParams).start();
		
		if (MixConfig.isReportEnabled()) {
			List adList = AdEnvironment.getAdList();
			String reportParams = MixParams.getReportParams();
			new ReportThread(this, adList, reportParams).start();
		}
		
		adCache = new AdEnvironment();
		
	}
	
	protected static void launchActivity() {
		Intent intent = new Intent(originalActivity, MIXViewActivity.class);
		originalActivity.startActivity(intent);
	}

	/**
	 * Only the first call that gets past the checks builds the instance; later calls return it and
	 * ignore their arguments. A null context returns null and builds nothing, while a null unitId
	 * is only logged and the instance is still built with it.
	 */
	public static MIXView initWithID(String unitId, Context context) {
		
		synchronized (initLock) {
			if (MIXView.instance == null) {
				if (context == null) {
					MixLog.logError("The third param in initWithID(...,...,Context context) shouldn't be null.");
					return null;
				}
				if (unitId == null) {
					MixLog.logError("The first param in initWithID(String adUnitID,...,...) shouldn't be null");
				}
				MIXView.instance = new MIXView(unitId, context);
			}
		}

		/**
		 * 返回单例对象的引用
		 */
		return MIXView.instance;
	}
	
	/**
	 * Reads the singleton's cache rather than this object's, which is the same object as long as
	 * only one instance exists.
	 */
	public final boolean adIsReady(String adName) {
		return MIXView.instance.adCache.isAdReady(adName);
	}
	
	public final void preloadAd(String adName) {
		if (!AdEnvironment.canPreload()) {
			return ;
		}
		new PreloadThread(this, adName).start();
	}
	
	public final void setListener(MIXViewListener listener) {
		MIXView.listener = listener;
	}

	/**
	 * Every failed check clears adShowing again so a later call can proceed. Only the no-network
	 * check calls the listener's failure callback; the null-activity and missing-instance checks
	 * just log. A null or empty adName becomes "default".
	 */
	public final void showAd(final Activity originalActivity, String adName) {
		
		synchronized (showLock) {
			if (adShowing == true) {
				return;
			}
		}
		
		adShowing = true;
		
		if (!AdEnvironment.isNetworkAvailable()) {
			adShowing = false;
			MixLog.logError("No internet-connection.");
			
			if (listener != null) {
				listener.mixViewDidFailtoShowAd(adName);
			}
			
			return;
		}
		
		if (originalActivity == null) {
			adShowing = false;
			MixLog.logError("The param : originalActivity is invalid.");
			return;
		}
		
		if (MIXView.instance == null) {
			adShowing = false;
			MixLog.logError("Please call initWithID method before showing ad.");
			return;
		}
		
		if (adName == null || adName.equals("")) {
			adName = "default";
		}
		MIXView.originalActivity = originalActivity;
		new ShowAdThread(MIXView.instance, adName).start();
	}
}
