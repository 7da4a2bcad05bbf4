/*
 * Loads textures, preferring a copy under sizeFolder, and cuts them into TextureRegions. getFile
 * and getScale run the same existence check. When the sized file is found, scale becomes the
 * divisor for the requested pixel sizes; when the plain name is used instead, the divisor is 1.
 * Each load or split call creates a new, linearly filtered Texture.
 */
package com.mireren.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SizeLoader {
	private final String sizeFolder;
	private final int scale;
	
	
	public SizeLoader(String sizeFolder, int scale) {
		this.sizeFolder = sizeFolder;
		this.scale = scale;
	}
	
	private FileHandle getFile(String name) {
		FileHandle file = Gdx.files.internal(sizeFolder + name);
		
		if(file.exists()) {
			return file;
		} else {
			return Gdx.files.internal(name);
		}
	}

	/**
	 * Must agree with getFile: returns scale exactly when getFile would pick the sized file.
	 */
	private int getScale(String name) {
		FileHandle file = Gdx.files.internal(sizeFolder + name);
		
		if(file.exists()) {
			return scale;
		} else {
			return 1;
		}
	}
	
	public TextureRegion load(String name, int width, int height) {
		int scale = getScale(name);
		Texture t = new Texture(getFile(name));
		t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// Example: width 100 and height 60 with scale 2 give a 50 by 30 region at the top-left
		// corner.
		TextureRegion texture = new TextureRegion(t, 0, 0, width / scale, height / scale);
		texture.flip(false, false);
		return texture;
	}
	
	
	// Result is indexed [y][x].
	public TextureRegion[][] splitX(String name, int width, int height) {
		int scale = getScale(name);
		width = width / scale;
		height = height / scale;
		
		Texture t = new Texture(getFile(name));
		t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		// Integer division drops partial tiles; a 200 by 130 texture with 64-pixel tiles gives 3
		// columns and 2 rows.
		int columns = t.getWidth() / width;
		int rows    = t.getHeight() / height;
		TextureRegion[][] result = new TextureRegion[rows][columns];
		
		for(int column=0; column < columns; column++){
			for(int row=0; row < rows; row++){
				result[row][column] = new TextureRegion(t, column*width, row*height, width, height);
			}
		}
		
		return result;
	}

	// Result is indexed [x][y].
	public TextureRegion[][] split(String name, int width, int height) {
		int scale = getScale(name);
		width = width / scale;
		height = height / scale;
		
		Texture t = new Texture(getFile(name));
		t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		int columns = t.getWidth() / width;
		int rows    = t.getHeight() / height;
		// Same grid as splitX but indexed [column][row], so the example above yields a 3 by 2
		// array.
		TextureRegion[][] result = new TextureRegion[columns][rows];
		
		for(int column=0; column < columns; column++){
			for(int row=0; row < rows; row++){
				result[column][row] = new TextureRegion(t, column*width, row*height, width, height);
			}
		}
		
		return result;
	}
}
