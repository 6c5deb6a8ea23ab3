/*
 * Owns the number labels of the game's score display: stage number, running score, best score,
 * target score, the pulsing group score and the combo bonus. All are built in the constructor and
 * put on the board's stage by addToStage. Points and combo bonuses are not added to the score
 * directly. showPoints and flushCombo fly a label to the score position, and ScoreTally adds its
 * value when it lands. ScoreTally also compares the total with the target and triggers
 * LabelOverlay's pass banner when the target is first reached. Combo state is comboCount, advanced
 * by increaseCombo and cleared by flushCombo.
 */
package com.pribenia.egyptjewelsstar.gamescene;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.pribenia.egyptjewelsstar.common.AssetLoader;
import com.pribenia.egyptjewelsstar.common.Config;
import com.pribenia.egyptjewelsstar.scene.NumberLabel;

public final class ScoreBoard {

	private int groupScore;
	private NumberLabel groupScoreLabel;
	private NumberLabel stageLabel;
	private NumberLabel scoreLabel;
	private NumberLabel bestScoreLabel;
	private NumberLabel targetLabel;
	private NumberLabel comboBonusLabel;
	private int levelIndex;
	private boolean scoreTriggered = false;
	private int comboCount = 0;
	private int stageNum = 0;

	/**
	 * Returns the running tally held in scoreLabel, which ScoreTally increases and which starts at
	 * the saved score.
	 */
	public final int getScore() {
		return this.scoreLabel.getValue();
	}

	private GameBoard board;

