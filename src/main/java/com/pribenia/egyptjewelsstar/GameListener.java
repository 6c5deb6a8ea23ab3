/*
 * Drives the game's libGDX lifecycle: create() opens the loading layer, render() runs the frame
 * loop, and dispose() frees assets and resets the sound, label and particle singletons. After each
 * resume(), render() first waits a fixed number of frames, then restores music from
 * Config.musicOn. On every later frame it clears the screen to black and updates every scene
 * through SceneManager. pause() silences music. The Pausable passed in is kept in a static field
 * shared by all instances.
 */
package com.pribenia.egyptjewelsstar;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.pribenia.egyptjewelsstar.common.AssetLoader;
import com.pribenia.egyptjewelsstar.common.Config;
import com.pribenia.egyptjewelsstar.common.GameLayerManager;
import com.pribenia.egyptjewelsstar.common.Pausable;
import com.pribenia.egyptjewelsstar.common.SoundManager;
import com.pribenia.egyptjewelsstar.gamescene.LabelOverlay;
import com.pribenia.egyptjewelsstar.gamescene.ParticleLayer;
import com.pribenia.egyptjewelsstar.scene.SceneManager;

/**
 * 游戏回调监听类
 */
public final class GameListener implements ApplicationListener {
	private final int frameRate = 60;
	/**
	 * Starting at frameRate skips the wait on the first run. After resume() sets the counter to 0,
	 * calls 1 to 59 only count, call 60 applies Config.musicOn, and call 61 onward render.
	 */
	private int frameCounter = frameRate;
	public static Pausable activity = null;

	public GameListener(Pausable activity) {
		// Each construction overwrites the static reference, so the most recently created listener
		// decides which Pausable is shared.
		GameListener.activity = activity;
	}

	@Override
	public final void create() {
		GameLayerManager.getInstance().createLayer(GameLayerManager.eGameLayer.LOADING_LAYER);
	}

	@Override
	public final void resize(int width, int height) {
	}

	@Override
	public final void render() {
		// 先等待若干帧，再开始渲染
		if (frameCounter < frameRate - 1) {
			frameCounter++;
		} else if (frameCounter == frameRate - 1) {
			SoundManager.getInstance().setMusicPlaying(Config.musicOn);
			frameCounter++;
		} else {
			// Escape only ever sets Config.backPressed here; nothing in this class clears it.
			if (Gdx.input.isKeyPressed(Input.Keys.ESCAPE)) {
				Config.backPressed = true;
			}

			GL20 gl = Gdx.graphics.getGL20();
			gl.glClearColor(0.0f, 0.0f, 0.0f, 1f);
			// The colour buffer is cleared before the scenes update, so each frame draws over
			// plain black.
			gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			SceneManager.getInstance().updateAll();
		}
	}

	@Override
	public final void resume() {
		frameCounter = 0;
	}

	@Override
	public final void pause() {
		// Music resumes only from render(), after resume() has restarted the count.
		SoundManager.getInstance().setMusicPlaying(false);
	}

	@Override
	public final void dispose() {
		// Assets are released before the singletons are reset.
		AssetLoader.getInstance().dispose();
		SoundManager.reset();
		LabelOverlay.reset();
		ParticleLayer.reset();
	}
}
