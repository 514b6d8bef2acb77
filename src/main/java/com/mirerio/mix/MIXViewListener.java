package com.mirerio.mix;

public interface MIXViewListener {

	void mixViewDidFailtoShowAd(String adName);

	void mixViewDidClosed(String adName);

	void mixViewDidClickedAd(String adName);
}
