/*
 * A tap-and-clear board: a tap gathers the same-colour group joined to the tapped tile, a first
 * tap on a group of two or more marks and shakes it, and a second tap on a marked tile pops the
 * group tile by tile. After the last tile of a group goes, tampBoard steps a small state machine
 * that drops tiles into gaps and then shifts non-empty columns toward the high index, and
 * CandyFaller calls it again once every move of a pass has ended. When no move is left, finishTamp
 * looks for any touching same-colour pair; with none, the remaining tiles shake and pop, and the
 * level ends with a save and a layer switch. Scene input is off while a group pops and tiles move,
 * and is turned back on in finishTamp and when the opening drop-in lands.
 */
package com.pribenia.egyptjewelsstar.gamescene;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.pribenia.egyptjewelsstar.common.Config;
import com.pribenia.egyptjewelsstar.common.GameLayerManager;
import com.pribenia.egyptjewelsstar.common.LevelSave;
import com.pribenia.egyptjewelsstar.common.SoundManager;
import com.pribenia.egyptjewelsstar.scene.Releasable;
import com.pribenia.egyptjewelsstar.scene.SceneActor;

import java.util.Vector;

/**
 * Board actor. Tiles live in candies[column][row], as their own column and row fields say: columns
 * count from the left, rows from the bottom, matching the shifts applied in tampBoard and
 * CandyFaller.
 */
public final class GameBoard extends SceneActor implements Releasable {
	/**
	 * An empty cell is null, and each tile's own column and row must match its indices; tampBoard
	 * moves the array entry at once and CandyFaller updates the tile's fields when its move ends.
	 */
	public GemTile[][] candies = null;
	
	/**
	 * Counts touches since the last draw, which resets it.
	 */
	private int touchCount = 0;
	/**
	 * Tiles found by the latest group search, in visit order; popGroup removes them in this order.
	 */
	private Vector<GemTile> selected = new Vector<GemTile>();
	/**
	 * Queue of tiles found by collectGroup but not yet visited.
	 */
	private Vector<GemTile> pending = new Vector<GemTile>();
	/**
	 * Tiles of the popping group not yet removed; the remover that brings it to zero starts
	 * tampBoard.
	 */
	private int remaining = 0;
	/**
	 * 1-based position of each removed tile in pop order, passed to showPoints.
	 */
	private int removedCount = 0;
	
	/**
	 * Moves started in the current tamp pass; each CandyFaller lowers it, and the one that reaches
	 * zero runs the next pass.
	 */
	private int fallingCount = 0;
	/**
	 * Indices of fully empty columns, filled in the down state and read by the right shift.
	 */
	private Vector<Integer> emptyColumns = new Vector<Integer>();
	
	/**
	 * NOT_TAMP leads to TAMP_DOWN; TAMP_DOWN ends the tamp if no column is empty, otherwise leads
	 * to TAMP_RIGHT; TAMP_RIGHT ends the tamp.
	 */
	enum TAMP_STATE {
		NOT_TAMP, TAMP_DOWN, TAMP_RIGHT
	}
	TAMP_STATE tampState;
	/**
	 * Starts at candies.length and shrinks by the columns emptied in each right shift, so later
	 * scans skip columns already packed empty at the low end.
	 */
	private int tampColumns;

	/**
	 * clearCount counts tiles whose shake has ended in vanishAll; popCount counts pops scheduled
	 * by popRemaining.
	 */
	private int clearCount = 0;
	private int popCount = 0;
	int level;

	public int rows;
	public int columns;
	/**
	 * Stage number read from LevelSave; targetScore uses it, and a win saves stage + 1.
	 */
	int stage;
	ScoreBoard scoreBoard;
	private ConfirmDialog dialog;
	
	public final int getLevel() {
		return level;
	}
	
	public GameBoard() {
		
	}

	/**
	 * level is 1-based, so it indexes the Config arrays at level - 1.
	 */
	public GameBoard(int level) {
		this(Config.rowCounts[level-1], Config.columnCounts[level-1], level);
		tampColumns = Config.columnCounts[level-1];
	}

