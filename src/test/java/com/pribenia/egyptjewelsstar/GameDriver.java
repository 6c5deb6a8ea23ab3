package com.pribenia.egyptjewelsstar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidAudio;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pribenia.egyptjewelsstar.common.AssetLoader;
import com.pribenia.egyptjewelsstar.common.Config;
import com.pribenia.egyptjewelsstar.common.GameLayerManager;
import com.pribenia.egyptjewelsstar.common.LevelSave;
import com.pribenia.egyptjewelsstar.common.SoundManager;
import com.pribenia.egyptjewelsstar.gamescene.LabelOverlay;
import com.pribenia.egyptjewelsstar.gamescene.ParticleLayer;
import com.pribenia.egyptjewelsstar.scene.Scene;
import com.pribenia.egyptjewelsstar.scene.SceneManager;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the game as a user does, from MainActivity, and drives it: frames on Robolectric's
 * clock, taps through the game view at stage coordinates (480x800, y up).
 */
final class GameDriver {
	final ActivityController<MainActivity> controller;
	final MainActivity activity;

	/** A fresh game (the sandbox keeps the game's statics between tests), run to its main menu. */
	GameDriver() {
		ReflectionHelpers.setStaticField(GameLayerManager.class, "instance", null);
		ReflectionHelpers.setStaticField(SceneManager.class, "instance", null);
		ReflectionHelpers.setStaticField(AssetLoader.class, "instance", null);
		ReflectionHelpers.setStaticField(LevelSave.class, "NeedLoad", true);
		SoundManager.reset();
		LabelOverlay.reset();
		ParticleLayer.reset();
		Config.backPressed = false;
		Config.musicOn = true;
		Config.soundEnabled = true;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		waitFor(GameLayerManager.eGameLayer.MAIN_LAYER);
		idle(0.5f);
	}

	Map<GameLayerManager.eGameLayer, Scene> layers() {
		return ReflectionHelpers.getField(GameLayerManager.getInstance(), "layers");
	}

	/** Runs frames until the layer is up; loading also waits for libGDX's loader thread. */
	void waitFor(GameLayerManager.eGameLayer layer) {
		long end = System.currentTimeMillis() + 20000;
		while (!layers().containsKey(layer) && System.currentTimeMillis() < end) {
			idle(0.05f);
		}
		if (!layers().containsKey(layer)) {
			throw new AssertionError("never reached " + layer + ": " + layers().keySet());
		}
	}

	void idle(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	View gameView() {
		return ((ViewGroup) activity.findViewById(R.id.gameviewLay)).getChildAt(0);
	}

	/** A touch down and up at a point of the stage. */
	void tap(float stageX, float stageY) {
		float x = stageX * Gdx.graphics.getWidth() / 480f;
		float y = (800 - stageY) * Gdx.graphics.getHeight() / 800f;
		long now = SystemClock.uptimeMillis();
		gameView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		gameView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The actors on the stages of the current layers and their child scenes. */
	List<Actor> actors() {
		List<Actor> actors = new ArrayList<Actor>();
		for (Scene scene : layers().values()) {
			collect(scene, actors);
		}
		return actors;
	}

	private static void collect(Scene scene, List<Actor> actors) {
		Stage stage = ReflectionHelpers.getField(scene, "stage");
		for (Actor actor : stage.getActors()) {
			actors.add(actor);
		}
		List<Scene> children = ReflectionHelpers.getField(scene, "children");
		for (Scene child : children) {
			collect(child, actors);
		}
	}

	<T extends Actor> T find(Class<T> type) {
		for (Actor actor : actors()) {
			if (type.isInstance(actor)) {
				return type.cast(actor);
			}
		}
		return null;
	}

	static Texture texture(String path) {
		return AssetLoader.getInstance().getAssets().get(path, Texture.class);
	}

	/** Whether a visible image of that file stands on a stage. */
	boolean shows(String path) {
		for (Actor actor : actors()) {
			if (actor instanceof Image && actor.isVisible()
					&& ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture() == texture(path)) {
				return true;
			}
		}
		return false;
	}

	/** The texture an actor draws, read off a batch that records the call. */
	static Texture drawn(Actor actor) {
		final Texture[] drawn = new Texture[1];
		Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class<?>[] {Batch.class},
				(proxy, method, args) -> {
					if (method.getName().equals("draw") && args[0] instanceof TextureRegion) {
						drawn[0] = ((TextureRegion) args[0]).getTexture();
					}
					return null;
				});
		actor.draw(batch, 1);
		return drawn[0];
	}

	/** Sound plays so far. */
	static int plays(String name) {
		return ((AndroidAudio.AndroidSound) AssetLoader.getInstance().getAssets().get("Audio/" + name + ".ogg", Sound.class)).plays;
	}

	static Music music() {
		return AssetLoader.getInstance().getAssets().get("Audio/loop.mp3", Music.class);
	}
}
