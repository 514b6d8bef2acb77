/*
 * Shows ads in one shared static WebView that is created once, filled while hidden, and then
 * attached to this activity when it is created. loadContent loads the ad HTML into the hidden
 * view. onCreate detaches the view from any earlier parent and places it full-screen on a
 * transparent root. A click goes through startDownload, which may ask to confirm the download and
 * then the use of mobile data, before handleClick sends tracking and navigates. reportImpression
 * starts timing, and reportDuration, run on click or close, reports the stay once.
 */
package com.mirerio.mix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashSet;

public class MIXViewActivity extends Activity {

	/**
	 * Set in onCreate. The confirm dialogs and closeAd use it, so they need the activity to have
	 * been created.
	 */
	protected static MIXViewActivity activityInstance;

	/**
	 * Shared by every showing: it is built by initWebView and moved into each new activity's
	 * layout.
	 */
	private static WebView webView;

	protected static String reportUrl = null;

	protected static String impressionUrl = null;

	protected static String adName = null;

	protected static String orderId = null;
	
	/**
	 * When this is "1", startDownload shows a confirm dialog first; any other value, null
	 * included, skips that dialog.
	 */
	protected static String confirmDownload = null;
	
	/**
	 * When this is "1" and the network is mobile, confirmMobileDownload asks before it continues.
	 */
	protected static String confirmMobileData = null;

	private AlertDialog dialog = null;

	private RelativeLayout rootLayout;

	/**
	 * Set by reportImpression and cleared by reportDuration, so stay time is sent at most once per
	 * impression.
	 */
	private static boolean impressionPending = false;

	/**
	 * Epoch milliseconds, taken when reportImpression runs.
	 */
	static long impressionTime = 0;

	/**
	 * Makes closeAd run once; onCreate resets it to false for each new showing.
	 */
	private static boolean closed = false;

	protected static HashSet urlSet = new HashSet();

	/**
	 * Steps run in order: the stay time is reported and the listener told before the WebView is
	 * blanked and the activity finished. adShowing is cleared only in the branch where
	 * activityInstance is non-null.
	 */
	protected static void closeAd() {

		if (closed == false) {
			closed = true;
			reportDuration();
			if (MIXView.getListener() != null) {
				MIXView.getListener().mixViewDidClosed(adName);
			}
			if (activityInstance != null) {
				// Loading empty HTML wipes the previous ad from the shared WebView before a later
				// showing reuses it.
				webView.loadData("", "text/html", "UTF-8");
				MIXView.adShowing = false;
				activityInstance.finish();
			}
			MixLog.log("ad close.");
		}

	}

	/**
	 * Called once from the MIXView constructor. Page scripts can reach the JavaScript bridge under
	 * the name "external", and the cache mode prefers cached resources over the network.
	 */
	protected static void initWebView(Context context) {
		webView = new WebView(context);
		webView.setWebViewClient(new AdWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		MixLog.log("enable the javaScriptEnable");
		webView.addJavascriptInterface(new JsObject(),
				"external");
		webView.setHorizontalScrollBarEnabled(false);
		webView.setHorizontalScrollbarOverlay(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setVerticalScrollbarOverlay(false);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setPluginsEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.setBackgroundColor(Color.TRANSPARENT);
		
		webView.setDownloadListener(new AdDownloadListener(context));
		
		logWebViewState("init", webView);
	}
	
	private static void logWebViewState(String type, WebView webView) {
		MixLog.log("type :" + type + " height: " + webView.getHeight() + " Width: " + webView.getWidth());
	}

	/**
	 * Returns false when there is no WebView or when loading throws. On a throw it also starts an
	 * error report, built from reportUrl plus screen size, OS language and OS version, and fires
	 * the listener's failure callback. The view is set GONE while loading. The bridge is added
	 * again because handleClick removes it.
	 */
	protected static boolean loadContent(String adContent) {

		boolean result = true;
		try {
			if (webView != null) {
				webView.setVisibility(View.GONE);
				webView.addJavascriptInterface(new JsObject(), "external");
				webView.loadDataWithBaseURL(MixConfig.getBaseUrl(),
						adContent, "text/html", "UTF-8", null);
				logWebViewState("loadContent", webView);
			} else {
				result = false;
				MixLog.logWarning("Generate MIXWebView error.");
			}
		} catch (Exception e) {
			result = false;
			MixLog.logError("Load ad content to MIXWebView exception."
					+ e.toString());
			// URLEncoder turns spaces into '+', so each encoded value then has '+' rewritten as
			// %20; for example "a b" encodes to a+b and becomes a%20b.
			try {
				/*
				 * 错误上报的url
				 */
				String errorReport = reportUrl + "&type=2&G-ErrorNum=&" + "&width="
						+ AdEnvironment.getScreenWidth() + "&height=" + AdEnvironment.getScreenHeight() + "&os_lang="
						+ URLEncoder.encode(AdEnvironment.getOsLanguage(),"UTF-8")
								.replaceAll("\\+", "%20") + "&os_ver="
						+ URLEncoder.encode(android.os.Build.VERSION.RELEASE,"UTF-8").replaceAll("\\+", "%20");
				new ErrorReportThread(errorReport).start();
			} catch (UnsupportedEncodingException e1) {
				// Not possible;
			}
			if (MIXView.getListener() != null) {
				MIXView.getListener().mixViewDidFailtoShowAd(adName);
			}
		}
		return result;
	}

	/**
	 * Records the impression time and marks an impression as pending before starting the
	 * impression request for url.
	 */
	protected static void reportImpression(String url) {
		MixLog.log("impAdpage functin");
		impressionTime = (new Date()).getTime();
		impressionPending = true;
		new ImpressionThread(url).start();
	}

	/**
	 * Starts the stay-time report only when impressionUrl is set, but clears the pending flag
	 * either way, so a second call does nothing until the next impression.
	 */
	private static void reportDuration() {
		if (impressionPending) {
			long closeTime = (new Date()).getTime();
			if (impressionUrl != null) {
				new StayTimeThread(closeTime).start();
			}
			impressionPending = false;
		}
	}

	/**
	 * After the optional dialogs, url reaches handleClick unchanged; the confirm listeners carry
	 * it along.
	 */
	protected static void startDownload(String url) {
		
		if ("1".equals(confirmDownload)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activityInstance);
			builder.setMessage("确认下载吗？");
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new ConfirmClickListener(url));
			builder.setNegativeButton("取消", new CancelClickListener());
			builder.create().show();			
		} else {
			confirmMobileDownload(url);
		}
	}
	