	private GameBoard(int row, int column, int level) {
		this.level = level;
		
		this.rows = row;
		this.columns = column;
		
		// Indexed [column][row], so the outer length is the column count.
		candies = new GemTile[column][row];
		
		stage = LevelSave.getStageNum(level);
		scoreBoard = new ScoreBoard(this, level, LevelSave.getStageNum(level), LevelSave.getScore(level), LevelSave.getBestScore(level), targetScore(level, LevelSave.getStageNum(level)));
	
		// Cleared so the dialog check in draw stays off until the flag is set again.
		Config.backPressed = false;
	}
	
	/**
	 * The board tiles are built here, so create must run before show and afterShow.
	 */
	@Override
	public final void create() {	
		// 有存档盘面则按存档恢复，否则随机生成
		boolean savedBoard = false;
		// One digit per cell, column by column, with step digits per column: with 10 rows, cell
		// (2, 3) is character 23. A 0 digit leaves the cell empty.
		String matrix = LevelSave.getCandyMatrix(level);
		int step = Config.rowCounts[level-1];
		// Only the last column's digits are tested; tampBoard packs non-empty columns toward the
		// high index, so all zeros there is taken as no saved board and a random fill follows.
		String substr = matrix.substring(matrix.length()-step, matrix.length());
		long num = Long.parseLong(substr);
		if(num != 0) {
			for(int i=0; i<columns; i++) {
				for(int j=0; j<rows; j++) {
					int number = Integer.parseInt(matrix.charAt(i*step+j) + "");
					if (number != 0) {
						candies[i][j] = new GemTile(i, j, number, this);	
						candies[i][j].setShown(true);
					}
				}
			}
			savedBoard = true;
		}
		if(!savedBoard) fillRandom();
	}
	
	/**
	 * Every cell gets a tile; MathUtils.random(int, int) includes both ends, so colours run from 1
	 * to colorCounts, and 0, which create reads as empty, never appears.
	 */
	private void fillRandom() {
		for(int i=0; i<columns; i++) {
			for(int j=0; j<rows; j++) {
				int index = MathUtils.random(1, Config.colorCounts[level-1]);
				candies[i][j] = new GemTile(i, j, index, this);
				candies[i][j].setShown(true);
			}
		}
	}
	
	/**
	 * Only non-null cells get a tile actor; the score board is added after the tiles.
	 */
	@Override
	public final void show() {
		for(int i=0; i<columns; i++) {
			for(int j=0; j<rows; j++) {
				if(candies[i][j] != null) {
					getStage().addActor(candies[i][j]);
					candies[i][j].addToStage();
				}
			}
		}
		scoreBoard.addToStage();
	}
	
	@Override
	public final void afterShow() {
		dialog = new ConfirmDialog(this, ConfirmDialog.DialogType.BACK_TO_MAIN_MENU);
		for(int i=0; i<columns; i++) {
			// Rows run from top to bottom, but the order of actions comes from each row's delay,
			// not from this loop.
			for(int j=rows-1; j>=0; j--) {
				if(candies[i][j] != null) {
					// Each tile starts at y=900 and moves to its screen position in 0.5s after a
					// delay of row*0.2s, so row 3 starts moving at 0.6s.
					candies[i][j].getImage().setPosition(candies[i][j].screenX, 900);
					
					MoveToAction move = Actions.moveTo(candies[i][j].screenX, candies[i][j].screenY, 0.5f);
					
					int column = i;
					int row = j;
					// LandingTask turns input back on once a tile of the highest filled row lands.
					SequenceAction sa = Actions.sequence(Actions.delay(row * 0.2f), move, Actions.run(new LandingTask(column, row)));
					candies[i][j].getImage().addAction(sa);
				}
			}
		}
	}
	
