/*
 * Animated home marker, 0.1 world units square and centred on (x, y), whose frames loop using the
 * 85 passed to Anim.
 */
package com.quatara.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.mireren.common.Anim;

public class Home extends GameSprite{

	public static final float WIDTH = 0.1f;
	public static final float HEIGHT = 0.1f;
	
	private final Anim anim;
	
	public Home(TextureRegion[] texture,float x,float y) {
		super(x, y,WIDTH, HEIGHT);
		pivotX = 0.05f;
		pivotY = 0.05f;
		anim = new Anim(85f, texture);
	}

	/**
	 * The hit area is the lower-left 80% of the square, 0.08 on each side, so it is not centred on
	 * the pivot.
	 */
	@Override
	public boolean isWithinMyBounds(float graphicX,float graphicY){
		if(
			graphicX > x - pivotX && 
			graphicX < x - pivotX + width * 0.8f && 
			graphicY > y - pivotY && 
			graphicY < y - pivotY + height * 0.8f){
			return true;
		}
		return false;
	}
	
	@Override
	public void tick(float time) {
		anim.update(time);
	}

	@Override
	public void render(SpriteBatch batch) {
		render(batch, anim.getKeyFrame(true));
	}

}
