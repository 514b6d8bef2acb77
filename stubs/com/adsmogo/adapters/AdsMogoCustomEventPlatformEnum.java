/* Stand-in for the AdsMogo SDK's custom event platforms (AdsMogo SDK, not rebuilt). */
package com.adsmogo.adapters;

public enum AdsMogoCustomEventPlatformEnum {
	AdsMogoCustomEventPlatform_1
}