	@Override
	public final void draw(Batch batch, float deltaTime) {
		super.draw(batch, deltaTime);
		
		// The dialog opens only when it is not already showing; dialog is created in afterShow, so
		// draw must not run before it.
		if(!dialog.showing) {
			
			if(Config.backPressed) {
				dialog.show();
			}
		}
		// touchCandy acts only on the first touch after each draw, so several touches in one
		// frame handle just one.
		touchCount = 0;
	}

	/**
	 * Expects a tile at column, row, because collectGroup reads the fields of the seed.
	 */
	public final void touchCandy(int column, int row) {
		touchCount ++;
		if(touchCount < 2) {
			GemTile seed = candies[column][row];
			selected.clear();
			pending.clear();
			pending.add(seed);
			collectGroup();
			Vector<GemTile> current = selected;
			
			// Only shakeGroup marks tiles, so this branch is a second tap on a group marked by an
			// earlier tap.
			if(candies[column][row].isSelected()) {
				popGroup(current);
				LabelOverlay.getInstance().showCombo(current.size());
			} else {
				// Clearing old marks first keeps at most one group marked; a lone tile is never
				// marked, so it can't be popped.
				clearMarks();
				if(current.size() >= 2) {
					shakeGroup(current);
					scoreBoard.setGroupScore(current.size());
					SoundManager.getInstance().playSound("sound_select");
				}
			}
		}
	}
	
	// 从待查队列出发，收集所有相连的同色宝石
	private void collectGroup() {
		GemTile candy = null;
		
		while(true) {
			candy = pending.get(0);
			selected.add(candy);
			pending.remove(0);
			
			if(candy.column+1 < Config.columnCounts[(Config.level-1)] && candies[candy.column + 1][candy.row] != null) {
				if(candies[candy.column][candy.row].spriteIndex == candies[candy.column + 1][candy.row].spriteIndex
					&& !selected.contains(candies[candy.column + 1][candy.row])) {
					if(!pending.contains(candies[candy.column + 1][candy.row])) {
						pending.add(candies[candy.column + 1][candy.row]);
					}
				}
			}
			if(candy.row+1 < Config.rowCounts[(Config.level-1)] && candies[candy.column][candy.row + 1] != null) {
				if(candies[candy.column][candy.row].spriteIndex == candies[candy.column][candy.row + 1].spriteIndex
					&& !selected.contains(candies[candy.column][candy.row + 1])) {
					if(!pending.contains(candies[candy.column][candy.row + 1])) {
						pending.add(candies[candy.column][candy.row + 1]);	
					}
				}
			}
			if(candy.column-1 >= 0 && candies[candy.column - 1][candy.row] != null) {
				if(candies[candy.column][candy.row].spriteIndex == candies[candy.column - 1][candy.row].spriteIndex
					&& !selected.contains(candies[candy.column - 1][candy.row])) {
					if(!pending.contains(candies[candy.column - 1][candy.row])) {
						pending.add(candies[candy.column - 1][candy.row]);
					}
				}
			}
			if(candy.row-1 >= 0 && candies[candy.column][candy.row - 1] != null) {
				if(candies[candy.column][candy.row].spriteIndex == candies[candy.column][candy.row - 1].spriteIndex
					&& !selected.contains(candies[candy.column][candy.row - 1])) {
					if(!pending.contains(candies[candy.column][candy.row - 1])) {
						pending.add(candies[candy.column][candy.row - 1]);
					}
				}
			}
			
			if(pending.isEmpty()) {
				break;
			}
		}
	}
	
	private void clearMarks() {
		for(int i=0; i<candies.length; i++) {
			for(int j=0; j<candies[i].length; j++) {
				if(candies[i][j] != null && candies[i][j].isSelected()) {
					candies[i][j].setSelected(false);
				}
			}
		}
	}
	
	/**
	 * Marks every tile first, then gives each an 8 px rise and fall over 0.2s.
	 */
	private static void shakeGroup(Vector<GemTile> group) {
		for(int i=0; i<group.size(); i++) {
			group.get(i).setSelected(true);
		}
		for(int j=0; j<group.size(); j++) {
			SequenceAction shaking = Actions.sequence(Actions.moveBy(0, 8, 0.1f), Actions.moveBy(0, -8, 0.1f));
			group.get(j).getImage().addAction(shaking);
		}
	}
	
