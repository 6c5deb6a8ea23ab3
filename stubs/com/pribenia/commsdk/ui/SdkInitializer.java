/*
 * Stand-in for the ad SDK's start: its server is not reachable here, so there is nothing to start.
 */
package com.pribenia.commsdk.ui;

import android.app.Activity;

public final class SdkInitializer {
	private static SdkInitializer instance = null;

	public static SdkInitializer getInstance(Activity activity) {
		if (instance == null) {
			instance = new SdkInitializer();
		}
		return instance;
	}

	public void init() {
	}
}
