package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's full screen ad, which can't be had here. Nothing loads, so it is
 * never loaded and shows nothing.
 */
public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	/**
	 * Always false here, whereas the library reports true once an ad has loaded.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
