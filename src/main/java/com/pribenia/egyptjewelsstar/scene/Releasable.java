/*
 * One hook that Scene.dispose calls on each actor implementing it.
 */
package com.pribenia.egyptjewelsstar.scene;

public interface Releasable
{
	/** 释放内存 */
	public void release();
}
