package com.mirerio.mix;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 广告页加载完成后才显示（loadContent时隐藏）
 */
final class AdWebViewClient extends WebViewClient {

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		view.setVisibility(View.VISIBLE);
	}
}
