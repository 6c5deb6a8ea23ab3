/*
 * Holds one libGDX AssetManager for the whole game, reached through getInstance, and queues every
 * image, sound, music track and bitmap font the screens use. loadAssets only fills the queue. The
 * files then arrive step by step as updateAssets is called, so callers must keep polling it until
 * it returns true before fetching an asset by path, as SoundManager does. Two particle-effect
 * pools are built at once from internal files, outside the manager. dispose tears the manager down
 * and drops the singleton, so a later getInstance starts over with an empty manager.
 */
package com.pribenia.egyptjewelsstar.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;

/**
 * * 设备资源管理器
 * */
public final class AssetLoader{
	/**
	 * Created on the first getInstance call and set back to null by dispose.
	 */
	private static AssetLoader instance = null;
	private AssetManager assets = null;
	
	/**
	 * Pools of explosion and spring particle effects; both stay null until loadAssets has run.
	 */
	public ParticleEffectPool explosionPool; 
	public ParticleEffectPool springPool; 
	
	public static AssetLoader getInstance(){
		if (null == instance) {
			instance = new AssetLoader();
		}
		return instance;
	}
	
	private AssetLoader(){
		if (assets == null)
			assets = new AssetManager();
	}
	
	/**
	 * * 获取资源管理器
	 */
	public final AssetManager getAssets(){
		return assets;
	}
	
	/**
	 * * 加载资源
	 */
	public final void loadAssets(){
		// One shared parameter object gives every queued texture linear min and mag filtering, so
		// images are smoothed rather than pixelated when scaled.
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		param.minFilter = Texture.TextureFilter.Linear;
		param.magFilter = Texture.TextureFilter.Linear;
		
		//加载资源
		//图片
		assets.load("Image/background_menu.png", Texture.class, param);
		assets.load("Image/background_main.png", Texture.class, param);
		assets.load("Image/button_level1.png", Texture.class, param);
		assets.load("Image/button_level2.png", Texture.class, param);
		assets.load("Image/button_level3.png", Texture.class, param);
		assets.load("Image/button_about.png", Texture.class, param);
		assets.load("Image/button_music.png", Texture.class, param);
		assets.load("Image/button_music_disabled.png", Texture.class, param);
		assets.load("Image/button_sound.png", Texture.class, param);
		assets.load("Image/button_sound_disabled.png", Texture.class, param);
		assets.load("Image/panel_up.png", Texture.class, param);
		assets.load("Image/panel_game.png", Texture.class, param);
		
		assets.load("Image/s1.png", Texture.class, param);
		assets.load("Image/s2.png", Texture.class, param);
		assets.load("Image/s3.png", Texture.class, param);
		assets.load("Image/s4.png", Texture.class, param);
		assets.load("Image/s5.png", Texture.class, param);
		
		assets.load("Image/sk1.png", Texture.class, param);
		assets.load("Image/sk2.png", Texture.class, param);
		assets.load("Image/sk3.png", Texture.class, param);
		assets.load("Image/sk4.png", Texture.class, param);
		assets.load("Image/sk5.png", Texture.class, param);
		
		assets.load("Image/dialog_bg.png", Texture.class, param);
		assets.load("Image/dialog_btn.png", Texture.class, param);
		assets.load("Image/label_combo_1.png", Texture.class, param);
		assets.load("Image/label_combo_2.png", Texture.class, param);
		assets.load("Image/label_combo_3.png", Texture.class, param);
		assets.load("Image/label_combo_4.png", Texture.class, param);
		assets.load("Image/label_effect_lose.png", Texture.class, param);
		assets.load("Image/label_effect_nextlevel.png", Texture.class, param);
		assets.load("Image/label_pass_level.png", Texture.class, param);

		//音频
		assets.load("Audio/loop.mp3", Music.class);
		assets.load("Audio/sound_cheers.ogg", Sound.class);
		assets.load("Audio/sound_explode.ogg", Sound.class);
		assets.load("Audio/sound_gameover.ogg", Sound.class);
		assets.load("Audio/sound_knock.ogg", Sound.class);
		assets.load("Audio/sound_pop_star.ogg", Sound.class);
		assets.load("Audio/button.ogg", Sound.class);
		assets.load("Audio/sound_select.ogg", Sound.class);
		assets.load("Audio/sound_target_achieved_062.ogg", Sound.class);
		
		//字体
		assets.load("fnt/ScoreNum2.png", Texture.class, param);
		assets.load("fnt/ScoreNum2.fnt", BitmapFont.class);
		assets.load("fnt/AlertDialogText.png", Texture.class, param);
		assets.load("fnt/AlertDialogText.fnt", BitmapFont.class);
		assets.load("fnt/AlertDialogBtnText.png", Texture.class, param);
		assets.load("fnt/AlertDialogBtnText.fnt", BitmapFont.class);
		assets.load("fnt/AlertTitle.png", Texture.class, param);
		assets.load("fnt/AlertTitle.fnt", BitmapFont.class);
		
		// A single update call only advances the queue by one step and does not wait for the
		// files, so loading must still be completed through updateAssets.
		assets.update();
		
		// Effects are read synchronously from data/, and the same folder is searched for their
		// particle images.
		ParticleEffect explosion = new ParticleEffect();
		explosion.load(Gdx.files.internal("data/StarExplode.p"), Gdx.files.internal("data/"));
		// Each pool starts with room for 16 free effects and keeps up to Integer.MAX_VALUE freed
		// ones.
		explosionPool = new ParticleEffectPool(explosion, 16, Integer.MAX_VALUE);
		ParticleEffect spring = new ParticleEffect();
		spring.load(Gdx.files.internal("data/StarSpring2.p"), Gdx.files.internal("data/"));
		springPool = new ParticleEffectPool(spring, 16, Integer.MAX_VALUE);
	}
	
	/**
	 * * 更新资源
	 */
	public final boolean updateAssets(){
		// Returns true once every queued asset is loaded, and each call advances loading by one
		// step.
		return assets.update();
	}
	
	/**
	 * * 重置资源管理器
	 */
	public final void dispose(){
		// clear unloads every loaded asset before dispose releases the manager itself. Nulling the
		// instance makes the next getInstance build a new manager, whose pools stay unset until
		// loadAssets runs again.
		assets.clear();
		assets.dispose();
		instance = null;
	}
	
	
}
