package com.pribenia.egyptjewelsstar.gamescene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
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
import com.pribenia.egyptjewelsstar.common.Gsm;
import com.pribenia.egyptjewelsstar.common.Pausable;
import com.pribenia.egyptjewelsstar.common.SoundManager;

/**
 * Confirmation dialog with OK and Cancel buttons. Its message and the OK action both depend on
 * DialogType.
 */
public final class Da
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
	private Actor owner;
	private ScaleToAction showScale = null;
	private ScaleToAction normalScale = null;
	/**
	 * Counts show() calls since the last limit notification.
	 */
	int openCount = 0;
	
	public Da(Actor _owner, DialogType _type)
	{
		owner = _owner;
		// The owner must be non-null, because the stage is taken from it here.
		stage = owner.c();
		type = _type;
		titleFont = AssetLoader.getInstance().getAssets().a("fnt/AlertTitle.fnt", BitmapFont.class);
		textFont = AssetLoader.getInstance().getAssets().a("fnt/AlertDialogText.fnt", BitmapFont.class);
		buttonFont = AssetLoader.getInstance().getAssets().a("fnt/AlertDialogBtnText.fnt", BitmapFont.class);
		
		textStyle = new Label.LabelStyle(textFont, Color.b);
		buttonStyle = new Label.LabelStyle(buttonFont, Color.b);
		
		if (type == DialogType.BACK_TO_MAIN_MENU)
		{
			messageLabel = new Label("Save and exit?", textStyle);
			messageLabel.a(140f, 130f);
			messageLabel.w();
		}
		
		if (type == DialogType.EXIT_GAME)
		{
			messageLabel = new Label("Are you sure you want to exit?", textStyle);
			messageLabel.a(55f, 130f);
			messageLabel.w();
		}
		messageLabel.w();
		okLabel = new Label("OK", buttonStyle);
		// With Touchable.disabled the text label never takes the touch itself.
		okLabel.a(Touchable.disabled);
		okLabel.a(135f, 57f);
		
		cancelLabel = new Label("Cancel", buttonStyle);
		cancelLabel.a(Touchable.disabled);
		cancelLabel.a(285f, 57f);
		
		Texture t1 = AssetLoader.getInstance().getAssets().a("Image/dialog_btn.png", Texture.class);
		Texture t2 = AssetLoader.getInstance().getAssets().a("Image/dialog_btn.png", Texture.class);
		t1.a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		t2.a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		okRegion = new TextureRegion(t1);
		cancelRegion = new TextureRegion(t2);
	
		// Buttons draw their region scaled around the centre
		okButton = new ImageButton(
				new TextureRegionDrawable(okRegion)) {
			
			@Override
			public void a(SpriteBatch batch, float alpha) {
				TextureRegion region = okRegion;

				// Worked example: if o() is 1.2 and i() is 150, xo is 15 and w is 180. The wider
				// image then extends 15 past each side, so it stays centred on the original box.
				float xo = (o() - 1) * i() / 2;
				float x = g() - xo;

				float yo = (p() - 1) * j() / 2;
				float y = h() - yo;

				float w = i() * o();
				float h = j() * p();
				batch.a(region, x, y, w, h);
			}
		};
		
		cancelButton = new ImageButton(
				new TextureRegionDrawable(cancelRegion)) {
			
			@Override
			public void a(SpriteBatch batch, float alpha) {
				TextureRegion region = cancelRegion;

				float xo = (o() - 1) * i() / 2;
				float x = g() - xo;

				float yo = (p() - 1) * j() / 2;
				float y = h() - yo;

				float w = i() * o();
				float h = j() * p();
				batch.a(region, x, y, w, h);
			}
		};
		
		okButton.a(75f, 45f);
		cancelButton.a(255f, 45f);
		
		okButton.d(150f);
		okButton.e(50f);
		
		cancelButton.d(150f);
		cancelButton.e(50f);
		
		showScale = Actions.c(1.2f, 1.2f, 0.1f);
		normalScale = Actions.c(1.0f, 1.0f, 0.1f);
		
		okButton.a(new InputListener()
		{
			@Override
			public boolean a(InputEvent e, float x, float y, int pointer, int button)
			{
				SoundManager.getInstance().playSound("button");
				RunnableAction action = Actions.a(new Runnable()
				{

					@Override
					public void run() {
						if (type == DialogType.BACK_TO_MAIN_MENU)
						{
							((Gar)owner).saveLevel();
							Gsm.getInstance().switchLayer(Gsm.layerForIndex(Config.layerIndex), Gsm.eGameLayer.MAIN_LAYER);
						}

						if (type == DialogType.EXIT_GAME)
						{
							AssetLoader.getInstance().dispose();
							Gdx.a.c();
							System.exit(0);
							Pausable activity = GameListener.activity;
						}
					}
					
				});
				// The runnable is the last step of the sequence, so it only runs after both scale
				// actions have finished.
				SequenceAction action2 = Actions.a(showScale, normalScale, action);
				okButton.a(action2);
				// This flag is cleared at touch time, before the delayed runnable has run.
				Config.dialogShowing = false;
				return true;
			}
		});

		cancelButton.a(new InputListener()
		{
			@Override
			public boolean a(InputEvent e, float x, float y, int pointer, int button)
			{
				SoundManager.getInstance().playSound("button");
				RunnableAction action = Actions.a(new Runnable()
				{

					@Override
					public void run() {
						hide();
					}
					
				});
				SequenceAction action2 = Actions.a(showScale, normalScale, action);
				cancelButton.a(action2);
				Config.dialogShowing = false;
				return true;
			}
		});
		TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(AssetLoader.getInstance().getAssets().a("Image/dialog_bg.png", Texture.class))); 
		Window.WindowStyle style = new Window.WindowStyle(titleFont, Color.b, drawable);
		
		style.a = drawable;
		window = new Window("", style);
		window.K();
		stage.a(window);
		window.a(false);
		window.d(480f);
		// 80 / 0.3 is about 266.67.
		window.e(80.0f / 0.3f);
		window.a(100f, 300f);
		window.L();
		window.c(okButton);
		window.c(cancelButton);
		window.c(messageLabel);
		window.c(okLabel);
		window.c(cancelLabel);	
	}

	public void show()
	{
		window.a(true);
		showing = true;
		
		openCount++;

		// Notify the activity once every Config.dialogShowLimit openings
		if (openCount >= Config.dialogShowLimit)
		{
			if (GameListener.activity != null)
				GameListener.activity.onDialogLimitReached();
			// The counter resets even when no activity is set, so a missed notification is not
			// carried over. With a limit of 3, the 3rd, 6th and 9th openings reach the check.
			openCount = 0;
		}
	}
		
	public void hide()
	{
		window.a(false);
		showing = false;
	}
	

	public void dispose()
	{
		titleFont.c();
		textFont.c();
	}
}