	/**
	 * stageNum is shown in stageLabel. score seeds the tally. targetScore goes into targetLabel and
	 * is the threshold ScoreTally checks.
	 */
	public ScoreBoard(GameBoard board, int level, int stageNum,
			int score, int bestScore, int targetScore) {
		this.board = board;
		this.stageNum = stageNum;
		this.levelIndex = level;
		this.comboCount = 0;
		this.scoreTriggered = false;

		
		this.groupScoreLabel = new NumberLabel(AssetLoader
				.getInstance().getAssets().get("fnt/ScoreNum2.fnt", BitmapFont.class));
		// A repeat count of -1 pulses the label forever. It stays hidden until setGroupScore()
		// shows it.
		Action action = Actions.repeat(-1,
				Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.5f),
						Actions.scaleTo(1f, 1f, 0.5f)));

		this.groupScoreLabel.addAction(action);
		this.groupScoreLabel.setVisible(false);
		this.groupScoreLabel.setValue(0);

		this.groupScoreLabel.setOrigin(this.groupScoreLabel.getWidth() / 2, this.groupScoreLabel.getHeight() / 2);
		// Centers the label in the 480-pixel width and then shifts it 15 pixels left. targetLabel
		// uses the same offset.
		this.groupScoreLabel.setPosition((480 - this.groupScoreLabel.getWidth()) / 2 - 15, 630);
		
		this.stageLabel = new NumberLabel(AssetLoader
				.getInstance().getAssets().get("fnt/ScoreNum2.fnt", BitmapFont.class));
		stageLabel.setValue(this.stageNum);
		this.stageLabel.setOrigin(this.stageLabel.getWidth() / 2, this.stageLabel.getHeight() / 2);
		// Centers the stage number within an 80-pixel column at the left.
		this.stageLabel.setPosition((80 - this.stageLabel.getWidth()) / 2, 720);
		
		this.stageLabel.setScale(0.5f);
		
		
		
		this.scoreLabel = new NumberLabel(AssetLoader
				.getInstance().getAssets().get("fnt/ScoreNum2.fnt", BitmapFont.class));
		this.scoreLabel.setLocation(165, 760);
		this.scoreLabel.setValue(score);
		this.scoreLabel.setOrigin(this.scoreLabel.getWidth() / 2, this.scoreLabel.getHeight() / 2);
		this.scoreLabel.setScale(0.5f,0.5f);

		
		this.bestScoreLabel = new NumberLabel(AssetLoader
				.getInstance().getAssets().get("fnt/ScoreNum2.fnt", BitmapFont.class));
		this.bestScoreLabel.setLocation(330, 758);
		this.bestScoreLabel.setValue(bestScore);
		this.bestScoreLabel.setOrigin(this.bestScoreLabel.getWidth() / 2, this.bestScoreLabel.getHeight() / 2);
		
		this.bestScoreLabel.setScale(0.5f,0.5f);

		this.targetLabel = new NumberLabel(AssetLoader
				.getInstance().getAssets().get("fnt/ScoreNum2.fnt",BitmapFont.class));
		this.targetLabel.setPosition(
				(480 - this.targetLabel.getWidth()) / 2 - 15, 693);
		targetLabel.setValue(targetScore);

		this.targetLabel.setOrigin(this.targetLabel.getWidth() / 2,
				this.targetLabel.getHeight() / 2);
		this.targetLabel.setScale(0.8f);

		
		
		this.comboBonusLabel = new NumberLabel(AssetLoader
				.getInstance().getAssets().get("fnt/ScoreNum2.fnt", BitmapFont.class));
		comboBonusLabel.setValue(0);
		comboBonusLabel.setOrigin(comboBonusLabel.getWidth() / 2,
				comboBonusLabel.getHeight() / 2);
		comboBonusLabel.setLocation(240, 300);
		comboBonusLabel.setScale(1.4f);
		comboBonusLabel.setVisible(false);

	}

	/**
	 * The board must already be on a stage, since each label is added through board.getStage().
	 */
	public final void addToStage() {
		this.board.getStage().addActor(this.groupScoreLabel);
		this.board.getStage().addActor(this.scoreLabel);
		this.board.getStage().addActor(this.stageLabel);
		this.board.getStage().addActor(this.bestScoreLabel);
		this.board.getStage().addActor(this.targetLabel);
		this.board.getStage().addActor(this.comboBonusLabel);
	}

	/**
	 * Sums the first `count` entries of this level's chainPoints row. For example, a row [5, 10,
	 * 15] with count 2 gives 15. count must not exceed the row length, and levelIndex is 1-based.
	 */
	public final void setGroupScore(int count) {
		this.groupScore = 0;
		for (int i = 0; i < count; i++) {
			this.groupScore += Config.chainPoints[this.levelIndex - 1][i];
		}

		this.groupScoreLabel.setText(this.groupScore + "");

		this.setGroupScoreVisible(true);
	}

	public final void setGroupScoreVisible(boolean visible) {
		this.groupScoreLabel.setVisible(visible);
	}

	/**
	 * Makes a new label for each call, starting at the tile's image position. chainLink is
	 * 1-based, so link 2 shows this level's chainPoints entry at index 1. The label shrinks to
	 * half size during the same one-second flight.
	 */
	public final void showPoints(GemTile tile, int chainLink) {
		NumberLabel chainPointsLabel = new NumberLabel(AssetLoader
				.getInstance().getAssets()
				.get("fnt/ScoreNum2.fnt", BitmapFont.class));
		chainPointsLabel.setPosition(tile.getImage().getX(), tile.getImage().getY());

		this.board.getStage().addActor(chainPointsLabel);
		chainPointsLabel.setText(Config.chainPoints[this.levelIndex - 1][chainLink - 1] + "");

		ParallelAction fullAction;

		ScaleToAction scaleUp = Actions.scaleTo(0.5f, 0.5f, 1);
		// Flies to the same (165, 760) passed to scoreLabel.setLocation, then adds its value to the
		// tally.
		SequenceAction sa = Actions.sequence(Actions.moveTo(165, 760, 1), Actions.run(
				new ScoreTally(chainPointsLabel)));
		fullAction = Actions.parallel(scaleUp,sa);
		
		chainPointsLabel.addAction(fullAction);
	}

	/**
	 * comboCount is 1-based when used as an index, so the third call reads comboBonuses[2]. Past
	 * the end of the array or on a zero entry, the bonus label is hidden, and flushCombo then adds
	 * nothing.
	 */
	public final void increaseCombo() {
		this.comboCount++;
			if ( this.comboCount - 1 < Config.comboBonuses.length
					&& Config.comboBonuses[this.comboCount - 1] != 0) {
				comboBonusLabel.setVisible(true);
				comboBonusLabel.setValue(Config.comboBonuses[this.comboCount - 1]);
			}
			else{
				comboBonusLabel.setVisible(false);
			}
	}

	/**
	 * Returns the bonus value at once, while the same amount reaches scoreLabel only when the
	 * flight ends about a second later. Returns 0 when the label is hidden.
	 */
	public final int flushCombo() {
		int result = 0;
		this.comboCount = 0;

		if (comboBonusLabel.isVisible()) {
			// Starts at three times size so the bonus visibly shrinks to half size as it flies to
			// the score.
			comboBonusLabel.setScale(3f);
			ParallelAction fullAction;

			ScaleToAction scaleUp = Actions.scaleTo(0.5f, 0.5f, 1);
			SequenceAction sa = Actions.sequence(Actions.moveTo(165, 760, 1),
					Actions.run(new ScoreTally(comboBonusLabel)));
			fullAction = Actions.parallel(scaleUp, sa);

			comboBonusLabel.addAction(fullAction);
			
			result = comboBonusLabel.getValue();
		}
		
		return result;
	}

	// adds a flying label's value to the total and shows the pass label once the target is reached
	final class ScoreTally implements Runnable {

		NumberLabel label;

		public ScoreTally(NumberLabel label) {
			this.label = label;
		}

		public final void run() {
			scoreLabel.setValue(scoreLabel.getValue() + label.getValue());
			// Detaches the flying label once its value has been counted.
			label.remove();
			int currentScore = scoreLabel.getValue();
			boolean currentTriggered = (currentScore >= targetLabel.getValue());

			// Only a change of state counts, so the pass banner shows once, when the total first
			// reaches the target, and not on each later tally.
			if (scoreTriggered != currentTriggered) {
				scoreTriggered = currentTriggered;
				if (scoreTriggered) {
					LabelOverlay.getInstance().showPassLevel();
				}
			}
		}
	}
}
