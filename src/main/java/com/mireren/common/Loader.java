package com.mireren.common;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Loads the file at the path given, unscaled: a SizeLoader with no size folder and scale 1.
 */
public class Loader {
	/**
	 * One loader serves every static call here.
	 */
	private static final SizeLoader loader = new SizeLoader("", 1);

	public static TextureRegion load(String name, int width, int height) {
		return loader.load(name, width, height);
	}

	// Result is indexed [x][y].
	public static TextureRegion[][] split(String name, int width, int height) {
		return loader.split(name, width, height);
	}

	// Result is indexed [y][x].
	public static TextureRegion[][] splitX(String name, int width, int height) {
		return loader.splitX(name, width, height);
	}

	/**
	 * With flip, each region is flipped vertically.
	 */
	public static TextureRegion[][] split(String name, int width, int height, boolean flip) {
		TextureRegion[][] result = loader.split(name, width, height);
		for(TextureRegion[] column : result) {
			for(TextureRegion region : column) {
				// TextureRegion.flip toggles, so flip(false, false) leaves each region as split,
				// and flipping the same region twice undoes it.
				region.flip(false, flip);
			}
		}
		return result;
	}
}
