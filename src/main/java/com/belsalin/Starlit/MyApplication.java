/*
 * Starts the payment SDK when the app process is created, passing it app, channel and merchant
 * identifiers and a toast setting in one map.
 */
package com.belsalin.Starlit;

import android.app.Application;

import com.pelsafen.jna.zol.abcdefghij.uldnc.Config;
import com.pelsafen.jna.zol.abcdefghij.uldnc.MApplication;

import java.util.HashMap;

public class MyApplication extends Application{

	public static final String APP_ID = "YOUR_APP_ID";
	public static final String MERCHANT_ID = "YOUR_MERCHANT_ID";


	public static final String CHANNEL_ID = "TapTap";

	@Override
	public void onCreate() {
		super.onCreate();
		HashMap<String, Object> paramMap = new HashMap<>();
		paramMap.put(Config.KEY_APP_ID, APP_ID);
		paramMap.put(Config.KEY_CHANNEL_ID, CHANNEL_ID);
		paramMap.put(Config.KEY_MERCHANT_ID, MERCHANT_ID);
		paramMap.put(Config.KEY_TOAST_SWITCH, "close");
		// Application.onCreate runs before any activity, so the SDK is ready before StartThirdPay
		// calls StatService.
		MApplication.getInstance().onStart(this, paramMap);
	}

}
