package com.mirerio.mix;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

final class ShowAdThread extends Thread {

	private final MIXView view;

	private final String adName;

	protected ShowAdThread(MIXView view, String adName) {
		this.view = view;
		this.adName = adName;
	}

	@Override
	public void run() {
		String cached = view.adCache.takeAd(adName);
		final String ad = cached != null ? cached : PreloadThread.fetchAd(adName);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				show(ad);
			}
		});
	}

	private void show(String ad) {
		try {
			if (ad != null) {
				JSONObject json = new JSONObject(ad);
				MIXViewActivity.reportUrl = json.optString("report_url", null);
				MIXViewActivity.impressionUrl = json.optString("impression_url", null);
				MIXViewActivity.orderId = json.optString("order_id", null);
				MIXViewActivity.confirmDownload = json.optString("confirm_download", null);
				MIXViewActivity.confirmMobileData = json.optString("confirm_mobile_data", null);
				MIXViewActivity.adName = adName;
				if (MIXViewActivity.loadContent(json.getString("page"))) {
					MIXView.launchActivity();
				} else {
					MIXView.adShowing = false;
				}
				return;
			}
		} catch (JSONException e) {
			MixLog.logError("Parse ad content error." + e.toString());
		}
		MIXView.adShowing = false;
		MixLog.logError("No ad for " + adName);
		if (MIXView.getListener() != null) {
			MIXView.getListener().mixViewDidFailtoShowAd(adName);
		}
	}
}
