/*
 * Wraps one board gem in a scene2d Image that is sized to a single board cell and placed on a grid
 * 90 pixels above the bottom. The stage draws and touches the Image, not this actor, and touches
 * are forwarded to the owning GameBoard by column and row. Selecting or deselecting swaps in a
 * different texture by rebuilding the Image, which keeps its position, visibility and stage
 * membership. Exploding hides the Image and asks ParticleLayer for an effect at its spot.
 */
package com.pribenia.egyptjewelsstar.gamescene;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pribenia.egyptjewelsstar.common.AssetLoader;
import com.pribenia.egyptjewelsstar.common.Config;

public final class GemTile extends Actor {


	public int spriteIndex = -1;

	private boolean selected = false;

	public int screenX = -1;
	public int screenY = -1;
	
	public boolean enabled = true;

	private Image image = null;
	
	private boolean shown = false;

	GameBoard board = null;

	public int column;

	public int row;

	public GemTile(int column, int row, int spriteIndex, GameBoard board) {
		super();
		this.column = column;
		this.row = row;
		this.spriteIndex = spriteIndex;
		// board must be set before loadImage, since the cell size is read from board.getLevel().
		this.board = board;

		loadImage("Image/s" + this.spriteIndex + ".png");
		this.updatePosition();
	}

	/**
	 * Cell size comes from the image's width and height, so this works only after loadImage has
	 * sized it. For example, with 8 columns and 8 rows a cell is 60 by 60, so column 3 sits at x
	 * 180 and row 2 at y 90 + 120 = 210.
	 */
	public final void updatePosition(){
		int xx = (int) (0 + this.column * this.image.getWidth());
		int yy = (int) (90 + this.row * this.image.getHeight());

		this.image.setPosition(xx, yy);
		this.screenX = xx;
		this.screenY = yy;
	}
	
	private void loadImage(String fname) {
		boolean hasImage = false;
		// The old Image is detached first. Its replacement is re-added to the stage only when an
		// old Image existed and this actor is itself on a stage.
		if (this.image != null) {
			if(this.getStage()!=null){
				hasImage = true;
				this.image.remove();
			}
		}
		
		
		this.image = new Image(AssetLoader
				.getInstance().getAssets().get(fname,
						Texture.class));
		
		// one cell of the 480 pixel wide board
		float scaleX = (float) ( 480.0 / ( Config.columnCounts[board
					.getLevel() - 1]));
		float scaleY = (float) ( 480.0  / ( Config.rowCounts[board
					.getLevel() - 1]));
		
		image.setWidth(scaleX);
		image.setHeight(scaleY);
		// Reapplies the current visibility flag, so a new tile's image starts hidden until
		// setShown(true) is called.
		this.setShown(shown);
		
		this.image.addListener(new InputListener() {

			@Override
			public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Reads the column and row fields at touch time, so changing them on a moved tile
				// redirects later touches.
				board.touchCandy(column, row);
				return super.touchDown(event, x, y, pointer, button);
			}

		});
		
		
		if (hasImage) {
			this.getStage().addActor(this.image);
		}
		// Keeps the previous position across a texture swap. On the first load both values are
		// still -1, and updatePosition places the image.
		if(this.screenX!=-1 && this.screenY!=-1){
			this.image.setPosition(screenX, screenY);
		}
	}

	public final Image getImage() {
		return this.image;
	}
	
	
	public final void setShown(boolean shown){
		this.shown = shown;
		this.image.setVisible(this.shown);
	}

	public final void explode() {
		this.setShown(false);
		
		ParticleLayer.getInstance().spawnEffect(image.getX(), image.getY(), this.spriteIndex);
	}
	
	public final boolean isShown(){
		return this.shown;
	}

	/**
	 * Requires this actor to already be on a stage.
	 */
	public final void addToStage() {
		getStage().addActor(this.image);
	}

	public final boolean isSelected() {
		return this.selected;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
		if (this.selected) {
			this.loadImage("Image/sk" + this.spriteIndex + ".png");

		} else {
			this.loadImage("Image/s" + this.spriteIndex + ".png");

		}
		this.setShown(shown);
	}

	@Override
	public final boolean equals(Object obj) {
		return hashCode() == obj.hashCode();
	}

	@Override
	public final int hashCode() {
		return column * 100 + row * 10 + this.spriteIndex * 1000;
	}
}
