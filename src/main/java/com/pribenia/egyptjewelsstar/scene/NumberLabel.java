/*
 * Actor that draws a string, usually a number, with the given BitmapFont at the actor's scale,
 * shifted left by an estimated half width.
 */
package com.pribenia.egyptjewelsstar.scene;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 数字标签
 * */
public final class NumberLabel extends Actor implements Releasable {

    private BitmapFont font;
    private String text;

    public NumberLabel(BitmapFont f) {
	font=f;
	text="";
    }

    public final void setText(String t) {
	text=t;
    }

    public final void setValue(int n) {
	text=""+n;
    }

    public final int getValue() {
    	// Throws NumberFormatException while the text is empty, as it is after construction.
    	return Integer.parseInt(text);
    }
    
    public final void setLocation(int x, int y){
    	setX(x);
    	setY(y);
    }
    
    @Override
    public final void draw(Batch batch,float alpha) {
	super.draw(batch, alpha);
	// The scale is written into the font's shared data, so other draws with this font use it until
	// it is changed.
	font.getData().setScale(getScaleX(), getScaleY());
	// The x offset is 29 per character times getScaleX(), halved; e.g. 4 characters with
	// getScaleX() at 1 shift left by 58.
	font.draw(batch, text, getX() - 29.f * text.length()
			* getScaleX() / 2.f, getY());
    }

    @Override
    public final void release() {
    }
}
