/* Stand-in for the AdsMogo SDK's interstitial listener (AdsMogo SDK, not rebuilt). */
package com.adsmogo.interstitial;

import android.view.View;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adapters.AdsMogoInterstitialCustomEventPlatformAdapter;

public interface AdsMogoInterstitialListener {

	void onInterstitialClickAd(String adName);

	void onInterstitialRealClickAd(String adName);

	View onInterstitialGetView();

	boolean onInterstitialClickCloseButton();

	void onInterstitialCloseAd(boolean automatic);

	Class<? extends AdsMogoInterstitialCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(
			AdsMogoCustomEventPlatformEnum enumIndex);

	void onShowInterstitialScreen(String adInfo);

	boolean onInterstitialStaleDated(String adType);

	void onInitFinish();

	void onVideoReward(String adName, double score);
}
