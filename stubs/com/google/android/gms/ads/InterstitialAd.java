/*
 * Stand-in for the Google Mobile Ads interstitial: no ad server answers here, so an ad is never
 * loaded unless a test says so, and showing it uses it up.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
	}

	/** For tests only: stands for an ad the server has sent. */
	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
}
