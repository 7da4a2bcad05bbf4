/*
 * Level selection menu made of five series of ten LevelButtons each, covering levels 1-50. Only
 * the current series is ticked, drawn and hit-tested. A row of five tabs shows the current series
 * in its colour and the others in gray. Tapping a tab or panning changes currentSeries, which
 * QuataraGame also sets directly. touchDown arms a single pan step and highlights the button under
 * the finger. tap then either switches the series or passes the point to the buttons, which load a
 * level. The static textures must be set by load before any instance renders.
 */
package com.quatara;

import com.quatara.game.GameScreen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.collision.Ray;
import com.mireren.common.SizeLoader;

import java.util.ArrayList;
import java.util.List;

public class LevelChoiceScreen implements Screen {

	public static TextureRegion text1;
	public static TextureRegion text2;

	public static TextureRegion locked;
	public static TextureRegion unlocked;

	public static TextureRegion stars0;
	public static TextureRegion stars1;
	public static TextureRegion stars2;
	public static TextureRegion stars3;

	public static TextureRegion slideGray;
	public static TextureRegion click2;
	
	public static TextureRegion star;

	public static TextureRegion[][] numbers;

	public static TextureRegion slash;

	/**
	 * The outer index is the series (0-4); the inner index is the level's position within that
	 * series.
	 */
	private List<List<LevelButton>> series = new ArrayList<>();

	/**
	 * The tab boxes use the same x positions and size that renderSlides draws, so hit areas match
	 * what is shown.
	 */
	private float slidesY = 0.04f;
	private Box series1 = new Box(0.11f, slidesY, 0.15f, 0.05f);
	private Box series2 = new Box(0.265f, slidesY, 0.15f, 0.05f);
	private Box series3 = new Box(0.425f, slidesY, 0.15f, 0.05f);
	private Box series4 = new Box(0.580f, slidesY, 0.15f, 0.05f);
	private Box series5 = new Box(0.735f, slidesY, 0.15f, 0.05f);

	public final QuataraGame game;
	private final float screen_w;
	private final float screen_h;
	private final SpriteBatch batch;
	private final OrthographicCamera camera;

	/**
	 * Used as a list index by tick, render, tap and touchDown, so it must stay between 0 and 4.
	 */
	public int currentSeries;

	private final float height;

	public static void load(SizeLoader loader) {

		locked = loader.load("menu/levelbuttonLocked.png", 512, 512);
		unlocked = loader.load("menu/levelbuttonNew.png", 512, 512);

		stars0 = loader.load("menu/levelbutton.png", 512, 512);
		stars1 = loader.load("menu/levelbutton1.png", 512, 512);
		stars2 = loader.load("menu/levelbutton2.png", 512, 512);
		stars3 = loader.load("menu/levelbutton3.png", 512, 512);

		numbers = loader.splitX("menu/numbers.png", 200, 250);

		slideGray = loader.load("menu/slideGRAY1.png", 512, 256);

		click2 = loader.load("menu/click2.png", 256, 256);
	}

	public LevelChoiceScreen(QuataraGame game, float screen_w, float screen_h) {
		this.game = game;
		this.screen_w = screen_w;
		this.screen_h = screen_h;

		this.batch = new SpriteBatch();
		this.height = screen_h / screen_w;
		this.camera = new OrthographicCamera(1, this.height);

		// After the shift, x spans 0 to 1 and y spans 0.3 - height/2 to 0.3 + height/2; e.g. a
		// height of 0.6 gives y from 0 to 0.6.
		this.camera.translate(0.5f, 0.3f, 0);

		currentSeries = 0;

		// Button numbers run from s*10+1 to s*10+10, so series 2 holds levels 21-30.
		for (int s = 0; s < 5; s++) {
			List<LevelButton> levels = new ArrayList<LevelButton>();
			for (int i = 1; i < 11; i++) {
				levels.add(new LevelButton(this, s * 10 + i));
			}
			series.add(levels);
		}
	}

	@Override
	public void tick(float dt) {
		for (LevelButton button : this.series.get(currentSeries)) {
			button.tick(dt);
		}
	}

