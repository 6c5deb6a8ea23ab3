/*
 * Holds one shared set of banner images: four combo labels, a next-level label, a level-passed
 * label and a lose label, all loaded once in the private constructor. Each show method adds its
 * image to the overlay's stage and attaches a timed scale or move action. The combo labels remove
 * themselves when done, while the others stay until removed elsewhere. The next-level and lose
 * banners also count calls and request an interstitial from GameListener.activity every configured
 * number of times. getInstance creates the overlay lazily, and reset drops it so the next call
 * rebuilds the images and counters.
 */
package com.pribenia.egyptjewelsstar.gamescene;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pribenia.egyptjewelsstar.GameListener;
import com.pribenia.egyptjewelsstar.common.AssetLoader;
import com.pribenia.egyptjewelsstar.common.Config;
import com.pribenia.egyptjewelsstar.common.SoundManager;
import com.pribenia.egyptjewelsstar.scene.SceneActor;

public final class LabelOverlay extends SceneActor{

	private static LabelOverlay instance = null;

	public static LabelOverlay getInstance() {
		if (instance == null) {
			instance = new LabelOverlay();
		}
		return instance;
	}
	
	public static void reset(){
		instance=null;
	}
	
	private LabelOverlay() {
		// Field initializers run before this body, so comboImages is already a four-slot array
		// here.
		for (int i = 0; i < this.comboImages.length; i++) {
			comboImages[i] = new Image(AssetLoader
					.getInstance().getAssets()
					.get("Image/label_combo_" + (i + 1) + ".png", Texture.class));

			// A centered origin makes the scale actions grow and shrink each label around its
			// middle.
			comboImages[i].setOrigin(comboImages[i]
					.getWidth() / 2, comboImages[i]
					.getHeight() / 2);
			// 240 is half of the 480-pixel width, so each combo label is centered horizontally at
			// height 400.
			comboImages[i].setPosition( 240 - comboImages[i].getWidth()/ 2,400);
		}
		
		nextLevelImage = new Image(AssetLoader
				.getInstance().getAssets()
				.get("Image/label_effect_nextlevel.png", Texture.class));
		nextLevelImage.setOrigin(nextLevelImage
				.getWidth() / 2, nextLevelImage
				.getHeight() / 2);
		
		
		passLevelImage = new Image(AssetLoader
				.getInstance().getAssets()
				.get("Image/label_pass_level.png", Texture.class));
		passLevelImage.setOrigin(passLevelImage
				.getWidth() / 2, passLevelImage
				.getHeight() / 2);
		
		
		loseImage = new Image(AssetLoader
				.getInstance().getAssets()
				.get("Image/label_effect_lose.png", Texture.class));
		loseImage.setOrigin(loseImage.getWidth() / 2,
				loseImage.getHeight() / 2);
	}

	private Image[] comboImages = new Image[4];

	private Image nextLevelImage;
	
	private Image passLevelImage;
	
	private Image loseImage;

	final class RemoveImageTask implements Runnable {

		Image image;

		RemoveImageTask(Image image) {
			this.image = image;
		}

		public final void run() {
			this.image.remove();
		}
	}

	/**
	 * Checks only the ranges between consecutive thresholds, so a count below the first threshold
	 * or at or above the last shows nothing. With thresholds 3, 5 and 8, a count of 6 matches
	 * index 1, the second image. The overlay must be on a stage.
	 */
	public final void showCombo(int count) {
		for (int i = 0; i < Config.comboThresholds.length- 1; i++) {
			if(count>=Config.comboThresholds[i] && count<Config.comboThresholds[i+1]){
				getStage().addActor(this.comboImages[i]);
				
				Image image = this.comboImages[i];
				
				
				ScaleToAction scaleUp = Actions.scaleTo(1.3f, 1.3f, 0.2f);
	            ScaleToAction scaleDown = Actions.scaleTo(1.0f, 1.0f, 0.2f);
                 RunnableAction remove = Actions.run(new RemoveImageTask(this.comboImages[i]));
                 
                 SequenceAction fullSequence = new SequenceAction();
                 fullSequence.addAction(scaleUp);
                 fullSequence.addAction(scaleDown);
                 
                 // Plays one pulse from fullSequence and then two more, each 0.4 seconds long. The
                 // label shows for about 1.2 seconds before RemoveImageTask detaches it.
                 image.addAction(Actions.sequence(Actions.repeat(1, fullSequence), Actions.repeat(2, Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f))),remove));
				break;
			}
		}
		
	}

	int passCount = 0;
	int loseCount = 0;
	public final void showNextLevel(){
		// Starts just below the bottom edge and slides up to height 400 over one second.
		nextLevelImage.setPosition(240 - nextLevelImage.getWidth() / 2,
				-nextLevelImage.getHeight());
		getStage().addActor(this.nextLevelImage);
		MoveToAction action;
		action = Actions.moveTo(
				240 - this.nextLevelImage.getWidth() / 2, 400, 1);
		nextLevelImage.addAction(action);
		
		passCount++;
		if(passCount>=Config.interstitialPassInterval){
			if(GameListener.activity!=null)GameListener.activity.showInterstitial();
			// The counter resets even when no activity is set, so skipped interstitials are not
			// made up later.
			passCount = 0;
		}
	}
	public final void showPassLevel(){
		SoundManager.getInstance().playSound("sound_target_achieved_062");
		// Shrinks from three times size to normal while moving from (100, 300) to (300, 550), both
		// over one second.
		this.passLevelImage.setScale(3);
		this.passLevelImage.setPosition(100,300);
		getStage().addActor(this.passLevelImage);
		ParallelAction action = Actions.parallel(
				Actions.moveTo(300, 550, 1),
				Actions.scaleTo(1, 1, 1)
				);
		passLevelImage.addAction(action);
	}
	
	public final void showLose(){
		SoundManager.getInstance().playSound("sound_gameover");
		// Starts at height 900 and drops to height 400 over one second.
		loseImage.setPosition(240 - loseImage.getWidth() / 2,
				900);
		getStage().addActor(this.loseImage);
		MoveToAction action;
		action = Actions.moveTo(
				240 - loseImage.getWidth() / 2, 400, 1);
		loseImage.addAction(action);
		
		loseCount++;
		if(loseCount>=Config.interstitialLoseInterval){
			if(GameListener.activity!=null)GameListener.activity.showInterstitial();
			loseCount = 0;
		}
	}
	
	@Override
	public void create() {
		
	}

	@Override
	public void show() {
		
	}

	@Override
	public void afterShow() {
		super.afterShow();
	}

}
