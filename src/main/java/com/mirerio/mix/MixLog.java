package com.mirerio.mix;

import android.util.Log;

final class MixLog {

	private static final String TAG = "MIX";

	protected static void log(String msg) {
		Log.d(TAG, msg);
	}

	protected static void log(String name, String value) {
		Log.d(TAG, name + ": " + value);
	}

	protected static void logWarning(String msg) {
		Log.w(TAG, msg);
	}

	protected static void logError(String msg) {
		Log.e(TAG, msg);
	}
}
