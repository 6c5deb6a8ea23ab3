/*
 * Plays the background loop and short effects from AssetLoader's manager, caching each fetched
 * Sound by its bare name. The enable flag silences effects only, never the music.
 */
package com.pribenia.egyptjewelsstar.common;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;

/**
 * 声音管理器
 * */
public final class SoundManager {
	
	private static SoundManager instance = null;
	private boolean soundEnabled = true;
	private Music music = null;
	private HashMap<String, Sound> sounds = new HashMap<String, Sound>();
	
	public static SoundManager getInstance(){
		if (null == instance) {
			instance = new SoundManager();
		}
		return instance;
	}
	
	/** 静态内存重置 */
	public static void reset(){
		instance = null;
	}
	
	private SoundManager(){}
	
	/**
	 * * 设置背景音乐是否播放
	 */
	public final void setMusicPlaying(boolean start){
		if (start){
			if (music == null){
				// Fetched on the first start, which requires Audio/loop.mp3 to be loaded already.
				music = AssetLoader.getInstance().getAssets().get("Audio/loop.mp3", Music.class);
			}
			music.play();
			music.setLooping(true);

		}else{
			if (music != null){
				music.stop();
			}
		}
	}
	
	/**
	 * * 播放音效
	 */
	public final void playSound(String snd){
		// Looked up and cached even while effects are off; playSound("button") loads
		// Audio/button.ogg.
		if (!sounds.containsKey(snd)){
			Sound temp = AssetLoader.getInstance().getAssets().get("Audio/" + snd + ".ogg", Sound.class);
			sounds.put(snd, temp);
		}
		if (soundEnabled){
			// Stopping first cuts off any copy still playing, so rapid repeats restart the effect
			// instead of stacking.
			sounds.get(snd).stop();
			
			sounds.get(snd).play();
		}
	}
	
	/**
	 * @param is : 设置是否打开声音 
	 */
	public final void setSoundEnabled(boolean enabled){
		soundEnabled = enabled;
	}
}
