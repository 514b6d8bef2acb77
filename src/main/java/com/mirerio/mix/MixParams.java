package com.mirerio.mix;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class MixParams {

	private static String unitId = null;

	protected static void init(Context context, String unitId) {
		MixParams.unitId = unitId;
	}

	protected static String encode(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8").replaceAll("\\+", "%20");
		} catch (UnsupportedEncodingException e) {
			// Not possible;
			return value;
		}
	}

	protected static String getReportParams() {
		return "unit_id=" + encode(unitId) + "&uuid=" + encode(AdEnvironment.getUuid());
	}

	protected static String getInitParams() {
		return getReportParams() + "&width=" + AdEnvironment.getScreenWidth()
				+ "&height=" + AdEnvironment.getScreenHeight()
				+ "&os_lang=" + encode(AdEnvironment.getOsLanguage())
				+ "&os_ver=" + encode(android.os.Build.VERSION.RELEASE);
	}
}
