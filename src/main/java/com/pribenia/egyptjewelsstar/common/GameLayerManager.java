/*
 * Maps each screen kind to a live Scene: a SplashLayer, a MenuLayer or a LevelStage for levels 1
 * to 3. Each new scene is registered with SceneManager so it gets updated. switchLayer replaces
 * one screen with another by unregistering the old scene and creating the new one.
 */
package com.pribenia.egyptjewelsstar.common;

import com.pribenia.egyptjewelsstar.gamescene.LevelStage;
import com.pribenia.egyptjewelsstar.scene.Scene;
import com.pribenia.egyptjewelsstar.scene.SceneManager;
import com.pribenia.egyptjewelsstar.screens.MenuLayer;
import com.pribenia.egyptjewelsstar.screens.SplashLayer;

import java.util.HashMap;
import java.util.Map;

public final class GameLayerManager {
    public enum eGameLayer {
		LOADING_LAYER,
		MAIN_LAYER,
		GAME_EASY_LAYER,
		GAME_MIDDLE_LAYER,
		GAME_HARD_LAYER
    }
    private static GameLayerManager instance = null;
    private Map<eGameLayer, Scene> layers = null;
    
    public static GameLayerManager getInstance(){
    	if (null == instance) {
    		instance = new GameLayerManager();
    	}
    	return instance;
    }
    
    public static eGameLayer layerForIndex(final int index)
	{
		// Index 1, 2 or 3 picks a game layer; any other value, such as 0 or 4, falls back to
		// MAIN_LAYER.
		return index == 1 ? eGameLayer.GAME_EASY_LAYER : index == 2 ? eGameLayer.GAME_MIDDLE_LAYER :  index == 3 ?  eGameLayer.GAME_HARD_LAYER : eGameLayer.MAIN_LAYER;
	}
    
    GameLayerManager(){
    	layers = new HashMap<eGameLayer, Scene>();
    }
    
    /**
	 * Used for creating Actor scene
	 * @param layer : eGameLayer
	 * @return created scene
	 */
	public final Scene createLayer(final eGameLayer layer) {
		Scene ns = null;
		if (layer == eGameLayer.LOADING_LAYER) {
			ns = new SplashLayer();
		}
		if (layer == eGameLayer.MAIN_LAYER) {
			ns = new MenuLayer();
		}
		if (layer == eGameLayer.GAME_EASY_LAYER) {
			ns = new LevelStage(1);
		}
		if (layer == eGameLayer.GAME_MIDDLE_LAYER) {
			ns = new LevelStage(2);
		}
		if (layer == eGameLayer.GAME_HARD_LAYER){
			ns = new LevelStage(3);
		}

		// Recording the scene here lets switchLayer find it later. Creating the same kind twice
		// replaces the earlier map entry, but both scenes stay registered with SceneManager.
		layers.put(layer, ns);
		SceneManager.getInstance().addScene(ns);			
		System.gc();
		return ns;
	}
    /**
     * switch layer.
     * @param oldLayer
     * @param newLayer
     */
    public final void switchLayer(final eGameLayer oldLayer, final eGameLayer newLayer) {
	    // oldLayer must have been created first, since removeScene is handed whatever the map
	    // holds for it.
	    SceneManager.getInstance().removeScene(layers.get(oldLayer));
	    layers.remove(oldLayer);
	    createLayer(newLayer);		
    }
}
