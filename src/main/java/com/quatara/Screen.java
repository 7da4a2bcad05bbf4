/*
 * Implemented by each screen: tick advances state by elapsed time, render draws, and the other
 * methods receive touch and gesture input.
 */
package com.quatara;

public interface Screen {
	public void tick(float dt);
	public void render();
	public boolean touchDown(int x, int y, int pointer);
	public boolean tap(int x, int y, int count);
	public boolean longPress(int x, int y);
	public boolean fling(float velocityX, float velocityY);
	public boolean pan(int x, int y, int deltaX, int deltaY);
	public boolean zoom(float initialDistance, float distance);
}
