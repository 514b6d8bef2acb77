/* Stand-in for the AdsMogo SDK's custom event adapter base (AdsMogo SDK, not rebuilt). */
package com.adsmogo.adapters;

public abstract class AdsMogoInterstitialCustomEventPlatformAdapter {
}
