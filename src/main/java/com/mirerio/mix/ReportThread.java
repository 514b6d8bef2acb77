package com.mirerio.mix;

import java.util.List;

/**
 * 上报已安装的应用列表
 */
final class ReportThread extends Thread {

	private final List adList;

	private final String params;

	protected ReportThread(MIXView view, List adList, String params) {
		this.adList = adList;
		this.params = params;
	}

	@Override
	public void run() {
		StringBuilder apps = new StringBuilder();
		for (Object app : adList) {
			apps.append(apps.length() > 0 ? "," : "").append(app);
		}
		MixConfig.request(MixConfig.getBaseUrl() + "report?" + params + "&apps=" + MixParams.encode(apps.toString()));
	}
}
