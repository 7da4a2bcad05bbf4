/*
 * A level button is a sprite placed in a five-by-two grid by its level number. It is drawn with
 * the image for its stored status, its number digits and an optional highlight. The status is read
 * from storage at construction and read again on every tick, so rendering follows progress saved
 * elsewhere. click reports any hit inside the bounds but loads the level only when the button is
 * not locked.
 */
package com.quatara;

import com.quatara.game.GameSprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class LevelButton extends GameSprite {

	private static final float HEIGHT = 0.18f;
	private static final float WIDTH = 0.18f;
	
	private final LevelChoiceScreen screen;
	private final int number;
	private int series;
	private int state;
	public boolean hightLight = false;

	/**
	 * Columns repeat every five indices; e.g. index 7 is column 2, so x = 2 * 0.18 + 0.14 = 0.50.
	 */
	private static float x(int number) {
		return (number % 5) * WIDTH + 0.14f;
	}

	/**
	 * The row is (index mod 10) / 5 in integer division, so indices 0-4 sit at 0.45 and 5-9 at
	 * 0.24; e.g. index 7 gives 0.24.
	 */
	private static float y(int number) {
		return 0.45f - ((number % 10) / 5) * 0.21f;
	}

	public LevelButton(LevelChoiceScreen screen, int number) {
		// The grid uses a zero-based index, so level 1 lands in column 0, row 0.
		super(x(number - 1), y(number - 1), WIDTH, HEIGHT);
		super.pivotX = 0.09f;
		super.pivotY = 0.09f;
		this.screen = screen;
		this.number = number;
		// Levels 1-10 make series 0 and levels 11-20 make series 1.
		this.series = (number - 1) / 10;
		// One of the Storage status codes, LOCKED to STARS_3, as render shows.
		this.state = screen.game.storage.getLevelStatus(number);
	}

	public boolean click(float x, float y) {
		if (this.isWithinMyBounds(x, y)) {
			if (this.state != Storage.LOCKED) {
				this.screen.game.loadLevel(this.number);
			}
			// A hit on a locked button still returns true, so callers treat the tap as consumed.
			return true;
		}
		return false;
	}

	@Override
	public void tick(float dt) {
		this.state = this.screen.game.storage.getLevelStatus(this.number);
	}

	private void renderNumber(SpriteBatch batch, int n, float x, float y) {
		int row;
		int col;
		// Digits 1-5 map to the first row of the numbers sheet and 6-9 then 0 to the second row;
		// any other value throws.
		switch (n) {
		case 1:
			row = 0;
			col = 0;
			break;
		case 2:
			row = 0;
			col = 1;
			break;
		case 3:
			row = 0;
			col = 2;
			break;
		case 4:
			row = 0;
			col = 3;
			break;
		case 5:
			row = 0;
			col = 4;
			break;
		case 6:
			row = 1;
			col = 0;
			break;
		case 7:
			row = 1;
			col = 1;
			break;
		case 8:
			row = 1;
			col = 2;
			break;
		case 9:
			row = 1;
			col = 3;
			break;
		case 0:
			row = 1;
			col = 4;
			break;
		default:
			throw new RuntimeException("Render number wrong n:" + n);
		}
		TextureRegion number = LevelChoiceScreen.numbers[row][col];
		// Centres the 0.0625 by 0.08 glyph on the given point.
		batch.draw(number, x - 0.03125f, y - 0.04f,
				0.0625f, 0.08f);
	}

	private void renderNumbers(SpriteBatch batch) {
		// Numbers are drawn around the sprite position; e.g. 23 draws 2 at x - 0.025 and 3 at x +
		// 0.02.
		if (this.number < 10) {
			renderNumber(batch, this.number, x - 0.0025f, y + 0.015f);
		} else {
			renderNumber(batch, this.number / 10, x - 0.025f, y + 0.015f);
			renderNumber(batch, this.number % 10, x + 0.02f, y + 0.015f);
		}
	}

	@Override
	public void render(SpriteBatch batch) {
		switch (this.state) {
		case Storage.LOCKED:
			render(batch, LevelChoiceScreen.locked);
			break;
		case Storage.UNLOCKED:
			render(batch, LevelChoiceScreen.unlocked);
			break;
		case Storage.STARS_0:
			render(batch, LevelChoiceScreen.stars0);
			break;
		case Storage.STARS_1:
			render(batch, LevelChoiceScreen.stars1);
			break;
		case Storage.STARS_2:
			render(batch, LevelChoiceScreen.stars2);
			break;
		case Storage.STARS_3:
			render(batch, LevelChoiceScreen.stars3);
			break;
		}
		// Locked buttons show no number.
		if (this.state != Storage.LOCKED) {
			renderNumbers(batch);
		}
		// The highlight is drawn last, so it covers both the status image and the digits.
		if (this.hightLight) {
			render(batch, LevelChoiceScreen.click2);
		}
	}

}
