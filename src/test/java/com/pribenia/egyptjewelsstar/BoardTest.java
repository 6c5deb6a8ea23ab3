/*
 * Plays level 1 as a user would, through GameDriver. Each test writes a save file, opens the level
 * from the menu, taps gems at stage coordinates and runs frames on the test clock. It then checks
 * the board array, the score, the labels shown and the file the game wrote back. candies is
 * indexed [column][row] with row 0 at the bottom, which is why save flips the text lines. Tests
 * call save before play, so the level opens on the written board.
 */
package com.pribenia.egyptjewelsstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.XmlReader;
import com.pribenia.egyptjewelsstar.common.GameLayerManager;
import com.pribenia.egyptjewelsstar.common.LevelSave;
import com.pribenia.egyptjewelsstar.gamescene.GameBoard;
import com.pribenia.egyptjewelsstar.gamescene.GemTile;
import com.pribenia.egyptjewelsstar.gamescene.ScoreBoard;
import com.pribenia.egyptjewelsstar.scene.NumberLabel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Level 1 (easy): a 7x7 board of colours 1 to 3, drawn here top line first, as on the screen. */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {
	private static final String[] EMPTY = {".......", ".......", ".......", ".......", ".......", ".......", "......."};

	/**
	 * JUnit builds a new BoardTest for each test, so every test gets its own game, started at the
	 * main menu.
	 */
	private GameDriver game = new GameDriver();

	/** Writes a save in the app's files holding this level 1 board and numbers, and a level 2 at stage 3. */
	private void save(int stage, int score, int best, String... rows) throws IOException {
		StringBuilder board = new StringBuilder();
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 7; j++) {
				board.append(rows[6 - j].charAt(i) == '.' ? '0' : rows[6 - j].charAt(i));
			}
		}
		// Level 2's entry, at stage 3 with 4500 points, lets the tests see that other levels
		// survive a level 1 save; levels 2 and 3 get 64 and 81 zeros.
		try (FileWriter file = new FileWriter(new File(game.activity.getFilesDir(), "Config_Jewels.xml"))) {
			file.write("<root>" + entry(1, stage, score, best, board) + entry(2, 3, 4500, 6000, "0".repeat(64))
					+ entry(3, 1, 0, 0, "0".repeat(81)) + "</root>");
		}
	}

	private static String entry(int level, int stage, int score, int best, CharSequence board) {
		return "<Level" + level + "><iGameLevel>" + level + "</iGameLevel><iStageNum>" + stage + "</iStageNum><iScore>"
				+ score + "</iScore><iBestScore>" + best + "</iBestScore><CandyMatrix>" + board + "</CandyMatrix></Level"
				+ level + ">";
	}

	private XmlReader.Element saved(int level) {
		return new XmlReader().parse(new FileHandle(new File(game.activity.getFilesDir(), "Config_Jewels.xml")))
				.getChildByName("Level" + level);
	}

	/** Opens level 1 from the menu and waits for its tiles to land. */
	private GameBoard play() {
		// (240, 360) is the level 1 button, since MenuTest opens level n at y 440-80n. Two seconds
		// covers the drop-in, which the first test shows is over by 1.9 s.
		game.tap(240, 360);
		game.waitFor(GameLayerManager.eGameLayer.GAME_EASY_LAYER);
		game.idle(2);
		return game.find(GameBoard.class);
	}

	private void tapGem(int i, int j) {
		// Cells are 480/7 ≈ 68.6 stage units wide, with the board's bottom at y 90, and +34 aims
		// near a cell's middle. For example, gem (5, 6) is tapped at about (376.9, 535.4).
		game.tap(i * 480f / 7 + 34, 90 + j * 480f / 7 + 34);
	}

	/** Opens the back dialog and taps its Cancel. */
	private void backAndCancel(Window dialog) {
		game.activity.onBackPressed();
		game.idle(0.1f);
		assertTrue(dialog.isVisible());
		// Cancel sits 330 right and 70 up from the dialog's corner. The other button, at 150,
		// leaves for the menu, as the back-save test shows. Half a second lets the dialog close.
		game.tap(dialog.getX() + 330, dialog.getY() + 70);
		game.idle(0.5f);
	}

	private static ScoreBoard scores(GameBoard board) {
		return ReflectionHelpers.getField(board, "scoreBoard");
	}

	private static Texture image(GemTile gem) {
		return ((TextureRegionDrawable) gem.getImage().getDrawable()).getRegion().getTexture();
	}

	@Test
	public void newBoardDropsInLineByLineAndThenTakesTaps() {
		game.tap(240, 360);
		game.waitFor(GameLayerManager.eGameLayer.GAME_EASY_LAYER);
		GameBoard board = game.find(GameBoard.class);
		// At 0.6 s each column's bottom gem (line[0]) has landed while its top gem still waits at
		// y 900, above the 800-high stage. So the gems fall in line by line, bottom first.
		game.idle(0.6f);
		for (GemTile[] line : board.candies) {
			assertEquals(line[0].screenY, line[0].getImage().getY(), 0.01f);
			assertEquals(900, line[6].getImage().getY(), 0.01f);
		}
		// No input processor while gems fall, so taps made now reach nothing.
		assertNull(Gdx.input.getInputProcessor());
		game.idle(1.3f);
		for (GemTile[] line : board.candies) {
			assertEquals(line[6].screenY, line[6].getImage().getY(), 0.01f);
		}
		assertNotNull(Gdx.input.getInputProcessor());
	}

	@Test
	public void tapsMarkWholeGroupsUpToTheEdgesButNoLoneGem() throws IOException {
		// The three 2s in the top-right corner form one group and the two 3s at the top left form
		// another. The 1 at (3, 3) has only 2s around it.
		save(1, 0, 0,
				"3212122",
				"3121212",
				"1212121",
				"2121212",
				"1212121",
				"2121212",
				"1212121");
		GameBoard board = play();
		GemTile[][] gems = board.candies;
		int selects = GameDriver.plays("sound_select");

		tapGem(5, 6);
		game.idle(0.3f);
		assertTrue(gems[6][6].isSelected() && gems[5][6].isSelected() && gems[6][5].isSelected());
		assertSame(GameDriver.texture("Image/sk2.png"), image(gems[6][5]));
		NumberLabel points = ReflectionHelpers.getField(scores(board), "groupScoreLabel");
		assertTrue(points.isVisible());
		// Written here as 5+15+25 and in the next test as 5*8*8 for eight gems; both equal 5n² for
		// a group of n.
		assertEquals(5 + 15 + 25, points.getValue());
		assertEquals(selects + 1, GameDriver.plays("sound_select"));

		tapGem(0, 5);
		game.idle(0.3f);
		assertFalse(gems[6][6].isSelected() || gems[5][6].isSelected() || gems[6][5].isSelected());
		assertTrue(gems[0][5].isSelected() && gems[0][6].isSelected());

		tapGem(3, 3);
		game.idle(0.3f);
		for (GemTile[] line : gems) {
			for (GemTile gem : line) {
				assertFalse(gem.isSelected());
			}
		}
		// Only two select sounds for three taps: the lone gem clears every mark and plays none.
		assertEquals(selects + 2, GameDriver.plays("sound_select"));
	}

	@Test
	public void aMarkedGroupPopsScoresAndTheBoardClosesDownThenRight() throws IOException {
		// Column 3 is all 3s and the bottom of column 4 is a 3, one group of 8 worth 320. That
		// lifts 900 to 1220, past the 1200 that targetScore gives level 1 stage 1, hence the pass
		// label.
		save(1, 900, 0,
				"1213121",
				"2123212",
				"1213121",
				"2123212",
				"1213121",
				"2123212",
				"1213321");
		GameBoard board = play();
		Window dialog = game.find(Window.class);
		// A cancelled back dialog comes first, so the taps below also show that play goes on after
		// it.
		backAndCancel(dialog);
		GemTile[][] before = new GemTile[7][];
		for (int i = 0; i < 7; i++) {
			before[i] = board.candies[i].clone();
		}
		tapGem(3, 3);
		game.idle(0.3f);
		tapGem(3, 3);
		game.idle(0.3f);
		assertTrue(game.shows("Image/label_combo_2.png"));
		assertNull(Gdx.input.getInputProcessor());
		game.idle(2.5f);

		// After the pop, column 4 drops one cell and its top goes empty. The empty column 3 is
		// closed by moving columns 0 to 2 one to the right, which leaves column 0 empty; columns 5
		// and 6 stay.
		for (int j = 0; j < 7; j++) {
			assertNull(board.candies[0][j]);
			for (int i = 1; i <= 3; i++) {
				assertSame(before[i - 1][j], board.candies[i][j]);
			}
			assertSame(j < 6 ? before[4][j + 1] : null, board.candies[4][j]);
			assertSame(before[5][j], board.candies[5][j]);
		}
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 7; j++) {
				GemTile gem = board.candies[i][j];
				if (gem != null) {
					assertEquals(i * 10 + j, gem.column * 10 + gem.row);
					assertEquals(i * 480 / 7, gem.getImage().getX(), 1);
					assertEquals(90 + j * 480 / 7, gem.getImage().getY(), 1);
				}
			}
		}
		assertEquals(900 + 5 * 8 * 8, scores(board).getScore());
		assertTrue(game.shows("Image/label_pass_level.png"));
		assertNotNull("taps again once settled", Gdx.input.getInputProcessor());
		tapGem(4, 0);
		game.idle(0.3f);
		assertTrue(board.candies[4][0].isSelected() && board.candies[5][0].isSelected());
		backAndCancel(dialog);
		assertFalse("Cancel closes it again at once", dialog.isVisible());
		for (Actor actor : dialog.getChildren()) {
			assertEquals("its buttons bounce back to full size", 1, actor.getScaleX(), 0.01f);
		}
	}

	@Test
	public void aStuckBoardAtTheTargetPassesToTheNextStage() throws IOException {
		// A pair of 1s sits under a single 2 in column 6. Popping the pair scores 20 and leaves
		// one gem with no move; 20 plus 1980 for one gem left gives 2000, over the 1200 target.
		save(1, 0, 100,
				".......",
				".......",
				".......",
				".......",
				"......2",
				"......1",
				"......1");
		GameBoard board = play();
		tapGem(6, 0);
		game.idle(0.3f);
		tapGem(6, 0);
		game.idle(1.6f);
		assertTrue(game.shows("Image/label_effect_nextlevel.png"));
		game.idle(2);

		XmlReader.Element level1 = saved(1);
		assertEquals("2", level1.get("iStageNum"));
		assertEquals("one gem left: 1980 points", "2000", level1.get("iScore"));
		assertEquals("2000", level1.get("iBestScore"));
		assertEquals("3", saved(2).get("iStageNum"));
		game.idle(2);
		GameBoard next = game.find(GameBoard.class);
		assertTrue(next != board);
		assertEquals(2, (int) ReflectionHelpers.getField(next, "stage"));
		assertEquals(2000, scores(next).getScore());
	}

	@Test
	public void aStuckBoardUnderTheTargetLosesBackToTheMenu() throws IOException {
		// Popping the two 3s in column 3 scores 20 and leaves columns 4 to 6 as a checkerboard of
		// 1s and 2s, where no gem has a like neighbour. The test asserts this ends as a loss at
		// stage 3.
		save(3, 100, 5000,
				"....121",
				"....212",
				"....121",
				"....212",
				"....121",
				"...3212",
				"...3121");
		play();
		tapGem(3, 0);
		game.idle(0.3f);
		tapGem(3, 0);
		game.idle(2.5f);
		assertTrue(game.shows("Image/label_effect_lose.png"));
		XmlReader.Element level1 = saved(1);
		// A loss sends level 1 back to stage 1 with no points but keeps its best of 5000, then
		// returns to the menu and drops the level's layer.
		assertEquals("1", level1.get("iStageNum"));
		assertEquals("0", level1.get("iScore"));
		assertEquals("5000", level1.get("iBestScore"));
		game.waitFor(GameLayerManager.eGameLayer.MAIN_LAYER);
		assertFalse(game.layers().containsKey(GameLayerManager.eGameLayer.GAME_EASY_LAYER));
	}

	@Test
	public void backSavesTheBoardAndTheLevelRestoresIt() throws IOException {
		save(4, 2500, 3000, EMPTY);
		GameBoard board = play();
		Window dialog = game.find(Window.class);

		backAndCancel(dialog);
		assertFalse(dialog.isVisible());
		assertTrue("play goes on", game.layers().containsKey(GameLayerManager.eGameLayer.GAME_EASY_LAYER));
		assertNotNull(Gdx.input.getInputProcessor());

		int[][] colours = new int[7][7];
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 7; j++) {
				colours[i][j] = board.candies[i][j].spriteIndex;
			}
		}
		game.activity.onBackPressed();
		game.idle(0.1f);
		// (150, 70) on the dialog is the button that leaves for the menu; that path writes the
		// save checked next.
		game.tap(dialog.getX() + 150, dialog.getY() + 70);
		game.waitFor(GameLayerManager.eGameLayer.MAIN_LAYER);
		assertEquals("4", saved(1).get("iStageNum"));
		assertEquals("2500", saved(1).get("iScore"));
		assertEquals("3000", saved(1).get("iBestScore"));
		assertEquals("the other levels' entries stay", "4500", saved(2).get("iScore"));

		game.idle(0.5f);
		GameBoard restored = play();
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 7; j++) {
				assertEquals(colours[i][j], restored.candies[i][j].spriteIndex);
			}
		}
		assertEquals(4, (int) ReflectionHelpers.getField(restored, "stage"));
		assertEquals(2500, scores(restored).getScore());
		assertEquals("level 2 reads its own save", 3, LevelSave.getStageNum(2));
	}

	@Test
	public void targetScoresGrowByStageBandAndLevel() {
		// Each row is {level, stage, expected target}; targetScore is a private static method of
		// GameBoard, reached by reflection.
		int[][] cases = {
				{1, 1, 1200}, {2, 4, 4000}, {3, 5, 5000},
				{2, 5, 7000}, {3, 6, 6400}, {1, 10, 23000},
				{1, 11, 25720}, {2, 15, 26500}, {2, 16, 28700}};
		for (int[] c : cases) {
			int target = ReflectionHelpers.callStaticMethod(GameBoard.class, "targetScore",
					ClassParameter.from(int.class, c[0]), ClassParameter.from(int.class, c[1]));
			assertEquals("level " + c[0] + " stage " + c[1], c[2], target);
		}
	}
}
