/*
 * onAdFailedToLoad(int) is the older error callback; the library's newer one takes a LoadAdError
 * instead.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener, which can't be had here. Nothing calls it, as no ad
 * loads.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
