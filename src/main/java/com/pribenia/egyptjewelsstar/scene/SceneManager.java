/*
 * One shared ordered list of top-level scenes. updateAll updates them in insertion order, so later
 * scenes draw over earlier ones.
 */
package com.pribenia.egyptjewelsstar.scene;

import java.util.Vector;

/**
 * 场景集管理器类
 * */
public final class SceneManager {

	private static SceneManager instance = null;
	private Vector<Scene> scenes;
	boolean changed;

	public static SceneManager getInstance() {
		if (null == instance) {
			instance = new SceneManager();
		}
		return instance;
	}

	private SceneManager() {
		scenes = null;
		changed = false;
		scenes = new Vector<Scene>();
	}

	/** 调用所有场景的更新 */
	public final void updateAll() {
		for (int i = 0; i < scenes.size(); ++i) {
			scenes.get(i).update();
		}
	}

	public final void addScene(Scene s) {
		changed = true;
		scenes.add(s);
	}

	public final void removeScene(Scene s) {
		changed = true;
		// Vector.remove drops only the first occurrence of s.
		scenes.remove(s);
		s.requestDispose();
	}
}
