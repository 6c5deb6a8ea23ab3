/*
 * Builds the main menu's three level buttons and about button, stacks them in one column on the
 * stage, and opens an exit dialog on a back press. create must run before show, because the button
 * fields stay null until then. afterShow must run before draw or release, since both use the
 * dialog it builds. A touch clears the scene's active flag and bounces the button by animating its
 * scale. Then it plays the click sound and either switches from the main layer to the chosen
 * level's game layer, or shows the about view and sets the flag back.
 */
package com.pribenia.egyptjewelsstar.screens;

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
import com.pribenia.egyptjewelsstar.GameListener;
import com.pribenia.egyptjewelsstar.common.AssetLoader;
import com.pribenia.egyptjewelsstar.common.Config;
import com.pribenia.egyptjewelsstar.common.GameLayerManager;
import com.pribenia.egyptjewelsstar.common.SoundManager;
import com.pribenia.egyptjewelsstar.gamescene.ConfirmDialog;
import com.pribenia.egyptjewelsstar.scene.Releasable;
import com.pribenia.egyptjewelsstar.scene.SceneActor;

public final class MainMenuScreen extends SceneActor implements Releasable {

    /**
     * Each button is created in create, added to the stage by show, and animated by its own touch
     * listener.
     */
    ImageButton level1Button = null;
    ImageButton level2Button = null;
    ImageButton level3Button = null;
    ImageButton aboutButton = null;

    // Textures
    Texture level1Texture;
    Texture level2Texture;
    Texture level3Texture;
    Texture aboutTexture;

    // Texture Regions
    private TextureRegion level1Region = null;
    private TextureRegion level2Region = null;
    private TextureRegion level3Region = null;
    private TextureRegion aboutRegion = null;

    ScaleToAction enlargeAction = null;
    ScaleToAction shrinkAction = null;

    private ConfirmDialog exitDialog = null;

    public void create() {

        level1Texture = AssetLoader.getInstance().getAssets().get("Image/button_level1.png", Texture.class);
        level2Texture = AssetLoader.getInstance().getAssets().get("Image/button_level2.png", Texture.class);
        level3Texture = AssetLoader.getInstance().getAssets().get("Image/button_level3.png", Texture.class);
        aboutTexture = AssetLoader.getInstance().getAssets().get("Image/button_about.png", Texture.class);

        level1Region = new TextureRegion(level1Texture);
        level2Region = new TextureRegion(level2Texture);
        level3Region = new TextureRegion(level3Texture);
        aboutRegion = new TextureRegion(aboutTexture);

        // The overrides draw from the actor's own scale, so the scaleTo actions in the listeners
        // show up as a bounce; the other three buttons repeat this math.
        level1Button = new ImageButton(new TextureRegionDrawable(level1Region)) {
            // Draws the region scaled around the button's center
            public void draw(Batch batch, float parentAlpha) {

                TextureRegion region = level1Region;

                // With getScaleX() at 1.2 and getWidth() at 100, offsetX is getX() minus 10 and the
                // drawn width is 120. The extra 20 is split evenly, 10 on each side, so the center
                // stays put.
                float offsetX = getX() - ((getScaleX() - 1) * getWidth()) / 2;
                // offsetY moves down by half the extra height, mirroring offsetX.
                float offsetY = getY() - ((getScaleY() - 1) * getHeight()) / 2;

                // Width and height are scaled by the same factors used for the offsets, so at
                // scale 1 the region fills the button's box exactly.
                batch.draw(region, offsetX, offsetY, getWidth() * getScaleX(), getHeight() * getScaleY());
            }
        };

        level2Button = new ImageButton(new TextureRegionDrawable(level2Region)) {
            // Draws the region scaled around the button's center
            public void draw(Batch batch, float parentAlpha) {

                TextureRegion region = level2Region;

                float offsetX = getX() - ((getScaleX() - 1) * getWidth()) / 2;
                float offsetY = getY() - ((getScaleY() - 1) * getHeight()) / 2;

                batch.draw(region, offsetX, offsetY, getWidth() * getScaleX(), getHeight() * getScaleY());
            }
        };

        level3Button = new ImageButton(new TextureRegionDrawable(level3Region)) {
            // Draws the region scaled around the button's center
            public void draw(Batch batch, float parentAlpha) {

                TextureRegion region = level3Region;

                float offsetX = getX() - ((getScaleX() - 1) * getWidth()) / 2;
                float offsetY = getY() - ((getScaleY() - 1) * getHeight()) / 2;

                batch.draw(region, offsetX, offsetY, getWidth() * getScaleX(), getHeight() * getScaleY());
            }
        };

        aboutButton = new ImageButton(new TextureRegionDrawable(aboutRegion)) {
            // Draws the region scaled around the button's center
            public void draw(Batch batch, float parentAlpha) {

                TextureRegion region = aboutRegion;

                float offsetX = getX() - ((getScaleX() - 1) * getWidth()) / 2;
                float offsetY = getY() - ((getScaleY() - 1) * getHeight()) / 2;

                batch.draw(region, offsetX, offsetY, getWidth() * getScaleX(), getHeight() * getScaleY());
            }
        };

        // Buttons share x = 160 and step down by 80, so level 1 sits highest, as stage y grows
        // upward.
        level1Button.setPosition(160, 330);
        level2Button.setPosition(160, 250);
        level3Button.setPosition(160, 170);
        aboutButton.setPosition(160, 90);

        // Each touch builds its own actions, as a finished action goes back to libGDX's pool. Each
        // step lasts 0.1 s, so a callback fires about 0.2 s after the touch.

        level1Button.addListener(new InputListener() {

            // touchUp is left empty; all work starts on touchDown.
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // The scene's active flag is cleared before the bounce starts; this listener never
                // sets it back, as the callback leaves the main layer.
                getScene().setActive(false);

                // Sound and layer switch run only after both scale steps, so the press is seen
                // before the screen changes.
                RunnableAction callbackAction = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        SoundManager.getInstance().playSound("button");
                        // Moves from the main layer to the easy game layer; the other two level
                        // buttons differ only in the target layer.
                        GameLayerManager.getInstance().switchLayer(
                                GameLayerManager.eGameLayer.MAIN_LAYER,
                                GameLayerManager.eGameLayer.GAME_EASY_LAYER);
                    }
                });

