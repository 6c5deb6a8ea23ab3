/*
 * Five no-argument callbacks, including pause and resume, that implementers must supply.
 */
package com.pribenia.egyptjewelsstar.common;

/**
 * 暂停
 * */
public interface Pausable
{
	public void pause();
	public void resume();
	public void showInterstitial();
	public void showAbout();
	public void onDialogLimitReached();
}
