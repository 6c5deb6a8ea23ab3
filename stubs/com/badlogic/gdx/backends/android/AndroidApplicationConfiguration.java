/*
 * Stand-in for libGDX's Android backend configuration (the backend itself cannot run here; see
 * AndroidApplication). It keeps the one field that MainActivity sets: libGDX before 1.0 asked for
 * GL20 with it, and 1.x always gives GL20.
 */
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
	public boolean useGL20 = false;
}
