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

	private int score;
	private NumberLabel scoreLabel;
	private NumberLabel pointsLabel;
	private NumberLabel comboLabel;
	private NumberLabel levelLabel;
	private NumberLabel bonusLabel;
	private NumberLabel comboBonusLabel;
	private int levelIndex;
	private boolean scoreTriggered = false;
	private int comboCount = 0;
	private int targetScore = 0;

	/**
	 * Returns the running tally held in comboLabel, which ScoreTally increases and which starts at
	 * rank.
	 */
	public final int getScore() {
		return this.comboLabel.getValue();
	}

	private GameBoard board;

	/**
	 * baseScore is shown in pointsLabel. rank seeds the tally. levelUpRequiredPoint goes into
	 * bonusLabel and is the threshold ScoreTally checks.
	 */
	public ScoreBoard(GameBoard scene, int level, int baseScore,
			int rank, int currentLevel, int levelUpRequiredPoint) {
		this.board = scene;
		this.targetScore = baseScore;
		this.levelIndex = level;
		this.comboCount = 0;
		this.scoreTriggered = false;

		
		this.scoreLabel = new NumberLabel(AssetLoader
				.getInstance().getAssets().get("fnt/ScoreNum2.fnt", BitmapFont.class));
		// A repeat count of -1 pulses the label forever. It stays hidden until setScore() shows
		// it.
		Action action = Actions.repeat(-1,
				Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.5f),
						Actions.scaleTo(1f, 1f, 0.5f)));

		this.scoreLabel.addAction(action);
		this.scoreLabel.setVisible(false);
		this.scoreLabel.setValue(0);

		this.scoreLabel.setOrigin( (float) this.scoreLabel.getWidth() / 2, (float) this.scoreLabel.getHeight() / 2);
		this.scoreLabel.setPosition( (float) (480 - this.scoreLabel.getWidth()) / 2 - 15, 630);
		
		this.pointsLabel = new NumberLabel(AssetLoader
				.getInstance().getAssets().get("fnt/ScoreNum2.fnt", BitmapFont.class));
		pointsLabel.setValue(this.targetScore);
		this.pointsLabel.setOrigin( (float) this.pointsLabel.getWidth() / 2, (float) this.pointsLabel.getHeight() / 2);
		this.pointsLabel.setPosition( (float) (80 - this.pointsLabel.getWidth()) / 2, 720);
		
		this.pointsLabel.setScale(0.5f);
		
		
		
		this.comboLabel = new NumberLabel(AssetLoader
				.getInstance().getAssets().get("fnt/ScoreNum2.fnt", BitmapFont.class));
		this.comboLabel.setValues(165, 760);
		this.comboLabel.setValue(rank);
		this.comboLabel.setOrigin( (float) this.comboLabel.getWidth() / 2, (float) this.comboLabel.getHeight() / 2);
		this.comboLabel.setScale(0.5f,0.5f);

		
		this.levelLabel = new NumberLabel(AssetLoader
				.getInstance().getAssets().get("fnt/ScoreNum2.fnt", BitmapFont.class));
		this.levelLabel.setValues(330, 758);
		this.levelLabel.setValue(currentLevel);
		this.levelLabel.setOrigin( (float) this.levelLabel.getWidth() / 2, (float) this.levelLabel.getHeight() / 2);
		
		this.levelLabel.setScale(0.5f,0.5f);

		this.bonusLabel = new NumberLabel(AssetLoader
				.getInstance().getAssets().get("fnt/ScoreNum2.fnt",BitmapFont.class));
		this.bonusLabel.setPosition(
				(float) (480 - this.bonusLabel.getWidth()) / 2 - 15, 693);
		bonusLabel.setValue(levelUpRequiredPoint);

		this.bonusLabel.setOrigin( (float) this.bonusLabel.getWidth() / 2,
				(float) this.bonusLabel.getHeight() / 2);
		this.bonusLabel.setScale(0.8f);

		
		
		this.comboBonusLabel = new NumberLabel(AssetLoader
				.getInstance().getAssets().get("fnt/ScoreNum2.fnt", BitmapFont.class));
		comboBonusLabel.setValue(0);
		comboBonusLabel.setOrigin( (float) comboBonusLabel.getWidth() / 2,
				(float) comboBonusLabel.getHeight() / 2);
		comboBonusLabel.setValues(240, 300);
		comboBonusLabel.setScale(1.4f);
		comboBonusLabel.setVisible(false);

	}

	public final void addToStage() {
		this.board.getStage().addActor(this.scoreLabel);
		this.board.getStage().addActor(this.comboLabel);
		this.board.getStage().addActor(this.pointsLabel);
		this.board.getStage().addActor(this.levelLabel);
		this.board.getStage().addActor(this.bonusLabel);
		this.board.getStage().addActor(this.comboBonusLabel);
	}

	/**
	 * Sums the first `score` entries of this level's chainPoints row. For example, a row [5, 10,
	 * 15] with score 2 gives 15. score must not exceed the row length, and levelIndex is 1-based.
	 */
	public final void setScore(int score) {
		this.score = 0;
		for (int i = 0; i < score; i++) {
			this.score += Config.chainPoints[this.levelIndex - 1][i];
		}

		this.scoreLabel.setText(this.score + "");

		this.setVisible(true);
	}

	public final void setVisible(boolean visible) {
		this.scoreLabel.setVisible(visible);
	}

	public final void showPoints(GemTile tile, int chainLink) {
		// A new label is made on every call and is removed by ScoreTally when its flight ends.
		NumberLabel chainPointsLabel = new NumberLabel(AssetLoader
				.getInstance().getAssets()
				.get("fnt/ScoreNum2.fnt", BitmapFont.class));
		chainPointsLabel.setPosition(tile.getImage().getX(), tile.getImage().getY());

		this.board.getStage().addActor(chainPointsLabel);
		// chainLink is 1-based.
		chainPointsLabel.setText(Config.chainPoints[this.levelIndex - 1][chainLink - 1] + "");

		ParallelAction fullAction;

		ScaleToAction scaleUp = Actions.scaleTo(0.5f, 0.5f, 1);
		// Flies to the same (165, 760) passed to comboLabel.setValues, then adds its value to the
		// tally.
		SequenceAction sa = Actions.sequence(Actions.moveTo(165, 760, 1), Actions.run(
				new ScoreTally(chainPointsLabel)));
		fullAction = Actions.parallel(scaleUp,sa);
		
		chainPointsLabel.addAction(fullAction);
	}

	public final void increaseCombo() {
		this.comboCount++;
			// comboCount is 1-based here. The bonus shows only for an existing, non-zero entry,
			// and counts past the end of comboBonuses hide it.
			if ( this.comboCount - 1 < Config.comboBonuses.length
					&& Config.comboBonuses[this.comboCount - 1] != 0) {
				comboBonusLabel.setVisible(true);
				comboBonusLabel.setValue(Config.comboBonuses[this.comboCount - 1]);
			}
			else{
				comboBonusLabel.setVisible(false);
			}
	}

	public final int flushCombo() {
		int result = 0;
		this.comboCount = 0;

		// Visibility stands for a pending bonus. The returned value is 0 unless the label was
		// showing.
		if (comboBonusLabel.isVisible()) {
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
			comboLabel.setValue(comboLabel.getValue() + label.getValue());
			label.remove();
			int currentScore = comboLabel.getValue();
			boolean currentTriggered = (currentScore >= bonusLabel.getValue());

			// Fires only when the tally crosses the threshold. Because the flag is also cleared
			// when below, dropping under and rising again fires showPassLevel once more.
			if (scoreTriggered != currentTriggered) {
				scoreTriggered = currentTriggered;
				if (scoreTriggered) {
					LabelOverlay.getInstance().showPassLevel();
				}
			}
		}
	}
}
