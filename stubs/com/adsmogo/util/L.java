/* Stand-in for the AdsMogo SDK's logger (AdsMogo SDK, not rebuilt). */
package com.adsmogo.util;

import android.util.Log;

public class L {

	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}
}
