package com.pribenia.egyptjewelsstar.screens;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.pribenia.egyptjewelsstar.common.AssetLoader;
import com.pribenia.egyptjewelsstar.common.Config;
import com.pribenia.egyptjewelsstar.scene.Releasable;
import com.pribenia.egyptjewelsstar.scene.SceneActor;

/**
 * Five effects are taken from springPool in create. Config.effectX and Config.effectY must each
 * hold at least five entries, or the loop throws ArrayIndexOutOfBoundsException.
 */
public final class ParticleScreen extends SceneActor implements Releasable {

    ParticleEffect particleEffects[];

    @Override
    public void create() {
        particleEffects = new ParticleEffect[5];

        for (int i = 0; i < particleEffects.length; i++) {
            particleEffects[i] = AssetLoader.getInstance().springPool.b();
            particleEffects[i].a(Config.effectX[i], Config.effectY[i]);
            particleEffects[i].a();
        }
    }


    @Override
    public void a(SpriteBatch batch, float parentAlpha) {
    }

    @Override
    public void show() {

    }

    public void release() {

    }
}
