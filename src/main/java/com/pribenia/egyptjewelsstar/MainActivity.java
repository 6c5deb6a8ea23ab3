/*
 * Hosts the libGDX game view inside a fullscreen Android activity, with a banner, an interstitial
 * and custom start, exit and ad dialogs around it. onCreate sets up the window, builds a
 * GameListener with this activity as its Pausable, and places the game view in the layout beside
 * the ad area. It then initializes the SDKs, creates both ads and shows the start dialog. The
 * game's Pausable calls post messages to messageHandler. MSG_BACK reaches onBackPressed, which
 * shows the exit dialog only after pause() has set exitRequested. MSG_SHOW_AD shows the
 * interstitial, or falls back to AdDialog when none is ready.
 */
package com.pribenia.egyptjewelsstar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.pribenia.commsdk.ui.AdDialog;
import com.pribenia.commsdk.ui.ExitDialog;
import com.pribenia.commsdk.ui.SdkInitializer;
import com.pribenia.commsdk.ui.StartDialog;
import com.pribenia.egyptjewelsstar.common.Config;
import com.pribenia.egyptjewelsstar.common.Pausable;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.example.games.basegameutils.AbInit;
import com.google.example.games.basegameutils.TpUmUnits;

public class MainActivity extends AndroidApplication implements StartDialog.StartDialogListener, ExitDialog.ExitDialogListener, Pausable {
	public static String channel = "google";// 渠道
	public static String appKey = "YOUR_APP_KEY";// appKey
	Context context;
	private GameListener gameListener;
	RelativeLayout gameLayout;
	RelativeLayout adLayout;
	private boolean waitingFocus;
	private StartDialog startDialog;
	private ExitDialog exitDialog;
	private AdDialog adDialog;
	private AdView bannerAd;
	private InterstitialAd interstitialAd;

	boolean adShown = false;
	boolean exitRequested = false;

	/**
	 * Message codes for messageHandler; handleMessage has cases only for MSG_SHOW_AD,
	 * MSG_SHOW_BANNER, MSG_NOOP and MSG_BACK.
	 */
	private final int MSG_SHOW_BANNER = 1;
	private final int MSG_PENDING_11 = 11;
	private final int MSG_SHOW_AD = 12;
	private final int MSG_NOOP = 0;
	private final int MSG_LOAD_AD = 2;
	private final int MSG_THREE = 3;
	private final int MSG_BACK = 88;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this runs ahead of
		// super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

		context = this;
		// The trailing slash lets a file name be appended to saveDir directly.
		Config.saveDir = getFilesDir().getAbsolutePath() + "/";

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useGL20 = true;
		// 添加回调监听
		gameListener = new GameListener(this);
		// initializeForView returns the GL surface instead of making it the content view, so it
		// can be added inside the layout inflated next.
		View gameView = initializeForView(gameListener);

		setContentView(R.layout.main);
		gameLayout = findViewById(R.id.gameviewLay);
		adLayout = findViewById(R.id.adLay);

		// 添加游戏视图
		gameLayout.addView(gameView);
		TpUmUnits.a(getApplicationContext(), appKey, channel);
		SdkInitializer.getInstance(this).init();

		waitingFocus = true;
		// 展示横幅广告
		bannerAd = AbInit.a(this, adLayout);
		// 展示插页广告
		interstitialAd = AbInit.a(this);

		// 展示自定义开始界面
		startDialog = new StartDialog(this);
		startDialog.setListener(this);
		boolean isShowing = false;
		if (startDialog != null && startDialog.isShowing())
			isShowing = true;
		if (!isShowing)
			startDialog.show();
	}

	/**
	 * 展示插屏广告
	 */
	private void showAdDialog() {
		adDialog = new AdDialog(this);
		boolean isShowing = false;
		if (adDialog != null && adDialog.isShowing()) {
			isShowing = true;
		}
		if (!isShowing) {
			adDialog.show();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			if (waitingFocus) {
				waitingFocus = false;
			}
		}
	}

	/**
	 * When no interstitial exists or it has not finished loading, the custom AdDialog is shown
	 * instead. adShown is set only on the real interstitial path, so the next MSG_SHOW_BANNER
	 * leaves the banner's visibility alone once and then clears the flag.
	 */
	public final void showInterstitial() {
		if (interstitialAd != null) {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
				adShown = true;
			} else {
				showAdDialog();
			}
		} else {
			showAdDialog();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a banner that AbInit actually returned is destroyed.
		if (bannerAd != null) {
			bannerAd.destroy();
		}
	}

	@Override
	public void onBackPressed() {
		// The flag is set on every back press, but the exit dialog opens only if pause() set
		// exitRequested first. The flag is then cleared, so each pause() allows one dialog.
		Config.backPressed = true;
		if (exitRequested) {
			exitDialog = new ExitDialog(this);
			exitDialog.setListener(this);
			boolean isShowing = false;
			if (exitDialog != null && exitDialog.isShowing()) {
				isShowing = true;
			}
			if (!isShowing) {
				exitDialog.show();
			}
			exitRequested = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity.
	 * Messages sent from other threads therefore run on the UI thread, where dialogs and views may
	 * be touched.
	 */
	protected Handler messageHandler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SHOW_AD:
				showInterstitial();
				break;
			case MSG_SHOW_BANNER:
				if (adShown == false) {
					bannerAd.setVisibility(View.VISIBLE);
				}
				adShown = false;
				break;
			case MSG_NOOP:
				break;
			case MSG_BACK:
				onBackPressed();
			}
		}
	};

	@Override
	public final void pause() {
		// exitRequested is set before posting, so the onBackPressed call made by the handler sees
		// it and opens the exit dialog.
		exitRequested = true;
		messageHandler.sendEmptyMessage(MSG_BACK);
	}

	@Override
	public final void resume() {
		// This Pausable callback requests an interstitial rather than resuming anything.
		messageHandler.sendEmptyMessage(MSG_SHOW_AD);
	}

	@Override
	public final void showAbout() {
		// Dialogs must be built on the UI thread, so the work is posted there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String version = "";
				try {
					// If the package lookup fails, the version text is left blank and the dialog
					// still opens.
					version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {
				}
				new AlertDialog.Builder(context).setTitle(getApplicationInfo().loadLabel(getPackageManager()))
						.setMessage("Version " + version).setPositiveButton(android.R.string.ok, null).show();
			}
		});
	}

	@Override
	public final void onDialogLimitReached() {
		// Reaching the start dialog's limit queues an interstitial through the same message that
		// resume() uses.
		messageHandler.sendEmptyMessage(MSG_SHOW_AD);
	}

	@Override
	public final void exitApp() {
		finish();
		// finish() alone would leave the process running; killProcess ends it right after.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
