package com.mirerio.mix;

/**
 * 上报展示
 */
final class ImpressionThread extends Thread {

	private final String url;

	protected ImpressionThread(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		MixConfig.request(url);
	}
}
