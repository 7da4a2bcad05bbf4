/*
 * Draws digit strings with a SpriteBatch, using glyphs cut from numbers.png. load must run once
 * before any print, because it fills chars and the character-to-Location mapping that every glyph
 * lookup reads. Glyphs are placed side by side, each scale high and scale times RATIO wide.
 */
package com.mireren.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

public class StringWriter {
	private static final int WIDTH 		= 50;
	private static final int HEIGHT 	= 64;
	/**
	 * 50 / 64 gives 0.78125, the glyph width per unit of height.
	 */
	public static final float RATIO 	= (float)WIDTH / HEIGHT; 
	
	private static TextureRegion[][] chars; 	
	
	private static final HashMap<Character, Location> mapping = new HashMap<Character, Location>();
	
	private static class Location {
		int column;
		int row;
		public Location(int column, int row) {
			this.column = column;
			this.row = row;
		}
	}
	
	public static void load() {
		chars = Loader.split("numbers.png", WIDTH, HEIGHT, false);
		
		// Locations are [column][row] into the split grid; digits 0-4 sit in row 1 and 5-9 in
		// row 0.
		mapping.put('0', new Location(0, 1));
		mapping.put('1', new Location(1, 1));
		mapping.put('2', new Location(2, 1));
		mapping.put('3', new Location(3, 1));
		mapping.put('4', new Location(4, 1));
		
		mapping.put('5', new Location(0, 0));
		mapping.put('6', new Location(1, 0));
		mapping.put('7', new Location(2, 0));
		mapping.put('8', new Location(3, 0));
		mapping.put('9', new Location(4, 0));
	}
	
	private static void print(SpriteBatch batch, char c, float x, float y, float scale) {
		// Spaces advance the position without drawing; only space and the digits 0-9 have a lookup
		// here.
		if(c == ' ') return;
		
		Location   location  = mapping.get(c);
		TextureRegion texture = chars[location.column][location.row];
		
		batch.draw(texture, x, y, WIDTH * scale / HEIGHT, scale);
	}
	
	public static void print(SpriteBatch batch, String string, float x, float y, float scale) {
		for(int i=0; i<string.length(); i++) {
			char c = string.charAt(i);
			// Glyph i starts at x + i * scale * RATIO; with scale 64, the glyphs of "12" start at
			// x and x + 50.
			print(batch, c, (i * WIDTH * scale / HEIGHT) + x, y, scale);
		}
	}
	
	public static float getTextWidt(String string, float scale) {
		// Uses the same advance as print, so it gives the drawn width of the whole string.
		return scale * RATIO * string.length();
	}
	
	public static void print(SpriteBatch batch, String string, float x, float y, float scale, Color color) {
		// The copy keeps the saved colour apart from the batch's own Color object, so it can be
		// restored after drawing.
		Color lastColor = batch.getColor().cpy();
		batch.setColor(color);
		print(batch, string, x, y, scale);
		batch.setColor(lastColor);
	}
	
}