	/**
	 * Works on empty cells too; the cell is always left null, so clearAll can call it for every
	 * cell.
	 */
	public final void removeCandy(int column, int row) {
		if(candies[column][row] != null) {
			candies[column][row].explode();
		}
		candies[column][row] = null;
	}
	
	public final void clearAll() {
		for(int i=0; i<candies.length; i++) {
			for(int j=0; j<candies[i].length; j++) {
				removeCandy(i, j);
			}
		}
	}
	
	/**
	 * Input stays off until finishTamp; tile i is removed 0.1s * i after the tap, so the last of 5
	 * tiles goes at 0.4s.
	 */
	private void popGroup(Vector<GemTile> group) {
		getScene().setActive(false);
		
		remaining = group.size();
		removedCount = 0;
		for(int i=0; i<group.size(); i++) {
			SequenceAction seq = Actions.sequence(Actions.delay(0.1f * i), Actions.run(new CandyRemover(group.get(i))));
			group.get(i).addAction(seq);
		}
	}

	/**
	 * Each call moves through the states until a pass starts some move, then returns and waits for
	 * CandyFaller; a state with no move falls through to the next in the same call.
	 */
	public final void tampBoard() {
		while(true) {
			// 判断是否需要下落或右靠操作
			if(tampState.equals(TAMP_STATE.NOT_TAMP)) {
				tampState = TAMP_STATE.TAMP_DOWN;
			} else if(tampState.equals(TAMP_STATE.TAMP_DOWN)) {
				emptyColumns.clear();
				// A column counts as empty only when all its rows are null; only the last
				// tampColumns columns are scanned.
				for(int i=candies.length-tampColumns; i<candies.length; i++) {
					boolean empty = true;
					for(int j=0; j<candies[i].length; j++) {
						if(candies[i][j] != null) {
							empty = false;
							break;
						}
					}
					if(empty) {
						emptyColumns.add(i);
					}
				}
				if(emptyColumns.isEmpty()) {
					tampState = TAMP_STATE.NOT_TAMP;
					finishTamp();
					break;
				} else {
					tampState = TAMP_STATE.TAMP_RIGHT;
				}
			} else if(tampState.equals(TAMP_STATE.TAMP_RIGHT)) {
				tampState = TAMP_STATE.NOT_TAMP;
				finishTamp();
				break;
			}
			// 执行下落或右靠操作
			fallingCount = 0;
			boolean need = false;
			int step = 0;
			// Trace for one column [A, null, null, B, C]: at row 3 step is 2, so B moves to row 1,
			// then C moves from row 4 to row 2. A tile that is not shown is left in place.
			if(tampState.equals(TAMP_STATE.TAMP_DOWN)) {
				for(int i=0; i<candies.length; i++) {
					step = 0;
					boolean start = false;
					// Each gap found so far adds 1 to step. A shown tile above a gap drops
					// by step cells, step * 480/Config.rowCounts pixels, e.g. 96 px for step 2 and a
					// divisor of 10.
					for(int j=0; j<candies[i].length; j++) {
						if(candies[i][j] == null) {
							step ++;
							if(!start) {
								start = true;
							}
						} else {
							if(start) {
								if(candies[i][j].isShown()) {
									fallingCount ++;
									need = true;
									
									SequenceAction seq = Actions.sequence(Actions.moveBy(0, -step * (480/(float)Config.rowCounts[(level-1)]), 0.2f), Actions.run(new CandyFaller(candies[i][j], 0, -step)));
									candies[i][j].getImage().addAction(seq);
									
									candies[i][j-step] = candies[i][j];
									candies[i][j] = null;
								}
							}
						}
					}
				}
			} else if(tampState.equals(TAMP_STATE.TAMP_RIGHT)) {
				// Columns run from the high index down, so each target column i + step is already
				// empty or vacated: with column 3 empty, column 2 moves to 3 before column 1 moves
				// to 2.
				for(int i=candies.length-1; i>=candies.length-tampColumns; i--) {
					if(!emptyColumns.contains(i)) {
						step = 0;
						// Shift distance equals the number of empty columns at or beyond i, so
						// non-empty columns pack toward the high end.
						for(int j=i; j<candies.length; j++) {
							if(emptyColumns.contains(j)) {
								step ++;
							}
						}
						
						if(step != 0) {
							// Press right
							for(int k=0; k<candies[i].length; k++) {
								if(candies[i][k] != null) {
									fallingCount ++;
									need = true;
									
									SequenceAction seq = Actions.sequence(Actions.moveBy(step * (480/(float)Config.columnCounts[(level-1)]), 0, 0.2f), Actions.run(new CandyFaller(candies[i][k], step, 0)));
									candies[i][k].getImage().addAction(seq);
									
									candies[i+step][k] = candies[i][k];
									candies[i][k] = null;
								} else {
									// Stopping at the first null relies on the down pass having
									// packed each column from index 0.
									break;
								}
							}
						}
					}
				}
				tampColumns -= emptyColumns.size();
			}
			// 如果需要下落或右靠操作则结束，否则进入下一状态
			if(need) {
				break;
			}
		}
	}

