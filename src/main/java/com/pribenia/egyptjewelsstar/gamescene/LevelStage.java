/*
 * Builds a level's scene from three layers, added so that they draw in order: background and
 * panels, then the board and music button, then the shared particle and label overlays. The level
 * number goes to GameBoard and to Config.
 */
package com.pribenia.egyptjewelsstar.gamescene;

import com.pribenia.egyptjewelsstar.common.Config;
import com.pribenia.egyptjewelsstar.scene.Scene;

public final class LevelStage extends Scene {

	private Scene backLayer = null;
	private Scene gameLayer = null;
	private Scene uiLayer = null;

	public LevelStage(int level) {
		// Set before GameBoard is built, because its group search reads Config.level - 1 for bounds.
		Config.level = level;
		backLayer = new Scene();

		backLayer.showActor(new MainBackground());
		backLayer.showActor(new PanelLayer());

		gameLayer = new Scene();

		gameLayer.showActor(new GameBoard(level));
		gameLayer.showActor(new MusicButtonScene());
		
		uiLayer = new Scene();
		uiLayer.showActor(ParticleLayer.getInstance());
		
		uiLayer.showActor(LabelOverlay.getInstance());

		this.addChild(backLayer);
		this.addChild(gameLayer);
		this.addChild(uiLayer);
	}
}