                // The sequence ends at scale 1.0, so a later touch starts from the normal size.
                SequenceAction bounce = Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f), callbackAction);
                level1Button.addAction(bounce);


                // Returning true marks the touch as handled, so libGDX also sends this listener
                // the matching touchUp.
                return true;
            }
        });

        level2Button.addListener(new InputListener() {

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                getScene().setActive(false);

                RunnableAction callbackAction = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        SoundManager.getInstance().playSound("button");
                        GameLayerManager.getInstance().switchLayer(
                                GameLayerManager.eGameLayer.MAIN_LAYER,
                                GameLayerManager.eGameLayer.GAME_MIDDLE_LAYER);
                    }
                });

                SequenceAction bounce = Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f), callbackAction);
                level2Button.addAction(bounce);


                return true;
            }
        });

        level3Button.addListener(new InputListener() {

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                getScene().setActive(false);

                RunnableAction callbackAction = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        SoundManager.getInstance().playSound("button");
                        GameLayerManager.getInstance().switchLayer(
                                GameLayerManager.eGameLayer.MAIN_LAYER,
                                GameLayerManager.eGameLayer.GAME_HARD_LAYER);
                    }
                });

                SequenceAction bounce = Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f), callbackAction);
                level3Button.addAction(bounce);


                return true;
            }
        });

        aboutButton.addListener(new InputListener() {

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {


                // Cleared here like the level buttons, but restored by the callback, since no
                // layer switch follows.
                getScene().setActive(false);

                RunnableAction callbackAction = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        SoundManager.getInstance().playSound("button");

                        // activity may be null, in which case only the sound plays and the flag is
                        // restored.
                        if (GameListener.activity != null) {
                            GameListener.activity.showAbout();
                        }

                        getScene().setActive(true);
                    }
                });

                SequenceAction bounce = Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f), callbackAction);
                aboutButton.addAction(bounce);


                return true;
            }
        });
    }

    public void afterShow() {
        // A fresh dialog is built on each afterShow, with this screen passed in, before the base
        // class finishes showing.
        exitDialog = new ConfirmDialog(this, ConfirmDialog.DialogType.EXIT_GAME);
        super.afterShow();
    }

    public void draw(Batch batch, float parentAlpha) {
        // Base drawing runs first, so the dialog check follows it in the same frame.
        super.draw(batch, parentAlpha);

        // A back press opens the exit dialog, as on the board
        if (!exitDialog.showing) {
            if (Config.backPressed) {
                exitDialog.show();
            }
        }
    }

    public void show() {
        // Buttons go straight onto the stage rather than into this actor, so the stage draws them
        // and routes touches to them.
        getStage().addActor(level1Button);
        getStage().addActor(level2Button);
        getStage().addActor(level3Button);
        getStage().addActor(aboutButton);
    }

    public void release() {
        // Disposes the dialog built by afterShow, so afterShow must have run first.
        exitDialog.dispose();
    }
}
