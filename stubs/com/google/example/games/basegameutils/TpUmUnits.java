/*
 * Stand-in for the analytics service's start: no analytics server is reachable here, so starting
 * it does nothing.
 */
package com.google.example.games.basegameutils;

import android.content.Context;

public final class TpUmUnits {
	public static void a(Context context, String appKey, String channel) {
	}
}
