package com.mirerio.mix;

/**
 * 上报点击
 */
final class TrackThread extends Thread {

	private final StringBuilder trackUrl;

	protected TrackThread(StringBuilder trackUrl) {
		this.trackUrl = trackUrl;
	}

	@Override
	public void run() {
		MixConfig.request(trackUrl.toString());
	}
}
