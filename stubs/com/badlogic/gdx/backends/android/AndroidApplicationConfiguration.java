/*
 * Stand-in for libGDX's Android backend configuration (the backend itself cannot run here; see
 * AndroidApplication). It keeps the one field that MainActivity sets.
 */
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
	public boolean a = false;
}
