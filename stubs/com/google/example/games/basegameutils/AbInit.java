/*
 * Stand-in for the ad helper that places the ads: a banner AdView put into the given layout, and
 * an InterstitialAd (see the stand-ins in com.google.android.gms.ads).
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public final class AbInit {
	public static AdView a(Activity activity, RelativeLayout layout) {
		AdView banner = new AdView(activity);
		layout.addView(banner);
		return banner;
	}

	public static InterstitialAd a(Activity activity) {
		return new InterstitialAd(activity);
	}
}
