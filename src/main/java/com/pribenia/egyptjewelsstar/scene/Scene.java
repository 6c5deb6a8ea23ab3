/*
 * Wraps a scene2d Stage, a list of child scenes and an input multiplexer. Each update acts and
 * draws its own stage, then updates its children in order, so children draw over their parent.
 * Actors enter through showActor. After requestDispose, the scene tears itself down at the end of
 * its next update.
 */
package com.pribenia.egyptjewelsstar.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.pribenia.egyptjewelsstar.common.Config;

import java.util.Vector;

/**
 * 自定义场景集显示对象类
 * */
public class Scene {

    private Stage stage;
    private boolean active;
    private boolean dirty;
    private InputMultiplexer input;
    private Vector<Scene> children;
    private Scene parent;
    boolean inputPending;
    private boolean disposeRequested = false;
	
    
    public Scene() {
		stage = null;
		active = false;
		dirty = false;
		input = null;
		children = null;
		parent = null;
		inputPending = true;
		disposeRequested = false;
		
		children=new Vector<Scene>();
		// The viewport follows Config.screenAdaptType: a default Stage, or a 480 by 800 world
		// either stretched to the screen or scaled to fit with its ratio kept.
		if (Config.screenAdaptType==Config.ScreenAdaptType.NO_STRETCH){
			stage=new Stage();
		}
		if (Config.screenAdaptType==Config.ScreenAdaptType.DIRECT_STRETCH){
			stage=new Stage(new StretchViewport(480.0F,800.0F));
		}
		if (Config.screenAdaptType==Config.ScreenAdaptType.KEEP_RATIO_STRETCH){
			stage=new Stage(new FitViewport(480.0F,800.0F));
		}
		input=new InputMultiplexer();
    }

    public final void setActive(boolean active) {
	// Processors are registered only on the first call, so children added afterwards never receive
	// input.
	if (inputPending) {
	    inputPending = false;
	    input.addProcessor(stage);
	    for (int i = 0; i < children.size(); ++i) {
	    	input.addProcessor(children.get(i).stage);
	    }
	}

	this.active = active;

	if (active) {
	    Gdx.input.setInputProcessor(input);
	} else {
	    // Deactivating clears the global input processor, even if another scene installed its own.
	    Gdx.input.setInputProcessor(null);
	}
    }

    /** 添加自定义子场景 */
    public final void addChild(Scene s) {
    	children.add(s);
    	s.parent = this;
    	dirty = true;
    }

    /** 显示角色到该场景,依次调用create, setScene, show, afterShow */
    public final void showActor(SceneActor e) {
	// Failures in create or addActor are swallowed, and the remaining steps still run.
	try {
	    e.create();
	} catch (Exception e1) {
	}
	try {
	    stage.addActor(e);
	} catch (Exception e1) {
	}
	e.setScene(this);
	e.show();
	e.afterShow();
    }

    /** 由SceneManager.updateAll调用,更新舞台及子场景,有删除请求时释放场景 */
    final void update() {
		stage.act();
		stage.draw();
		for (int i = 0; i < children.size(); ++i){
			children.get(i).update();
		}
	
		// Disposal comes after drawing, so the scene is still drawn once in the frame it is torn
		// down.
		if (disposeRequested) {
		    dispose();
		    disposeRequested = false;
		}
    }

    /** 标记场景待删除 */
    final void requestDispose() {
    	disposeRequested = true;
    }

    /** 删除场景集 */
    private void dispose() {
	// 释放所有Releasable角色
		for (int i = 0; i < stage.getActors().size; ++i){
			if (stage.getActors().get(i) instanceof Releasable) {
			    ((Releasable) stage.getActors().get(i)).release();
			}
		}
		stage.clear();
		stage.dispose();
	
		for (int i = 0; i < children.size(); ++i){
			children.get(i).dispose();
		}
    }
}
