/*
 * Runs five particle effects taken from the shared pool in AssetLoader, each placed at its
 * matching entry of Config.effectX and Config.effectY and started in create. draw advances every
 * effect by the frame's delta time and draws it, so create must run first.
 */
package com.pribenia.egyptjewelsstar.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.pribenia.egyptjewelsstar.common.AssetLoader;
import com.pribenia.egyptjewelsstar.common.Config;
import com.pribenia.egyptjewelsstar.scene.Releasable;
import com.pribenia.egyptjewelsstar.scene.SceneActor;

public final class ParticleScreen extends SceneActor implements Releasable {

    ParticleEffect particleEffects[];

    @Override
    public void create() {
        particleEffects = new ParticleEffect[5];

        for (int i = 0; i < particleEffects.length; i++) {
            particleEffects[i] = AssetLoader.getInstance().springPool.obtain();
            // Config.effectX and effectY need at least five entries each.
            particleEffects[i].setPosition(Config.effectX[i], Config.effectY[i]);
            particleEffects[i].start();
        }
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        float delta = Gdx.graphics.getDeltaTime();
        for (ParticleEffect p : particleEffects) {
            p.draw(batch, delta);
        }
    }

    @Override
    public void show() {

    }

    public void release() {

    }
}
