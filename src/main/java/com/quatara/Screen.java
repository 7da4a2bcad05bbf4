package com.quatara;

import com.badlogic.gdx.input.GestureDetector;

/**
 * A game screen that also receives gesture input.
 */
public interface Screen extends GestureDetector.GestureListener {
	public void tick(float dt);
	public void render();
}