	/**
	 * Input is turned back on here even when vanishAll has started.
	 */
	private void finishTamp() {
		scoreBoard.setGroupScoreVisible(false);
		
		// 铺满空格后检查是否为僵尸局面，如果是则消除游戏盘面
		boolean stuck = isStuck();
		if(stuck) {
			vanishAll();
		}
		
		System.gc();
		
		getScene().setActive(true);
	}
	
	/**
	 * Returns false at the first tile with a touching tile of the same colour; returns true when
	 * there is none, an empty board included.
	 */
	private boolean isStuck() {
		boolean stuck = false;
		for(int i=0; i<candies.length; i++) {
			for(int j=0; j<candies[i].length; j++) {
				if(candies[i][j] != null) {
					if((i-1 >= 0 && candies[i-1][j] != null && candies[i][j].spriteIndex == candies[i-1][j].spriteIndex) 
							|| (i+1 < candies.length && candies[i+1][j] != null && candies[i][j].spriteIndex == candies[i+1][j].spriteIndex) 
							|| (j-1 >= 0 && candies[i][j-1] != null && candies[i][j].spriteIndex == candies[i][j-1].spriteIndex) 
							|| (j+1 < candies[i].length && candies[i][j+1] != null && candies[i][j].spriteIndex == candies[i][j+1].spriteIndex)) {
						return stuck;
					}
				}
			}
		}
		
		stuck = true;
		return stuck;
	}
	
	/**
	 * An empty board goes straight to popRemaining; otherwise each tile jitters 15 times 0.03s
	 * apart, about 0.45s, and then runs a final ShakeTask that counts towards clearCount.
	 */
	private void vanishAll() {
		clearCount = 0;
		boolean empty = true;
		for(int i=0; i<candies.length; i++) {
			for(int j=0; j<candies[i].length; j++) {
				if(candies[i][j] != null) {
					empty = false;
					break;
				}
			}
		}
		if(empty) {
			popRemaining();
		} else {
			for(int i=0; i<candies.length; i++) {
				for(int j=0; j<candies[i].length; j++) {
					if(candies[i][j] != null) {
						SequenceAction shaking = Actions.sequence(Actions.repeat(15, Actions.sequence(Actions.delay(0.03f), Actions.run(new ShakeTask(i, j, true)))), Actions.run(new ShakeTask(i, j, false)));
						candies[i][j].addAction(shaking);
					}
				}
			}
		}
	}
	
