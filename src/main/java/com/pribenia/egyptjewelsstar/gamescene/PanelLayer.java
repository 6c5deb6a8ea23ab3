/*
 * Loads a top and a bottom panel image in create and adds both to the stage in show, so create
 * must run first. The top one is aligned with its top edge at 800.
 */
package com.pribenia.egyptjewelsstar.gamescene;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pribenia.egyptjewelsstar.common.AssetLoader;
import com.pribenia.egyptjewelsstar.scene.SceneActor;

public final class PanelLayer extends SceneActor {
	private Image topPanel = null;
	private Image bottomPanel = null;

	public PanelLayer() {
		
	}

	@Override
	public final void create() {
		topPanel = new Image(AssetLoader.getInstance().getAssets().get("Image/panel_up.png", Texture.class));

		// The top panel is placed at 800 minus its own height; the bottom panel sits at the
		// origin.
		topPanel.setPosition(0, 800 - topPanel.getHeight());
		
		bottomPanel = new Image(AssetLoader.getInstance().getAssets().get("Image/panel_game.png", Texture.class));

		bottomPanel.setPosition(0, 0);
	}

	@Override
	public final void show() {
		// scene2d draws actors in the order they are added, so where the two panels overlap, the
		// bottom panel is drawn over the top one.
		getStage().addActor(topPanel);
		getStage().addActor(bottomPanel);
	}
}
