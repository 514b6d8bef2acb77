package com.mirerio.mix;

/**
 * 上报广告展示时长
 */
final class StayTimeThread extends Thread {

	private final long closeTime;

	protected StayTimeThread(long closeTime) {
		this.closeTime = closeTime;
	}

	@Override
	public void run() {
		MixConfig.request(MIXViewActivity.impressionUrl + "&stay_time="
				+ (closeTime - MIXViewActivity.impressionTime));
	}
}
