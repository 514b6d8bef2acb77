package com.mirerio.mix;

import java.nio.charset.StandardCharsets;

final class PreloadThread extends Thread {

	private final MIXView view;

	private final String adName;

	protected PreloadThread(MIXView view, String adName) {
		this.view = view;
		this.adName = adName;
	}

	/**
	 * 向广告服务请求广告，没有广告时返回null
	 */
	protected static String fetchAd(String adName) {
		byte[] answer = MixConfig.request(MixConfig.getBaseUrl() + "ad?" + MixParams.getInitParams()
				+ "&name=" + MixParams.encode(adName));
		return answer != null ? new String(answer, StandardCharsets.UTF_8) : null;
	}

	@Override
	public void run() {
		String ad = fetchAd(adName);
		if (ad != null) {
			view.adCache.putAd(adName, ad);
			MixLog.log("preloaded", adName);
		}
	}
}
