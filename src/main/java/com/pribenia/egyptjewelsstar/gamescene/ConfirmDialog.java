/*
 * Builds a confirmation window for either saving and returning to the main menu or quitting the
 * app, with a message and OK and Cancel image buttons. The constructor creates every widget and
 * attaches the still-hidden window to the owner's stage, so the owner must already be on a stage.
 * show and hide toggle the window's visibility and the public showing flag. A press on either
 * button plays a sound and pulses it to 1.2 scale and back, 0.1 seconds each way, before the
 * chosen action runs.
 */
package com.pribenia.egyptjewelsstar.gamescene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pribenia.egyptjewelsstar.GameListener;
import com.pribenia.egyptjewelsstar.common.AssetLoader;
import com.pribenia.egyptjewelsstar.common.Config;
import com.pribenia.egyptjewelsstar.common.GameLayerManager;
import com.pribenia.egyptjewelsstar.common.SoundManager;

public final class ConfirmDialog
{
	private BitmapFont titleFont = null; 
	private BitmapFont textFont = null; 
	private BitmapFont buttonFont = null; 
	private Label.LabelStyle textStyle = null;
	private Label.LabelStyle buttonStyle = null;
	private Label messageLabel = null;
	private Label okLabel = null;
	private Label cancelLabel = null;
	private TextureRegion okRegion = null;
	private TextureRegion cancelRegion = null;
	private ImageButton okButton = null;
	private ImageButton cancelButton = null;
	private Window window;
	
	public enum DialogType {
		BACK_TO_MAIN_MENU,
		EXIT_GAME,
	};

	private DialogType type;
	private Stage stage;
	public boolean showing =  false;
	/**
	 * Supplies the stage. For BACK_TO_MAIN_MENU it is cast to GameBoard when OK fires, so it must
	 * be a GameBoard in that case.
	 */
	private Actor owner;
	private ScaleToAction showScale = null;
	private ScaleToAction normalScale = null;
	/**
	 * Counts show calls since the last limit notification.
	 */
	int openCount = 0;
	
