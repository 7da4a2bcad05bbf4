/*
 * Static helpers for slicing sprite sheets, 2D direction and distance math, degree conversion and
 * debug printing.
 */
package com.mireren.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class Util {
	
	public static final int X = 0;
	public static final int Y = 1;
	
	public static Random random = new Random();
	
	
	/**
	 * Frames are taken row by row. With a 256-pixel-wide texture and width 64, four fit per row,
	 * so frame 5 is at (64, height). internal selects an internal path; otherwise filename is
	 * treated as absolute.
	 */
	public static TextureRegion[] loadSprites(String filename, int width, int height, int howMany, boolean internal) {
		Texture texture;
		if (internal) {
			texture = new Texture(Gdx.files.internal(filename));
		} else {
			texture = new Texture(Gdx.files.absolute(filename));
		}
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		int framePerRow = texture.getWidth() / width;
		TextureRegion[] frames = new TextureRegion[howMany];
		
		for(int x=0; x<howMany; x++) {
			frames[x] = new TextureRegion(texture,
					(x % framePerRow) * width, 
					(x / framePerRow) * height, 
					 width, height);
		}
	
		return frames;
	}
	

	
	public static float calculateDirection(float startX, float startY, float endX, float endY, Vector2 vector) {
		float xl = endX - startX;
		float yl = endY - startY;
		// If start equals end, l is zero and the vector components become NaN.
		float l  = Util.lenght(xl, yl);
		
		if(vector != null) {
			vector.x = xl / l;
			vector.y = yl / l;
		}
		
		// 57.3 approximates radians to degrees
		float value = 90.0f - (float) Math.atan2(xl, yl) * 57.3f;
		
		// The result runs counterclockwise from +x: direction (1, 0) gives 0, (0, 1) gives 90, and
		// (0, -1) gives -90, which this step raises to 270.
		if(value < 0.0f) {
			value = 360.0f + value;
		}
		
		return value;
	}
	
	public static float distance(float x0, float y0, float x1, float y1) {
		return lenght(x0 - x1, y0 - y1);
	}
	
	public static float lenght(float x, float y) {
		return (float) Math.sqrt(x*x + y*y);
	}
	
	public static float radian(float degrees){
		return (float) (degrees * Math.PI / 180.0f);
	}
	
	public static void println(Object... obj) {
		for(Object o : obj) {
			// Each value is followed by a comma, so println(1, 2) prints "1,2,".
			System.out.print(o+",");
		}
		System.out.println("");
	}

}
