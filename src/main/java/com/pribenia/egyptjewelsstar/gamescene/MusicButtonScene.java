/*
 * Builds a music on/off button in create and adds it to the stage in show, so create must run
 * first. When drawing, the button ignores its drawable and picks the on or off texture from
 * Config.musicOn every frame, so the icon follows the flag however it changes. A touch plays a
 * short bounce animation. When the bounce ends, it plays the button sound, flips Config.musicOn
 * and tells SoundManager to start or stop the music.
 */
package com.pribenia.egyptjewelsstar.gamescene;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pribenia.egyptjewelsstar.common.AssetLoader;
import com.pribenia.egyptjewelsstar.common.Config;
import com.pribenia.egyptjewelsstar.common.SoundManager;
import com.pribenia.egyptjewelsstar.scene.SceneActor;

public final class MusicButtonScene extends SceneActor {

	ImageButton musicButton = null;
	private TextureRegion musicOnRegion = null;
	private TextureRegion musicOffRegion = null;

	@Override
	public final void create() {
		Texture musicButtonTexture = AssetLoader.getInstance().getAssets().get("Image/button_music.png",
				Texture.class);
		Texture disabledTexture = AssetLoader.getInstance().getAssets()
				.get("Image/button_music_disabled.png", Texture.class);
		
		this.musicOnRegion = new TextureRegion(musicButtonTexture);
		this.musicOffRegion = new TextureRegion(disabledTexture);
		this.musicButton = new ImageButton(new TextureRegionDrawable(this.musicOnRegion)) {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				// draws the on/off region scaled around the button's center
				TextureRegion regionToDraw = Config.musicOn ? musicOnRegion
						: musicOffRegion;

				// The offsets keep the scaled image centered on the unscaled bounds. At width 60
				// and scale 0.8, offsetX is -12, so the image is drawn at x + 6 with width 48.
				float offsetX = (getScaleX() - 1) * getWidth();
				float offsetY = (getScaleY() - 1) * getHeight();
				float imageX = getX() - offsetX / 2;
				float imageY = getY() - offsetY / 2;
				float scaledWidth = getWidth() * getScaleX();
				float scaledHeight = getHeight() * getScaleY();

				batch.draw(regionToDraw, imageX, imageY, scaledWidth, scaledHeight);
			}
		};
		this.musicButton.setPosition(418, 730);
		this.musicButton.setScale(0.8f);
		this.musicButton.addListener(new InputListener() {

			@Override
			public final boolean touchDown(InputEvent event, float x,
					float y, int pointer, int button) {
				RunnableAction callback = Actions.run(new Runnable() {
					public final void run() {
						SoundManager.getInstance().playSound("button");
						Config.musicOn = !Config.musicOn;
						SoundManager.getInstance().setMusicPlaying(Config.musicOn);
					}
				});

				ScaleToAction scaleUp = Actions.scaleTo(1, 1, 0.05F);
				ScaleToAction scaleDown = Actions.scaleTo(0.8f, 0.8f, 0.05F);
				// The toggle runs only after both 0.05-second scale steps finish. Each touch
				// queues its own sequence, so two quick taps toggle twice.
				SequenceAction sa = Actions.sequence(scaleUp,
						scaleDown, callback);

				musicButton.addAction(sa);

				// Returning true lets this listener receive touchUp for the same pointer.
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x,
					float y, int pointer, int button) {
			}
		});
	}

	@Override
	public final void show() {
		getStage().addActor(this.musicButton);
	}
}
