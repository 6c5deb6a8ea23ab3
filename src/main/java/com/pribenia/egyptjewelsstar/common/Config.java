package com.pribenia.egyptjewelsstar.common;

/**
 * 游戏配置
 * Settings read by every part. Board tables are indexed by level - 1 (easy, middle, hard).
 */
public final class Config {
	public enum ScreenAdaptType {
		NO_STRETCH,
		DIRECT_STRETCH,
		KEEP_RATIO_STRETCH
	}

	/** Every scene's stage stretches the 480x800 game onto the screen. */
	public static ScreenAdaptType screenAdaptType = ScreenAdaptType.DIRECT_STRETCH;

	/** Rows on a board (the second board index); at most 9, one saved digit each. */
	public static int[] rowCounts = {7, 8, 9};
	/** Columns on a board (the first board index). */
	public static int[] columnCounts = {7, 8, 9};
	/** Gem colours on a board, 1 to 5 (s1.png to s5.png). */
	public static int[] colorCounts = {3, 4, 5};
	/** The level being played, 1 to 3. */
	public static int level = 1;

	/** Points of the n-th gem of a group; a row holds at least as many entries as a board has cells. */
	public static int[][] chainPoints = new int[3][81];
	/** Bonus by gems left at a stage's end; the last entry (0) stands for that many or more. */
	public static int[] comboBonuses = {2000, 1980, 1920, 1820, 1680, 1500, 1280, 1020, 720, 380, 0};
	/** Group sizes from which label_combo_1 to label_combo_4 show. */
	public static int[] comboThresholds = {5, 8, 11, 15, 82};

	/** Where the five menu sparkles spring. */
	public static int[] effectX = {60, 150, 240, 330, 420};
	public static int[] effectY = {700, 620, 560, 620, 700};

	/** Every so many dialog openings the activity is asked for an ad. */
	public static int dialogShowLimit = 3;
	public static int interstitialPassInterval = 3;
	public static int interstitialLoseInterval = 2;

	/** Set by a back press, cleared when a dialog button is touched. */
	public static boolean backPressed = false;
	public static boolean musicOn = true;
	public static boolean soundEnabled = true;

	/** The save file's folder, with a trailing separator; set by MainActivity. */
	public static String saveDir = "";

	static {
		for (int i = 0; i < chainPoints[0].length; i++) {
			chainPoints[0][i] = chainPoints[1][i] = chainPoints[2][i] = 10 * i + 5;
		}
	}
}
