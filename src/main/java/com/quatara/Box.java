package com.quatara;

/**
 * A tap area in camera units; x and y are the lower-left corner, as in the batch.draw call beside
 * each Box.
 */
public class Box {

	private final float x;
	private final float y;
	private final float width;
	private final float height;

	public Box(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public boolean isWithin(float x, float y) {
		// The comparisons are strict, so a tap exactly on an edge counts as outside.
		return x > this.x && x < this.x + width && y > this.y && y < this.y + height;
	}
}
