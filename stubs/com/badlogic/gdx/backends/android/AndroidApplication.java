/*
 * Stand-in for libGDX's Android backend. The real one is a GL surface with a render thread, the
 * device's audio and input, and none of it runs without a GPU. This one loads libGDX's natives,
 * sets Gdx.* to headless files, a GL20 that draws nothing, a still audio device and an input that
 * keeps its processor, hands its view's touches to that processor, and calls the listener from the
 * main looper: create and resize once, then render once a frame.
 */
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

public class AndroidApplication extends Activity implements Application {
	private static final int FRAME_MILLIS = 1000 / 60;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private ApplicationListener listener;
	private ApplicationLogger logger;
	private int logLevel = LOG_INFO;
	private boolean resumed = false;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			listener.render();
			handler.postDelayed(this, FRAME_MILLIS);
		}
	};

	/**
	 * Sets up Gdx.* for the listener and returns the view that takes the game's touches.
	 */
	public View initializeForView(ApplicationListener listener) {
		GdxNativesLoader.load();
		this.listener = listener;
		final DisplayMetrics display = getResources().getDisplayMetrics();
		Gdx.app = this;
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(),
				new Class<?>[] {GL20.class}, new NullGL());
		Gdx.graphics = new MockGraphics() {
			@Override
			public GL20 getGL20() {
				return Gdx.gl20;
			}

			@Override
			public int getWidth() {
				return display.widthPixels;
			}

			@Override
			public int getHeight() {
				return display.heightPixels;
			}

			@Override
			public float getDeltaTime() {
				return 1 / 60f;
			}
		};
		Gdx.files = new HeadlessFiles();
		Gdx.audio = new AndroidAudio();
		Gdx.input = new MockInput() {
			private InputProcessor processor = null;

			@Override
			public void setInputProcessor(InputProcessor processor) {
				this.processor = processor;
			}

			@Override
			public InputProcessor getInputProcessor() {
				return processor;
			}
		};
		handler.post(new Runnable() {
			@Override
			public void run() {
				AndroidApplication.this.listener.create();
				AndroidApplication.this.listener.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
				frame.run();
			}
		});
		return new View(this) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				// Each touch goes to the processor at once and only as the left button. libGDX's
				// Android input instead queues events and hands them over on the next frame.
				InputProcessor processor = Gdx.input.getInputProcessor();
				int index = event.getActionIndex();
				int x = (int) event.getX(index);
				int y = (int) event.getY(index);
				int pointer = event.getPointerId(index);
				if (processor == null) {
					return true;
				}
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					processor.touchDown(x, y, pointer, Input.Buttons.LEFT);
					break;
				case MotionEvent.ACTION_MOVE:
					processor.touchDragged(x, y, pointer);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_CANCEL:
					processor.touchUp(x, y, pointer, Input.Buttons.LEFT);
					break;
				}
				return true;
			}
		};
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (listener != null) {
			handler.removeCallbacks(frame);
			listener.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume follows create, which starts the frames itself.
		if (resumed && listener != null) {
			listener.resume();
			handler.post(frame);
		}
		resumed = true;
	}

	@Override
	protected void onDestroy() {
		if (listener != null) {
			handler.removeCallbacksAndMessages(null);
			listener.dispose();
		}
		super.onDestroy();
	}

	@Override
	public ApplicationListener getApplicationListener() {
		return listener;
	}

	@Override
	public Graphics getGraphics() {
		return Gdx.graphics;
	}

	@Override
	public Audio getAudio() {
		return Gdx.audio;
	}

	@Override
	public Input getInput() {
		return Gdx.input;
	}

	@Override
	public Files getFiles() {
		return Gdx.files;
	}

	@Override
	public Net getNet() {
		// Returns null, as do getPreferences and getClipboard, where libGDX's Android backend
		// returns working objects.
		return null;
	}

	@Override
	public void log(String tag, String message) {
		// Goes straight to Android's Log and ignores any logger set through setApplicationLogger,
		// unlike libGDX's backend, which logs through that logger.
		if (logLevel >= LOG_INFO) Log.i(tag, message);
	}

	@Override
	public void log(String tag, String message, Throwable exception) {
		if (logLevel >= LOG_INFO) Log.i(tag, message, exception);
	}

	@Override
	public void error(String tag, String message) {
		if (logLevel >= LOG_ERROR) Log.e(tag, message);
	}

	@Override
	public void error(String tag, String message, Throwable exception) {
		if (logLevel >= LOG_ERROR) Log.e(tag, message, exception);
	}

	@Override
	public void debug(String tag, String message) {
		if (logLevel >= LOG_DEBUG) Log.d(tag, message);
	}

	@Override
	public void debug(String tag, String message, Throwable exception) {
		if (logLevel >= LOG_DEBUG) Log.d(tag, message, exception);
	}

	@Override
	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}

	@Override
	public int getLogLevel() {
		return logLevel;
	}

	@Override
	public void setApplicationLogger(ApplicationLogger applicationLogger) {
		logger = applicationLogger;
	}

	@Override
	public ApplicationLogger getApplicationLogger() {
		return logger;
	}

	@Override
	public ApplicationType getType() {
		return ApplicationType.Android;
	}

	@Override
	public int getVersion() {
		return Build.VERSION.SDK_INT;
	}

	@Override
	public long getJavaHeap() {
		return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
	}

	@Override
	public long getNativeHeap() {
		return Debug.getNativeHeapAllocatedSize();
	}

	@Override
	public Preferences getPreferences(String name) {
		return null;
	}

	@Override
	public Clipboard getClipboard() {
		return null;
	}

	@Override
	public void postRunnable(Runnable runnable) {
		handler.post(runnable);
	}

	@Override
	public void exit() {
		finish();
	}

	/**
	 * Listeners are dropped and never told of pause, resume or dispose, unlike libGDX's Android
	 * backend, which keeps and calls them.
	 */
	@Override
	public void addLifecycleListener(LifecycleListener listener) {
	}

	@Override
	public void removeLifecycleListener(LifecycleListener listener) {
	}

	/**
	 * GL20 that draws nothing: fresh non-zero ids for glGen and glCreate calls, shaders that compile
	 * and programs that link, zero for everything else.
	 */
	private static final class NullGL implements InvocationHandler {
		private int lastId = 0;

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) {
			String name = method.getName();
			Class<?> type = method.getReturnType();
			if ((name.startsWith("glGen") || name.startsWith("glCreate")) && type == int.class) {
				return ++lastId;
			}
			if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
					&& ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
				((IntBuffer) args[2]).put(0, 1);
			}
			if (type == int.class) {
				return 0;
			}
			if (type == boolean.class) {
				return false;
			}
			if (type == float.class) {
				return 0f;
			}
			return null;
		}
	}
}
