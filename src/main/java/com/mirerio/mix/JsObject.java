package com.mirerio.mix;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * 广告页中的 external 对象，回调都转到UI线程
 */
final class JsObject {

	private final Handler handler = new Handler(Looper.getMainLooper());

	@JavascriptInterface
	public void impAdpage(final String url) {
		handler.post(new Runnable() {
			public void run() {
				MIXViewActivity.reportImpression(url);
			}
		});
	}

	/**
	 * url: "编码后的目标地址/编码后的点击上报地址"
	 */
	@JavascriptInterface
	public void startDownload(final String url) {
		handler.post(new Runnable() {
			public void run() {
				MIXViewActivity.startDownload(url);
			}
		});
	}

	@JavascriptInterface
	public void closeAd() {
		handler.post(new Runnable() {
			public void run() {
				MIXViewActivity.closeAd();
			}
		});
	}
}
