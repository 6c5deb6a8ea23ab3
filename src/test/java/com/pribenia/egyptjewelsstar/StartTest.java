/*
 * Starts the game once and checks where the start ends up. The main layer holds a MenuLayer and
 * the loading layer is gone, with the menu screen, six buttons and the particle screen on stage.
 * On the Android side, the StartDialog is showing, a banner AdView sits in adLay and the game view
 * exists.
 */
package com.pribenia.egyptjewelsstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.google.android.gms.ads.AdView;
import com.pribenia.commsdk.ui.StartDialog;
import com.pribenia.egyptjewelsstar.screens.MainMenuScreen;
import com.pribenia.egyptjewelsstar.screens.MenuLayer;
import com.pribenia.egyptjewelsstar.screens.ParticleScreen;
import com.pribenia.egyptjewelsstar.common.GameLayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startsThroughSplashToMainMenu() {
		GameDriver game = new GameDriver();

		assertTrue(game.layers().get(GameLayerManager.eGameLayer.MAIN_LAYER) instanceof MenuLayer);
		assertTrue(!game.layers().containsKey(GameLayerManager.eGameLayer.LOADING_LAYER));
		assertTrue(game.find(MainMenuScreen.class) != null);
		int buttons = 0;
		for (Actor actor : game.actors()) {
			if (actor instanceof ImageButton) {
				buttons++;
			}
		}
		assertEquals("three levels, About, music, sound", 6, buttons);
		// particleEffects is private and read by reflection. Each of the five effects must have
		// live particles in its first emitter, which shows they were started and updated.
		ParticleEffect[] effects = ReflectionHelpers.getField(game.find(ParticleScreen.class), "particleEffects");
		assertEquals(5, effects.length);
		for (ParticleEffect effect : effects) {
			assertTrue(effect.getEmitters().first().getActiveCount() > 0);
		}
		assertTrue(ShadowDialog.getLatestDialog() instanceof StartDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(((ViewGroup) game.activity.findViewById(R.id.adLay)).getChildAt(0) instanceof AdView);
		assertTrue(game.gameView() != null);
	}
}
