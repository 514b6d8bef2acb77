package com.mirerio.mix;

final class InitThread extends Thread {

	private final String params;

	protected InitThread(MIXView view, String params) {
		this.params = params;
	}

	@Override
	public void run() {
		byte[] answer = MixConfig.request(MixConfig.getBaseUrl() + "init?" + params);
		MixLog.log("init", answer != null ? "done" : "failed");
	}
}
