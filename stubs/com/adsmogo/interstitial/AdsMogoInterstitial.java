/*
 * Stand-in for the AdsMogo SDK's interstitial ad (AdsMogo SDK, not rebuilt):
 * a plain dialog is the ad, and the listener is called where an ad network would.
 */
package com.adsmogo.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class AdsMogoInterstitial {

	private final String adInfo;
	private Activity activity;
	private AdsMogoInterstitialListener listener;
	private Dialog dialog;
	private boolean loaded = false;

	AdsMogoInterstitial(String adInfo, Activity activity) {
		this.adInfo = adInfo;
		this.activity = activity;
	}

	public void changeCurrentActivity(Activity activity) {
		this.activity = activity;
	}

	public void setAdsMogoInterstitialListener(AdsMogoInterstitialListener listener) {
		this.listener = listener;
		listener.onInitFinish();
	}

	public void refreshAd() {
		if (loaded) {
			listener.onInterstitialStaleDated(adInfo);
		}
		loaded = true;
	}

	public void interstitialShow(boolean wait) {
		View custom = listener.onInterstitialGetView();
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		Button ad = new Button(activity);
		ad.setText(adInfo);
		ad.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onInterstitialClickAd(adInfo);
				listener.onInterstitialRealClickAd(adInfo);
			}
		});
		Button close = new Button(activity);
		close.setText("Close");
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!listener.onInterstitialClickCloseButton()) {
					closeAdsMogoInterstitial();
				}
			}
		});
		layout.addView(custom != null ? custom : ad);
		layout.addView(close);
		dialog = new Dialog(activity);
		dialog.setContentView(layout);
		dialog.show();
		listener.onShowInterstitialScreen(adInfo);
	}

	private void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public void closeAdsMogoInterstitial() {
		dismiss();
		listener.onInterstitialCloseAd(false);
	}

	public void interstitialCancel() {
		dismiss();
		AdsMogoInterstitialManager.shareInstance().drop(this);
	}
}
