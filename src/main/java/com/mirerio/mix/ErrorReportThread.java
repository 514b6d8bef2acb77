package com.mirerio.mix;

/**
 * 上报错误
 */
final class ErrorReportThread extends Thread {

	private final String url;

	protected ErrorReportThread(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		MixConfig.request(url);
	}
}
