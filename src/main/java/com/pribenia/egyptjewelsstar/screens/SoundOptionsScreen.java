/*
 * Shows music and sound toggle buttons in the top corners, each drawing an on or off icon chosen
 * from a shared Config flag. create loads the four icons, brings music playback in line with
 * Config.musicOn, and wires the buttons. show must follow create, since it adds those buttons to
 * the stage. A tap bounces the button, then plays the click sound, flips its flag and passes the
 * new value to the SoundManager.
 */
package com.pribenia.egyptjewelsstar.screens;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pribenia.egyptjewelsstar.common.AssetLoader;
import com.pribenia.egyptjewelsstar.common.Config;
import com.pribenia.egyptjewelsstar.common.SoundManager;
import com.pribenia.egyptjewelsstar.scene.SceneActor;

public final class SoundOptionsScreen extends SceneActor {

    /**
     * Both buttons are added to the stage by show and read their state from Config on every frame.
     */
    ImageButton musicButton = null;
    ImageButton soundButton = null;

    // Image Regions
    private TextureRegion musicRegion = null;
    private TextureRegion musicDisabledRegion = null;
    private TextureRegion soundRegion = null;
    private TextureRegion soundDisabledRegion = null;

    public void create() {

        Texture musicTexture = AssetLoader.getInstance().getAssets().get("Image/button_music.png", Texture.class);
        Texture musicDisabledTexture = AssetLoader.getInstance().getAssets().get("Image/button_music_disabled.png", Texture.class);
        Texture soundTexture = AssetLoader.getInstance().getAssets().get("Image/button_sound.png", Texture.class);
        Texture soundDisabledTexture = AssetLoader.getInstance().getAssets().get("Image/button_sound_disabled.png", Texture.class);

        musicRegion = new TextureRegion(musicTexture);
        musicDisabledRegion = new TextureRegion(musicDisabledTexture);
        soundRegion = new TextureRegion(soundTexture);
        soundDisabledRegion = new TextureRegion(soundDisabledTexture);

        // Runs before any tap, so playback already matches the stored setting when the menu opens.
        SoundManager.getInstance().setMusicPlaying(Config.musicOn);

        // Create the music button
        musicButton = new ImageButton(new TextureRegionDrawable(musicRegion)) {

            // Draws the current state's region scaled around the button's center
            public void draw(Batch batch, float parentAlpha) {

                TextureRegion region;

                // The region is picked anew each frame, so the icon follows Config.musicOn even
                // when another screen changes it.
                if (Config.musicOn) {
                    region = musicRegion;
                } else {
                    region = musicDisabledRegion;
                }

                // With getScaleX() at 1.2 and getWidth() at 100, offsetX is getX() minus 10 and the
                // drawn width is 120, centered on the unscaled box.
                float offsetX = getX() - ((getScaleX() - 1) * getWidth()) / 2;
                float offsetY = getY() - ((getScaleY() - 1) * getHeight()) / 2;

                batch.draw(region, offsetX, offsetY, getWidth() * getScaleX(), getHeight() * getScaleY());
            }
        };

        // Create the sound button
        soundButton = new ImageButton(new TextureRegionDrawable(soundRegion)) {

            // Draws the current state's region scaled around the button's center
            public void draw(Batch batch, float parentAlpha) {

                TextureRegion region;

                // Same per-frame choice as the music button, driven by Config.soundEnabled.
                if (Config.soundEnabled) {
                    region = soundRegion;
                } else {
                    region = soundDisabledRegion;
                }

                // Same centered-scale offsets as the music button.
                float offsetX = getX() - ((getScaleX() - 1) * getWidth()) / 2;
                float offsetY = getY() - ((getScaleY() - 1) * getHeight()) / 2;

                batch.draw(region, offsetX, offsetY, getWidth() * getScaleX(), getHeight() * getScaleY());
            }

        };

        // At y = 730 the buttons sit in one row, sound at the left edge and music at x = 418.
        musicButton.setPosition(418, 730);
        soundButton.setPosition(5, 730);

        musicButton.addListener(new InputListener() {

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Unlike the main menu buttons, no scene flag is cleared, so each tap queues its
                // own sequence and two quick taps toggle twice.
                RunnableAction callbackAction = Actions.run(new Runnable() {
                    @Override
                    public void run() {

                        // The click sound is requested before the flag flips.
                        SoundManager.getInstance().playSound("button");

                        Config.musicOn = !Config.musicOn;

                        // Playback is set from the flipped flag, keeping SoundManager and Config
                        // in step.
                        SoundManager.getInstance().setMusicPlaying(Config.musicOn);
                    }
                });

                // Steps of 0.05 s each make this bounce half as long as the menu buttons', about
                // 0.1 s before the toggle.
                SequenceAction bounce = Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f), Actions.scaleTo(1.0f, 1.0f, 0.05f), callbackAction);
                musicButton.addAction(bounce);


                return true;
            }
        });

        soundButton.addListener(new InputListener() {

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                RunnableAction callbackAction = Actions.run(new Runnable() {
                    @Override
                    public void run() {

                        SoundManager.getInstance().playSound("button");

                        // Flipped after the click sound is requested, then handed to SoundManager
                        // so later sounds follow it.
                        Config.soundEnabled = !Config.soundEnabled;

                        SoundManager.getInstance().setSoundEnabled(Config.soundEnabled);
                    }
                });

                SequenceAction bounce = Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f), Actions.scaleTo(1.0f, 1.0f, 0.05f), callbackAction);
                soundButton.addAction(bounce);


                return true;
            }
        });


    }


    /**
     * Nothing is drawn here; the buttons draw themselves as stage actors once show adds them.
     */
    public void draw(Batch batch, float parentAlpha) {
    }

    public void show() {
        getStage().addActor(musicButton);
        getStage().addActor(soundButton);
    }
}
