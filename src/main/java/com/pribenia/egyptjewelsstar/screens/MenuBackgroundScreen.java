/*
 * Draws the menu background texture at the origin each frame; create must run first, as the
 * texture field stays null until then.
 */
package com.pribenia.egyptjewelsstar.screens;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.pribenia.egyptjewelsstar.common.AssetLoader;
import com.pribenia.egyptjewelsstar.scene.Releasable;
import com.pribenia.egyptjewelsstar.scene.SceneActor;

public final class MenuBackgroundScreen extends SceneActor implements Releasable {


    private Texture backgroundTexture = null;

    public void create() {

        backgroundTexture = AssetLoader.getInstance().getAssets().get("Image/background_menu.png", Texture.class);
    }

    public void draw(Batch batch, float parentAlpha) {
        // Drawn unscaled, at the texture's own pixel size.
        batch.draw(backgroundTexture, 0, 0);
    }

    public void show() {

    }

    public void release() {
    }
}