	public ConfirmDialog(Actor _owner, DialogType _type)
	{
		owner = _owner;
		// A null stage here makes stage.addActor further down throw, so the owner must be added to
		// a stage before construction.
		stage = owner.getStage();
		type = _type;
		titleFont = AssetLoader.getInstance().getAssets().get("fnt/AlertTitle.fnt", BitmapFont.class);
		textFont = AssetLoader.getInstance().getAssets().get("fnt/AlertDialogText.fnt", BitmapFont.class);
		buttonFont = AssetLoader.getInstance().getAssets().get("fnt/AlertDialogBtnText.fnt", BitmapFont.class);
		
		textStyle = new Label.LabelStyle(textFont, Color.WHITE);
		buttonStyle = new Label.LabelStyle(buttonFont, Color.WHITE);
		
		if (type == DialogType.BACK_TO_MAIN_MENU)
		{
			messageLabel = new Label("Save and exit?", textStyle);
			messageLabel.setPosition(140f, 130f);
			messageLabel.pack();
		}
		
		if (type == DialogType.EXIT_GAME)
		{
			// The longer exit text starts further left (55 against 140) so it fits in the 480-wide
			// window.
			messageLabel = new Label("Are you sure you want to exit?", textStyle);
			messageLabel.setPosition(55f, 130f);
			messageLabel.pack();
		}
		messageLabel.pack();
		okLabel = new Label("OK", buttonStyle);
		// The labels sit over the buttons and are added to the window after them. With touch
		// disabled, a press on the text reaches the button underneath.
		okLabel.setTouchable(Touchable.disabled);
		okLabel.setPosition(135f, 57f);
		
		cancelLabel = new Label("Cancel", buttonStyle);
		cancelLabel.setTouchable(Touchable.disabled);
		cancelLabel.setPosition(285f, 57f);
		
		Texture okTexture = AssetLoader.getInstance().getAssets().get("Image/dialog_btn.png", Texture.class);
		Texture cancelTexture = AssetLoader.getInstance().getAssets().get("Image/dialog_btn.png", Texture.class);
		// Linear filtering keeps the image smooth while the pulse scales it above its drawn size.
		okTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		cancelTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		okRegion = new TextureRegion(okTexture);
		cancelRegion = new TextureRegion(cancelTexture);
	
		// Buttons draw their region scaled around the centre
		okButton = new ImageButton(
				new TextureRegionDrawable(okRegion)) {
			
			@Override
			public void draw(Batch batch, float alpha) {
				TextureRegion region = okRegion;

				// Worked example: if getScaleX() is 1.2 and getWidth() is 150, xo is 15 and w is 180.
				// The wider image then extends 15 past each side, so it stays centred on the original
				// box.
				float xo = (getScaleX() - 1) * getWidth() / 2;
				float x = getX() - xo;

				// The vertical offset follows the same centring rule as the horizontal one.
				float yo = (getScaleY() - 1) * getHeight() / 2;
				float y = getY() - yo;

				float w = getWidth() * getScaleX();
				float h = getHeight() * getScaleY();
				batch.draw(region, x, y, w, h);
			}
		};
		
		// Same centred scaled drawing as the OK button, using its own region.
		cancelButton = new ImageButton(
				new TextureRegionDrawable(cancelRegion)) {
			
			@Override
			public void draw(Batch batch, float alpha) {
				TextureRegion region = cancelRegion;

				float xo = (getScaleX() - 1) * getWidth() / 2;
				float x = getX() - xo;

				float yo = (getScaleY() - 1) * getHeight() / 2;
				float y = getY() - yo;

				float w = getWidth() * getScaleX();
				float h = getHeight() * getScaleY();
				batch.draw(region, x, y, w, h);
			}
		};
		
		// Window-relative coordinates: the buttons span x 75 to 225 and 255 to 405, with their
		// labels inset at x 135 and 285.
		okButton.setPosition(75f, 45f);
		cancelButton.setPosition(255f, 45f);
		
		okButton.setWidth(150f);
		okButton.setHeight(50f);
		
		cancelButton.setWidth(150f);
		cancelButton.setHeight(50f);
		
		
		// Fires on touch down rather than release. Returning true claims the touch for this
		// button.
		okButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent e, float x, float y, int pointer, int button)
			{
				SoundManager.getInstance().playSound("button");
				RunnableAction action = Actions.run(new Runnable()
				{

					@Override
					public void run() {
						// Runs only after the 0.2-second pulse completes.
						if (type == DialogType.BACK_TO_MAIN_MENU)
						{
							((GameBoard)owner).saveLevel();
							// The level is saved before leaving the layer for Config.level, so the
							// saved state is taken while the board is still active.
							GameLayerManager.getInstance().switchLayer(GameLayerManager.layerForIndex(Config.level), GameLayerManager.eGameLayer.MAIN_LAYER);
						}

						if (type == DialogType.EXIT_GAME)
						{
							// Assets are disposed before the app exits, because nothing runs after
							// System.exit.
							AssetLoader.getInstance().dispose();
							Gdx.app.exit();
							System.exit(0);
						}
					}
					
				});
				// The runnable is last in the sequence, so the chosen action waits for the shrink
				// back to 1.0.
				SequenceAction action2 = Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f), action);
				okButton.addAction(action2);
				Config.backPressed = false;
				return true;
			}
		});

		cancelButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent e, float x, float y, int pointer, int button)
			{
				SoundManager.getInstance().playSound("button");
				RunnableAction action = Actions.run(new Runnable()
				{

					@Override
					public void run() {
						hide();
					}
					
				});
				// The window stays visible during the pulse and is hidden only when the sequence
				// ends.
				SequenceAction action2 = Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f), action);
				cancelButton.addAction(action2);
				Config.backPressed = false;
				return true;
			}
		});
		TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(AssetLoader.getInstance().getAssets().get("Image/dialog_bg.png", Texture.class))); 
		Window.WindowStyle style = new Window.WindowStyle(titleFont, Color.WHITE, drawable);
		
		style.background = drawable;
		window = new Window("", style);
		// Packed first, then given a fixed size. The height 80 / 0.3 works out to about 266.7.
		window.pack();
		// The window is added at construction time, so actors added to the stage later are drawn
		// above it.
		stage.addActor(window);
		window.setVisible(false);
		window.setWidth(480f);
		window.setHeight(80.0f / 0.3f);
		window.setPosition(100f, 300f);
		window.validate();
		// Buttons are added before the labels, so the labels draw on top of the button images.
		window.addActor(okButton);
		window.addActor(cancelButton);
		window.addActor(messageLabel);
		window.addActor(okLabel);
		window.addActor(cancelLabel);	
	}

	public void show()
	{
		window.setVisible(true);
		showing = true;
		
		// Worked example: with a limit of 3, the third call notifies the activity and resets the
		// count to 0. A limit of 1 or less notifies on every call.
		openCount++;

		// Notify the activity once every Config.dialogShowLimit openings
		if (openCount >= Config.dialogShowLimit)
		{
			if (GameListener.activity != null)
				GameListener.activity.onDialogLimitReached();
			openCount = 0;
		}
	}
		
	public void hide()
	{
		// openCount is untouched here, so the count carries across hide and show cycles.
		window.setVisible(false);
		showing = false;
	}
	

	/**
	 * Frees the title and message fonts obtained in the constructor.
	 */
	public void dispose()
	{
		titleFont.dispose();
		textFont.dispose();
	}
}
