package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request, which can't be had here. It carries nothing.
 */
public class AdRequest {

	public static class Builder {
		/**
		 * Always an empty request.
		 */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
