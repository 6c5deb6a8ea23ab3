/*
 * Base actor that remembers the Scene showing it. Subclasses must implement create and show and
 * may override afterShow, which does nothing here.
 */
package com.pribenia.egyptjewelsstar.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 场景上的角色类
 * */
public abstract class SceneActor extends Actor {

    private Scene scene;

    public SceneActor() {
	    scene=null;
    }

    public final Scene getScene() {
    	return scene;
    }

    public final void setScene(Scene scene) {
    	this.scene=scene;
    }
    
    /** 控制所有实例化的工作 */
    public abstract void create();

    /** init后显示 */
    public abstract void show();

    /** on show完成后调用 */
    public void afterShow() {
    }
}
