/*
 * Stand-in for libGDX's Android audio: no device plays sound here. Each Music keeps whether it
 * plays and loops, and each Sound counts its plays, so that what the game asks of them shows.
 */
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockMusic;
import com.badlogic.gdx.backends.headless.mock.audio.MockSound;
import com.badlogic.gdx.files.FileHandle;

public class AndroidAudio extends MockAudio {
	@Override
	public Sound newSound(FileHandle fileHandle) {
		return new AndroidSound();
	}

	@Override
	public Music newMusic(FileHandle file) {
		return new AndroidMusic();
	}

	public static class AndroidMusic extends MockMusic {
		private boolean playing = false;
		private boolean looping = false;

		@Override
		public void play() {
			playing = true;
		}

		@Override
		public void pause() {
			playing = false;
		}

		@Override
		public void stop() {
			playing = false;
		}

		@Override
		public boolean isPlaying() {
			return playing;
		}

		@Override
		public void setLooping(boolean isLooping) {
			looping = isLooping;
		}

		@Override
		public boolean isLooping() {
			return looping;
		}
	}

	public static class AndroidSound extends MockSound {
		public int plays = 0;

		@Override
		public long play() {
			return ++plays;
		}
	}
}
