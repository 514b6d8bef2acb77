package com.mirerio.mix;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class MixConfig {

	private static final int TIMEOUT = 10000;

	private static String baseUrl = null;

	private static boolean reportEnabled = false;

	protected static void init(Context context, String unitId) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			baseUrl = metaData.getString("MixBaseUrl");
			reportEnabled = metaData.getBoolean("MixReportEnabled");
		} catch (PackageManager.NameNotFoundException e) {
			MixLog.logError("Read MIX settings error." + e.toString());
		}
	}

	protected static String getBaseUrl() {
		return baseUrl;
	}

	protected static boolean isReportEnabled() {
		return reportEnabled;
	}

	/**
	 * 所有请求共用：GET url，返回应答内容，失败返回null
	 */
	protected static byte[] request(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				MixLog.logWarning("Request " + url + " answered " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			MixLog.logError("Request " + url + " exception." + e.toString());
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
