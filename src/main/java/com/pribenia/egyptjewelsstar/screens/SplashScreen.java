/*
 * Shows a splash image while the game's main assets load, then switches from the loading layer to
 * the main layer. create starts a private AssetManager for the splash image with linear filtering
 * and begins the shared load; draw steps both once per frame.
 */
package com.pribenia.egyptjewelsstar.screens;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.pribenia.egyptjewelsstar.common.AssetLoader;
import com.pribenia.egyptjewelsstar.common.GameLayerManager;
import com.pribenia.egyptjewelsstar.scene.Releasable;
import com.pribenia.egyptjewelsstar.scene.SceneActor;

public final class SplashScreen extends SceneActor implements Releasable {

    AssetManager assetManager = null;

    public void draw(Batch batch, float parentAlpha) {

        // The splash is drawn only once its own manager reports done; if the shared assets finish
        // first, the switch can happen before it ever shows.
        if (assetManager.update()) {
            batch.draw(assetManager.get("Image/background_splash.png", Texture.class), 0, 0);
        }

        if (AssetLoader.getInstance().updateAssets()) {
            GameLayerManager.getInstance().switchLayer(GameLayerManager.eGameLayer.LOADING_LAYER, GameLayerManager.eGameLayer.MAIN_LAYER);
        }
    }


    public void create() {

        TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
        param.minFilter = Texture.TextureFilter.Linear;
        param.magFilter = Texture.TextureFilter.Linear;

        assetManager = new AssetManager();
        assetManager.load("Image/background_splash.png", Texture.class, param);
        assetManager.update();

        AssetLoader.getInstance().loadAssets();

    }


    public void show() {
    }

    public void release() {
        // Disposing the private manager also unloads the splash texture it holds.
        assetManager.dispose();
    }
}
