/*
 * Stand-in for the Google Mobile Ads banner: no ad server answers here, so the banner is an empty
 * view that goes away when it is destroyed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void destroy() {
		setVisibility(View.GONE);
	}
}