	public void renderSlides() {
		if (currentSeries == 0) {
			// Each tab is coloured only when its series is current.
			this.batch.draw(GameScreen.RECT_BLUE[0], 0.11f,
					slidesY, 0.15f, 0.05f);
		} else {
			this.batch.draw(slideGray, 0.11f, slidesY,
					0.15f, 0.05f);
		}

		if (currentSeries == 1) {
			this.batch.draw(GameScreen.RECT_GREEN[0], 0.265f,
					slidesY, 0.15f, 0.05f);
		} else {
			this.batch.draw(slideGray, 0.265f, slidesY,
					0.15f, 0.05f);
		}

		if (currentSeries == 2) {
			this.batch.draw(GameScreen.RECT_RED[0], 0.425f,
					slidesY, 0.15f, 0.05f);
		} else {
			this.batch.draw(slideGray, 0.425f, slidesY,
					0.15f, 0.05f);
		}

		if (currentSeries == 3) {
			this.batch.draw(GameScreen.RECT_DARKGREEN[0], 0.58f,
					slidesY, 0.15f, 0.05f);
		} else {
			this.batch.draw(slideGray, 0.58f, slidesY,
					0.15f, 0.05f);
		}

		if (currentSeries == 4) {
			this.batch.draw(GameScreen.RECT_PURPLE[0], 0.735f,
					slidesY, 0.15f, 0.05f);
		} else {
			this.batch.draw(slideGray, 0.735f, slidesY,
					0.15f, 0.05f);
		}
	}

	private void drawBackground() {
		if (this.game.showBackground) {

			float tileSize;
			if (this.game.scale == 4) {
				// Same pixel-to-unit conversion as the tiles elsewhere; e.g. scale 4 on a
				// 400-pixel screen gives 16/400 = 0.04.
				tileSize = 16f / screen_w;
			} else {
				tileSize = 32f / screen_w;
			}

			// Rows start at -height / 2 so the tiles still cover the lower screen edge after the
			// camera shift.
			for (float x = 0; x < 1; x += tileSize) {
				for (float y = -height / 2; y < height; y += tileSize) {
					this.batch.draw(MainScreen.BACK, x, y, tileSize, tileSize);
				}
			}
		}
	}

	@Override
	public void render() {

		this.camera.update();
		this.batch.setProjectionMatrix(this.camera.combined);

		this.batch.begin();

		drawBackground();

		for (LevelButton button : this.series.get(currentSeries)) {
			button.render(batch);
		}

		renderSlides();

		this.batch.end();
	}

	@Override
	public boolean fling(float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean longPress(int x, int y) {
		return false;
	}

	@Override
	public boolean pan(int sx, int sy, int dx, int dy) {
		// A pan acts once per touchDown. It moves one series against the drag direction, clamped
		// to 0-4, then clears the flag; e.g. dragging right on series 0 stays on 0.
		if (touchDown) {
			if (dx > 0) {
				currentSeries = Math.max(currentSeries - 1, 0);
			} else if (dx < 0) {
				currentSeries = Math.min(currentSeries + 1, 4);
			}
			touchDown = false;
		}
		// Always reports the pan as handled, even when no step was taken.
		return true;
	}

	@Override
	public boolean tap(int sx, int sy, int count) {

		Ray ray = this.camera.getPickRay(sx, sy);
		float x = ray.origin.x;
		float y = ray.origin.y;

		// Tabs are checked before the buttons. A tab hit plays the click if sound is on and
		// selects that series.
		if (this.series1.isWithin(x, y)) {
			if (this.game.getPlaySound()) {
				MainScreen.click.play();
			}
			currentSeries = 0;
			return true;
		} else if (this.series2.isWithin(x, y)) {
			if (this.game.getPlaySound()) {
				MainScreen.click.play();
			}
			currentSeries = 1;
			return true;
		} else if (this.series3.isWithin(x, y)) {
			if (this.game.getPlaySound()) {
				MainScreen.click.play();
			}
			currentSeries = 2;
			return true;
		} else if (this.series4.isWithin(x, y)) {
			if (this.game.getPlaySound()) {
				MainScreen.click.play();
			}
			currentSeries = 3;
			return true;
		} else if (this.series5.isWithin(x, y)) {
			if (this.game.getPlaySound()) {
				MainScreen.click.play();
			}
			currentSeries = 4;
			return true;
		} else {
			// Otherwise the first button of the current series that claims the point gets the
			// click. The sound also plays for a locked button, because click returns true for it.
			for (LevelButton button : this.series.get(currentSeries)) {
				if (button.click(ray.origin.x, ray.origin.y)) {
					if (this.game.getPlaySound()) {
						MainScreen.click.play();
					}
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Set by every touchDown and cleared by the first pan after it.
	 */
	private boolean touchDown;

	@Override
	public boolean touchDown(int sx, int sy, int pointer) {
		Ray ray = this.camera.getPickRay(sx, sy);
		touchDown = true;
		// Each touchDown recomputes the highlights for the current series, lighting buttons under
		// the point and clearing the rest.
		for (LevelButton button : this.series.get(currentSeries)) {
			if (button.isWithinMyBounds(ray.origin.x, ray.origin.y)) {
				button.hightLight = true;
			} else {
				button.hightLight = false;
			}
		}
		return true;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}
}
