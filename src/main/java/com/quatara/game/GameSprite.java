/*
 * Base for world-space sprites: (x, y) is the pivot point, and both drawing and hit testing put
 * the lower-left corner at (x - pivotX, y - pivotY). Subclasses set the pivot and supply tick and
 * render, which call the drawing helpers here.
 */
package com.quatara.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public abstract class GameSprite {
	public float x;
	public float y;
	protected float pivotX;
	protected float pivotY;
	protected float width;
	protected float height;
	
	protected GameSprite(float x,float y,float width,float height){
		
		this.width = width;
		this.height = height;
		
		this.x = x;
		this.y = y;
	}

	/**
	 * The bounds are strict, so a point exactly on an edge counts as outside.
	 */
	public boolean isWithinMyBounds(float graphicX,float graphicY){
		if(
			graphicX > x - pivotX && 
			graphicX < x - pivotX +  width && 
			graphicY > y - pivotY && 
			graphicY < y - pivotY + height){
			return true;
		}
		return false;
	}
	
	/**
	 * scale applies to both axes, and rotation turns about the pivot.
	 */
	public void render(SpriteBatch batch,TextureRegion region,float x,float y,float scale,float rotate){
		batch.draw(region, x - pivotX, y - pivotY, pivotX, pivotY, width, height, scale, scale, rotate);
	}
	public void render(SpriteBatch batch,TextureRegion region){
		batch.draw(region,  x - pivotX, y - pivotY,  pivotX,  pivotY, width,  height,1f,1f,0);
	}
	public void render(SpriteBatch batch,TextureRegion region,float rotate){
		batch.draw(region,  x - pivotX, y - pivotY,  pivotX,  pivotY, width,  height,1f,1f,rotate);
	}
	public abstract void tick(float time);
	public abstract void render(SpriteBatch batch);
}
