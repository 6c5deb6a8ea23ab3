/*
 * Loads the main background from the shared asset manager in create and puts it at the origin in
 * show, so create must run first.
 */
package com.pribenia.egyptjewelsstar.gamescene;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pribenia.egyptjewelsstar.common.AssetLoader;
import com.pribenia.egyptjewelsstar.scene.SceneActor;

public final class MainBackground extends SceneActor {

	private Image background = null;

	public MainBackground() {
		
	}

	@Override
	public final void create() {		
		background = new Image(AssetLoader.getInstance().getAssets().get("Image/background_main.png", Texture.class));

		background.setPosition(0, 0);
	}

	@Override
	public final void show() {
		getStage().addActor(background);
	}
}