	private void popRemaining() {
		popCount = 0;
		boolean finish = false;
		int index = 0;
		// Pops from the top row down, 0.1s apart. Scheduling stops after
		// Config.comboBonuses.length - 1 pops; clearAll removes any tiles left.
		for(int j=candies[0].length-1; j>=0; j--) {
			for(int i=0; i<candies.length; i++) {
				if(candies[i][j] != null) {
					index ++;
					SequenceAction action = Actions.sequence(Actions.delay(index * 0.1f), Actions.run(new CandyPopper(i, j)));
					candies[i][j].addAction(action);
					
					popCount ++;
					if(popCount == Config.comboBonuses.length - 1) {
						finish = true;
						break;
					}
				}
			}
			if(finish) break;
		}
		// One combo step is added here, on top of one per popped tile.
		scoreBoard.increaseCombo();
		
		// Runs 0.1s after the last scheduled pop: with 3 pops at 0.1s, 0.2s and 0.3s it runs at
		// 0.4s.
		addAction(Actions.sequence(Actions.delay((index+1) * 0.1f), Actions.run(new Runnable() {
			@Override
			public void run() {
				clearAll();
				
				int points = scoreBoard.flushCombo();
				// A win saves stage + 1 after 2s and switches to the same level layer; a loss
				// saves stage 1 with score 0 at once and goes to the main layer after 2s.
				if (points + scoreBoard.getScore() >= targetScore(level, stage)) {
					LabelOverlay.getInstance().showNextLevel();
					
					addAction(Actions.sequence(Actions.delay(2.0f), Actions.run(new Runnable() {
						@Override
						public void run() {
							int best = LevelSave.getBestScore(level);
							if(scoreBoard.getScore() > best) {
								best = scoreBoard.getScore();
							}
							
							LevelSave.saveLevel(level, stage+1, scoreBoard.getScore(), best, candies);
							GameLayerManager.getInstance().switchLayer(GameLayerManager.layerForIndex(level), GameLayerManager.layerForIndex(level));
						}
					})));
				} else {
					LabelOverlay.getInstance().showLose();
					int best = LevelSave.getBestScore(level);
					if(scoreBoard.getScore() > best) {
						best = scoreBoard.getScore();
					}
					
					LevelSave.saveLevel(level, 1, 0, best, candies);

					addAction(Actions.sequence(Actions.delay(2.0f), Actions.run(new Runnable(){
						@Override
						public void run() {							
							GameLayerManager.getInstance().switchLayer(GameLayerManager.layerForIndex(level), GameLayerManager.eGameLayer.MAIN_LAYER);
						}
					})));
				}
				
				SoundManager.getInstance().playSound("sound_pop_star"); //宝石破裂
			}
		})));
	}	
	/**
	 * 计算通关目标分数
	 * @param level 模式
	 * @param stage 关卡数
	 * @return 目标分数
	 */
	private static int targetScore(int level, int stage) {
		int num = 0;
		if(stage <= 5) {
			num = stage * 1000;
		} else if(stage > 5 && stage <= 10) {
			num = 5000 + (stage - 5) * 1500;
		} else if(stage > 10 && stage <= 15) {
			num = 12500 + (stage - 10) * 1600;
		} else {
			num = 20500 + (stage - 15) * 1800;
		}
		
		if(level == 1) {
			num *= 1.2;
		}
		if(level == 2) {
			num *= 1.0;
		}
		if(level == 3) {
			num *= 0.8;
		}
		
		if(stage >= 5 && level == 1) {
			num += 800 * stage;
		}
		if(stage >= 5 && level == 2) {
			num += 400 * stage;
		}
		if(stage >= 5 && level == 3) {
			num += 200 * stage;
		}
		
		return num;
	}
	
	/**
	 * Keeps the current stage, unlike the win path; best is the larger of the saved best and the
	 * current score.
	 */
	public final void saveLevel() {
		int best = LevelSave.getBestScore(level);
		if(scoreBoard.getScore() > best) {
			best = scoreBoard.getScore();
		}
		
		LevelSave.saveLevel(level, stage, scoreBoard.getScore(), best, candies);
	}
	
	/**
	 * With shake true it syncs the tile and adds a random offset; with shake false it marks one
	 * tile's shake as done.
	 */
	final class ShakeTask implements Runnable {

