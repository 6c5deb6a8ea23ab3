/*
 * Checks the main menu and the app shell around the game: level buttons, music and sound toggles,
 * pause and resume, and the About dialog. It also covers the scene2d exit window, the Android
 * dialogs and Google ads that MainActivity shows, and the home-screen widget. Every test but the
 * widget one starts its own game through GameDriver. Stage taps go through GameDriver.tap, while
 * Android dialogs are found through Robolectric's ShadowDialog and ShadowAlertDialog, which return
 * the most recently built dialog.
 */
package com.pribenia.egyptjewelsstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pribenia.commsdk.ui.AdDialog;
import com.pribenia.commsdk.ui.ExitDialog;
import com.pribenia.egyptjewelsstar.common.AssetLoader;
import com.pribenia.egyptjewelsstar.common.Config;
import com.pribenia.egyptjewelsstar.common.GameLayerManager;
import com.pribenia.egyptjewelsstar.gamescene.GameBoard;
import com.pribenia.egyptjewelsstar.gamescene.GemTile;
import com.pribenia.egyptjewelsstar.gamescene.LabelOverlay;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * The layer of level n is at index n-1, the order of the menu's three level buttons.
	 */
	private static final GameLayerManager.eGameLayer[] LEVELS = {GameLayerManager.eGameLayer.GAME_EASY_LAYER, GameLayerManager.eGameLayer.GAME_MIDDLE_LAYER,
			GameLayerManager.eGameLayer.GAME_HARD_LAYER};

	@Test
	public void levelButtonsOpenTheirBoards() {
		for (int level = 1; level <= 3; level++) {
			GameDriver game = new GameDriver();
			// Level buttons sit at y 360, 280 and 200. A tap starts a bounce first, so 0.1 s later
			// the level is not yet open.
			game.tap(240, 440 - 80 * level);
			game.idle(0.1f);
			assertFalse("the bounce runs first", game.layers().containsKey(LEVELS[level - 1]));
			game.waitFor(LEVELS[level - 1]);
			assertEquals(1, GameDriver.plays("button"));
			assertFalse(game.layers().containsKey(GameLayerManager.eGameLayer.MAIN_LAYER));
			GameBoard board = game.find(GameBoard.class);
			// Board sizes and colour counts come from Config's per-level arrays, indexed level-1.
			assertEquals(Config.columnCounts[level - 1], board.candies.length);
			assertEquals(Config.rowCounts[level - 1], board.candies[0].length);
			for (GemTile[] line : board.candies) {
				for (GemTile gem : line) {
					assertTrue(gem.spriteIndex >= 1 && gem.spriteIndex <= Config.colorCounts[level - 1]);
				}
			}
			// The activity is torn down before the loop's next GameDriver, which resets the game's
			// statics and builds a new activity.
			game.controller.pause().stop().destroy();
		}
	}

	@Test
	public void musicAndSoundButtonsFlipTheirSettings() {
		GameDriver game = new GameDriver();
		ImageButton music = null;
		// The music button is the ImageButton at x 418, and the tap at (446, 758) lands on it.
		for (Actor actor : game.actors()) {
			if (actor instanceof ImageButton && actor.getX() == 418) {
				music = (ImageButton) actor;
			}
		}
		assertTrue(GameDriver.music().isPlaying());
		assertTrue(GameDriver.music().isLooping());

		game.tap(446, 758);
		game.idle(0.3f);
		assertFalse(Config.musicOn);
		assertFalse(GameDriver.music().isPlaying());
		// drawn renders the button onto a recording batch, so this checks the picture it draws,
		// not only the setting.
		assertSame(GameDriver.texture("Image/button_music_disabled.png"), GameDriver.drawn(music));
		game.tap(446, 758);
		game.idle(0.3f);
		assertTrue(Config.musicOn);
		assertTrue(GameDriver.music().isPlaying());
		assertSame(GameDriver.texture("Image/button_music.png"), GameDriver.drawn(music));

		game.tap(33, 758);
		game.idle(0.3f);
		assertFalse(Config.soundEnabled);
		// The count is read while sound is off; the tap that turns it back on still clicks muted,
		// so the count must not grow.
		int plays = GameDriver.plays("button");
		game.tap(33, 758);
		game.idle(0.3f);
		assertTrue(Config.soundEnabled);
		assertEquals("the click before the flip is muted", plays, GameDriver.plays("button"));

		// the board's own music button
		game.tap(240, 360);
		game.waitFor(GameLayerManager.eGameLayer.GAME_EASY_LAYER);
		game.idle(2);
		game.tap(440, 750);
		game.idle(0.3f);
		assertFalse(Config.musicOn);
		assertFalse(GameDriver.music().isPlaying());
	}

	@Test
	public void pauseStopsTheMusicAndResumeRestartsItAfterTheCount() {
		GameDriver game = new GameDriver();
		game.controller.pause();
		assertFalse(GameDriver.music().isPlaying());
		// Resume waits for a frame count: still silent at 0.5 s, playing by 1.5 s.
		game.controller.resume();
		game.idle(0.5f);
		assertFalse("the frame count comes first", GameDriver.music().isPlaying());
		game.idle(1);
		assertTrue(GameDriver.music().isPlaying());
	}

	@Test
	public void aboutShowsLabelAndVersionAndTheMenuAnswersAgain() {
		GameDriver game = new GameDriver();
		game.tap(240, 120);
		// The menu drops its input processor while the About button bounces.
		assertNull(Gdx.input.getInputProcessor());
		game.idle(0.5f);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(about.isShowing());
		assertEquals("Jewels", shadowOf(about).getTitle().toString());
		assertEquals("Version 1.0", shadowOf(about).getMessage().toString());
		// Tapping the music button after the dialog shows that the menu takes taps again. The
		// second About tap must also finish its bounce.
		game.tap(446, 758);
		game.idle(0.3f);
		game.tap(240, 120);
		game.idle(0.5f);
		for (Actor actor : game.actors()) {
			assertEquals("every bounce ends at full size", 1, actor.getScaleX(), 0.01f);
		}
		game.tap(240, 360);
		game.waitFor(GameLayerManager.eGameLayer.GAME_EASY_LAYER);
	}

	@Test
	public void backPressOpensTheExitDialogAndCancelClosesIt() {
		GameDriver game = new GameDriver();
		Window window = game.find(Window.class);
		assertFalse(window.isVisible());
		// Opens and cancels the window Config.dialogShowLimit times. Only the last opening leaves
		// an AdDialog as the newest Android dialog.
		for (int opening = 1; opening <= Config.dialogShowLimit; opening++) {
			game.activity.onBackPressed();
			game.idle(0.1f);
			assertTrue(window.isVisible());
			tapButton(game, window, 1);
			assertFalse(Config.backPressed);
			game.idle(0.5f);
			assertFalse(window.isVisible());
			assertEquals("an ad after the limit only", opening == Config.dialogShowLimit,
					ShadowDialog.getLatestDialog() instanceof AdDialog);
		}
	}

	@Test
	public void exitDialogOkDisposesTheAssetsAndExits() {
		GameDriver game = new GameDriver();
		AssetLoader assets = AssetLoader.getInstance();
		game.activity.onBackPressed();
		game.idle(0.1f);
		// OK is tapped before the security manager goes in, so the exit happens in the frames run
		// under idle.
		tapButton(game, game.find(Window.class), 0);
		SecurityManager system = System.getSecurityManager();
		// Lets every permission pass but turns System.exit into a SecurityException, so the exit
		// can be seen without ending the test JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			game.idle(0.5f);
			throw new AssertionError("no exit");
		} catch (RuntimeException e) {
			// The SecurityException arrives wrapped, and its message carries exit status 0.
			assertEquals("exit 0", e.getCause().getMessage());
		} finally {
			System.setSecurityManager(system);
		}
		// getInstance no longer returns the loader held before OK.
		assertTrue(assets != AssetLoader.getInstance());
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void eachPauseOpensOneExitDialogWhoseConfirmEndsTheApp() {
		GameDriver game = new GameDriver();
		// MainActivity.pause() opens an ExitDialog each time it runs, while onBackPressed after
		// dismissing it opens none.
		game.activity.pause();
		game.idle(0.1f);
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit instanceof ExitDialog);
		assertTrue(exit.isShowing());
		exit.dismiss();
		game.activity.onBackPressed();
		assertSame("a back press alone opens none", exit, ShadowDialog.getLatestDialog());

		game.activity.pause();
		game.idle(0.1f);
		ViewGroup buttons = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		// Searches the dialog's content view for the button labelled Exit. Clicking it finishes
		// the activity and kills the process.
		clickButton(buttons, "Exit");
		assertTrue(game.activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void adsShowTheInterstitialWhenLoadedAndTheAdDialogElse() {
		GameDriver game = new GameDriver();
		InterstitialAd interstitial = ReflectionHelpers.getField(game.activity, "interstitialAd");
		// With the interstitial marked as loaded, showInterstitial shows it instead of an
		// AdDialog, and it is no longer loaded afterwards.
		interstitial.setLoaded(true);
		Dialog before = ShadowDialog.getLatestDialog();
		game.activity.showInterstitial();
		assertFalse("shown and used up", interstitial.isLoaded());
		assertTrue(game.activity.adShown);
		assertSame(before, ShadowDialog.getLatestDialog());

		// resume() after an interstitial has been shown opens an AdDialog.
		game.activity.resume();
		game.idle(0.1f);
		assertTrue(ShadowDialog.getLatestDialog() instanceof AdDialog);
		ShadowDialog.getLatestDialog().dismiss();

		// stages lost and passed ask for one every so many times
		game.tap(240, 360);
		game.waitFor(GameLayerManager.eGameLayer.GAME_EASY_LAYER);
		before = ShadowDialog.getLatestDialog();
		// Ads after losses and passes count calls: interval-1 calls show nothing, and the
		// interval-th call opens a dialog.
		for (int i = 1; i < Config.interstitialLoseInterval; i++) {
			LabelOverlay.getInstance().showLose();
		}
		game.idle(0.1f);
		assertSame(before, ShadowDialog.getLatestDialog());
		LabelOverlay.getInstance().showLose();
		assertTrue(ShadowDialog.getLatestDialog() instanceof AdDialog);
		ShadowDialog.getLatestDialog().dismiss();
		for (int i = 1; i < Config.interstitialPassInterval; i++) {
			LabelOverlay.getInstance().showNextLevel();
		}
		// The newest dialog is still the dismissed AdDialog, so "not showing" means no new one
		// opened.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		LabelOverlay.getInstance().showNextLevel();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		AdView banner = (AdView) ((ViewGroup) game.activity.findViewById(R.id.adLay)).getChildAt(0);
		game.controller.pause().stop().destroy();
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void widgetIconOpensTheGame() {
		AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
		// Robolectric's ShadowAppWidgetManager inflates the widget layout, so the click on its
		// icon is a real click on that view.
		int id = shadowOf(manager).createWidget(Widget.class, R.layout.layout_widget);
		View icon = shadowOf(manager).getViewFor(id).findViewById(R.id.app_icon);
		assertNotNull(icon);
		icon.performClick();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
	}

	/** Taps the dialog's OK (0) or Cancel (1) button at its middle. */
	private static void tapButton(GameDriver game, Window window, int index) {
		int seen = 0;
		for (Actor actor : window.getChildren()) {
			if (actor instanceof ImageButton && seen++ == index) {
				game.tap(window.getX() + actor.getX() + actor.getWidth() / 2, window.getY() + actor.getY() + actor.getHeight() / 2);
			}
		}
	}

	/**
	 * Walks the views depth first and clicks every Button whose text matches, not only the first.
	 */
	private static void clickButton(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof Button && ((TextView) child).getText().toString().equals(text)) {
				child.performClick();
			} else if (child instanceof ViewGroup) {
				clickButton((ViewGroup) child, text);
			}
		}
	}
}
