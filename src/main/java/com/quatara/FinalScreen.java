/*
 * Shows a closing image over an optional tiled background and turns taps into actions. A tap in
 * the left box adds a rate star to storage and asks the activity to rate. A tap in the right box
 * asks the activity for other apps. Any other tap disposes this screen's texture and batch and
 * returns to the level menu on series 4. Touch points go through the camera's pick ray, so the box
 * tests use camera units. All other gestures are ignored.
 */
package com.quatara;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.collision.Ray;

public class FinalScreen implements Screen {

	private final QuataraGame game;
	private final TextureRegion thanks;
	private final SpriteBatch batch;
	private final OrthographicCamera camera;

	private final float h;
	private final float screen_w;
	
	private Box rate = new Box(-0.45f, -0.25f, 0.2f, 0.2f);
	private Box otherApps = new Box(0.25f, -0.25f, 0.2f, 0.2f);

	public FinalScreen(QuataraGame game, float screen_w, float screen_h) {
		this.game = game;
		this.thanks = game.loader.load("menu/finalScreen2.png", 1024, 1024);
		this.batch = new SpriteBatch();
		// The viewport is one unit wide and centred on the origin, so sizes do not depend on
		// pixels; e.g. 800x480 gives a height of 0.6.
		this.camera = new OrthographicCamera(1, screen_h / screen_w);
		this.h = screen_h / screen_w;
		this.screen_w = screen_w;
	}

	@Override
	public void tick(float dt) {
	}

	public void exit() {
		this.thanks.getTexture().dispose();
		this.batch.dispose();
		// Disposal happens before the switch, so this instance must not be rendered again
		// afterwards.
		this.game.showLevelMenu(4);
	}
	
	void drawBackground() {
		float tileSize;
		// A tile is 16 or 32 pixels turned into camera units by dividing by the pixel width; e.g.
		// scale 2 on an 800-pixel screen gives 0.04.
		if (game.scale == 4) {
			tileSize = 16f / screen_w;
		} else {
			tileSize = 32f / screen_w;
		}

		if (game.showBackground) {

			for (float x = -1; x < 1; x += tileSize) {
				for (float y = -0.60f; y < 0.60f; y += tileSize) {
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

		this.batch.draw(this.thanks, -0.3f, -0.3f, 0.6f, 0.6f);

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
	public boolean pan(int x, int y, int deltaX, int deltaY) {
		return false;
	}

	@Override
	public boolean tap(int sx, int sy, int count) {

		// The pick ray origin is the touch point in camera units, and only x and y matter for the
		// flat boxes.
		Ray ray = this.camera.getPickRay(sx, sy);
		float x = ray.origin.x;
		float y = ray.origin.y;
		
		if (rate.isWithin(x, y)) {
			if (game.getPlaySound()) {
				MainScreen.click.play();
			}
			game.storage.addRateStar();
			game.activity.rate();
		} else if (otherApps.isWithin(x, y)) {
			if (game.getPlaySound()) {
				MainScreen.click.play();
			}
			game.activity.otherapps();
		} else {
			exit();	
		}
			
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}
}