		int column;
		int row;
		boolean shake = false;
		
		ShakeTask(int column, int row, boolean shake) {
			this.column = column;
			this.row = row;
			this.shake = shake;
		}

		@Override
		public void run() {
			candies[column][row].updatePosition();
			if(!shake) {
				clearCount ++;
				
				// Tiles are recounted on each call, and popRemaining starts when the count of
				// finished shakes reaches the number of tiles.
				int total = 0;
				for(int i=0; i<candies.length; i++) {
					for(int j=0; j<candies[i].length; j++) {
						if(candies[i][j] != null) {
							total ++;
						}
					}
				}
				
				if(clearCount >= total) {
					popRemaining();
				}
			}
			
			if (shake) {
				// Math.random() * 10 - 5 lies in [-5, 5) and the int cast truncates toward zero,
				// so each offset is -4 to 4 px.
				int offx = (int) (Math.random() * 10 - 5);
				int offy = (int) (Math.random() * 10 - 5);

				candies[column][row].getImage().setX(offx
						+ candies[column][row].getImage().getX());
				candies[column][row].getImage().setY(offy
						+ candies[column][row].getImage().getY());
			}
		}
		
	}
	
	/**
	 * Pops one remaining tile during the end-of-board clear and adds a combo step.
	 */
	final class CandyPopper implements Runnable {

		int column;
		int row;
		
		CandyPopper(int column, int row) {
			this.column = column;
			this.row = row;
		}
		
		@Override
		public void run() {
			candies[column][row].setShown(false);
			removeCandy(column, row);
			scoreBoard.increaseCombo();
			
			SoundManager.getInstance().playSound("sound_pop_star"); //宝石破裂
		}
		
	}
	
	/**
	 * Removes one tile of a tapped group; the last one resets the tamp state and starts tampBoard.
	 */
	final class CandyRemover implements Runnable {
		
		GemTile candy = null;
		
		CandyRemover(GemTile candy) {
			this.candy = candy;
		}

		@Override
		public void run() {
			candy.setShown(false);
			
			remaining --;
			removedCount ++;
			scoreBoard.showPoints(candy, removedCount);
			removeCandy(candy.column, candy.row);
			
			if(remaining == 0) {
				tampState = TAMP_STATE.NOT_TAMP;
				tampBoard();
				removedCount = 0;
			}
			
			SoundManager.getInstance().playSound("sound_pop_star"); //宝石破裂
		}
		
	}

	/**
	 * Brings the tile's column and row in line with the array move tampBoard already made; the
	 * last move of a pass to end starts the next pass.
	 */
	final class CandyFaller implements Runnable {

		GemTile candy = null;
		int dx;
		int dy;
		
		CandyFaller(GemTile candy, int dx, int dy) {
			this.candy = candy;
			this.dx = dx;
			this.dy = dy;
		}
		
		@Override
		public void run() {
			candy.column += dx;
			candy.row += dy;
			candy.updatePosition();
			
			fallingCount --;
			
			if(fallingCount == 0) {
				tampBoard();
			}
		}
		
	}

	final class LandingTask implements Runnable {

		private int column;
		private int row;
		
		LandingTask(int i, int j) {
			column = i;
			row = j;
		}
		
		@Override
		public void run() {
			candies[column][row].updatePosition();
			
			int topRow = 0;
			
			boolean found = false;
			// topRow is the highest row that still has a tile. Tiles there land last, since the
			// delay grows with row.
			for(int j = rows-1; j >= 0; j--) {
				if(!found) {
					for(int i=0; i<columns; i++) {
						if(candies[i][j] != null) {
							topRow = j;
							found = true;
							break;
						}
					}
				} else {
					break;
				}
			}
			
			// Every tile in the top row runs this, so input may be turned on more than once.
			if(row == topRow) {
				getScene().setActive(true);
			}
		}
		
	}

	@Override
	public final void release() {
		// dialog exists only after afterShow, and draw also reads it.
		dialog.dispose();
	}

}