	public static void confirmMobileDownload(final String url) {
		
		if ("1".equals(confirmMobileData) && AdEnvironment.isMobileNetwork()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activityInstance);
			builder.setMessage("当前正在使用2G/3G网络可能会产生流量费用，是否继续下载？");
			builder.setTitle("提示");
			builder.setPositiveButton("继续下载", new ConfirmMobileListener(url));
			builder.setNegativeButton("取消下载", new CancelMobileListener());
			builder.create().show();
	
		} else {
			handleClick(url);
		}
	}

	protected static void handleClick(String url) {

		try {
			reportDuration();
			
			String[] urls = url.split("/");
			String gotoUrl = URLDecoder.decode(urls[0], "UTF-8");
			String trackUrl = URLDecoder.decode(urls[1], "UTF-8");
			MixLog.log("urls", url);
			MixLog.log("trackUrl", trackUrl);
			MixLog.log("gotoUrl", gotoUrl);


			// Screen size, OS language and version, pre=0 and the jailbroken flag are appended.
			// Each of them begins with '&', so trackUrl is expected to carry a query part already.
			if (trackUrl != null) {				
				StringBuilder sb = new StringBuilder();
				sb.append(trackUrl)
						.append("&width=" + AdEnvironment.getScreenWidth())
						.append("&height=" + AdEnvironment.getScreenHeight())
						.append("&os_lang=" + URLEncoder.encode(AdEnvironment.getOsLanguage(),"UTF-8")
										.replaceAll("\\+", "%20"))
						.append("&os_ver=" + URLEncoder.encode(android.os.Build.VERSION.RELEASE,"UTF-8")
										.replaceAll("\\+", "%20"))
						.append("&pre=0")
						.append("&jailbreak=" + AdEnvironment.isJailbroken());
				new TrackThread(sb).start();
			}
			if (MIXView.getListener() != null) {
				MIXView.getListener().mixViewDidClickedAd(adName);
			}
			// The placeholder {UUID} becomes the encoded device UUID, and {OID} becomes orderId as
			// it stands.
			gotoUrl = gotoUrl.replace("{UUID}",
					URLEncoder.encode(AdEnvironment.getUuid(),"UTF-8").replaceAll("\\+", "%20")).replace("{OID}",
					orderId);
			if (gotoUrl != null) {
				MixLog.log(gotoUrl);
				// The bridge is removed before the destination loads, so that page has no
				// "external" object; loadContent adds it back for the next ad.
				webView.removeJavascriptInterface("external");
				webView.loadUrl(gotoUrl);
			}

		} catch (UnsupportedEncodingException e) {
			// Not possible;
		}
	}

	/**
	 * Opens the system package installer for file in a new task, then closes the ad. Any exception
	 * is only logged and the ad stays open.
	 */
	protected final void installApk(String adName, File file) {
		try {
			MixLog.log("ready to install :" + adName);
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			startActivity(intent);
			closeAd();
		} catch (Exception e) {
			MixLog.logError("Install apk exception." + e.toString());
		}
	}

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityInstance = this;
		closed = false;
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.BLACK);
		// Alpha 0 makes the black background fully transparent, so only the web content shows.
		rootLayout.getBackground().setAlpha(0);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(layoutParams);

		// A view can have only one parent, so the WebView is detached from the previous activity's
		// layout before it is added here. removeAllViews also drops any other children of that
		// parent.
		if (webView != null) {
			if (webView.getParent() != null) {
				((ViewGroup) webView.getParent()).removeAllViews();
			}
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            rootLayout.addView(webView, rlp);
			logWebViewState("showad", webView);
		}
		setContentView(rootLayout);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Only the first back-key event closes the ad; repeats from a held key are ignored. The event
	 * is still passed on to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			closeAd();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
