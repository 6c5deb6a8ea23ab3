/*
 * Runs explosion particle effects for gems. spawnEffect takes an effect from AssetLoader's pool,
 * trims it to one emitter and starts it. draw advances and renders every live effect each frame
 * and drops the completed ones. The instance is a lazy singleton that reset discards.
 */
package com.pribenia.egyptjewelsstar.gamescene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.pribenia.egyptjewelsstar.common.AssetLoader;
import com.pribenia.egyptjewelsstar.scene.SceneActor;

import java.util.Vector;

public final class ParticleLayer extends SceneActor{

	static ParticleLayer instance=null;
	
	public static ParticleLayer getInstance(){
		if(instance==null){
			instance = new ParticleLayer();
		}
		return instance;
	}
	
	public static void reset(){
		instance = null;
	}
	
	private Vector<ParticleEffect> particles = new Vector<ParticleEffect>();
	
	private ParticleLayer(){
		
	}
	
	
	
	@Override
	public void create() {
		
		
	}
	public final void spawnEffect(float x,float y,int spriteIndex){
		ParticleEffect ef = AssetLoader.getInstance().explosionPool.obtain();
		// keep only the emitter that matches the sprite
		ParticleEmitter emitter = ef.getEmitters().get(spriteIndex-1);
		ef.getEmitters().clear();
		ef.getEmitters().add(emitter);
		ef.setPosition(x, y);
		ef.start();
		particles.add(ef);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		float delta = Gdx.graphics.getDeltaTime();
		
		Vector<ParticleEffect> tmpList = new Vector<ParticleEffect>(1);
		for (ParticleEffect p : particles) {
			p.draw(batch, delta);
			if(p.isComplete()){
				tmpList.add(p);
			}
		}
		// Removal waits until after the loop, because removing from particles while iterating it
		// would fail.
		for (ParticleEffect p : tmpList) {
			particles.remove(p);
		}
		tmpList.clear();
	}
	@Override
	public void show() {
	}

	@Override
	public void afterShow() {
		super.afterShow();
	}

}
