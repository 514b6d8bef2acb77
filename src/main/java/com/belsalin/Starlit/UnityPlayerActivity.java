package com.belsalin.Starlit;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity {

	static final String DefaultGamobject = "PayManager";

	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
	}

	public void onPurchaseCompleteEvent(int payId) {
		UnityPlayer.UnitySendMessage(DefaultGamobject, "onPurchaseCompleteEvent", String.valueOf(payId));
	}

	public void onPurchaseFailed(int payId) {
		UnityPlayer.UnitySendMessage(DefaultGamobject, "onPurchaseFailed", String.valueOf(payId));
	}

}
