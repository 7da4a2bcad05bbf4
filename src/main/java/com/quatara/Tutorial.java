/*
 * Shows three tutorial images in order, advancing one per touch. After the third, it disposes the
 * images' textures and its batch and loads level 1. Its camera is one unit wide with the window's
 * aspect ratio, and each image is drawn as a 0.5 square centred on the origin.
 */
package com.quatara;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.mireren.common.Loader;

public class Tutorial implements Screen {
	private final QuataraGame game;
	private SpriteBatch batch;
	private OrthographicCamera camera;
	private final float screen_w;
	private final float screen_h;
	
	private TextureRegion[] screens;
	private int screen;

	public Tutorial(final QuataraGame game,final float screen_w,final float screen_h){
		this.game = game;
		batch = new SpriteBatch();
		// The aspect ratio is taken from the current window size.
		float ratio = (float)Gdx.graphics.getHeight()/Gdx.graphics.getWidth();
		camera = new OrthographicCamera(1,ratio);
		screen=0;
		screens = new TextureRegion[3];
		screens[0] = Loader.load("tutorial/tut1.png", 512, 512);
		screens[1] = Loader.load("tutorial/tut2.png", 512, 512);
		screens[2] = Loader.load("tutorial/tut3.png", 512, 512);
		this.screen_w = screen_w;
		this.screen_h = screen_h;
	}
	@Override
	public void tick(float dt) {
	}

	@Override
	public void render() {
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
			batch.draw(screens[screen],-0.25f,-0.25f,0.5f,0.5f);
		batch.end();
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
	public boolean tap(int x, int y, int count) {
		return false;
	}
	@Override
	public boolean touchDown(int x, int y, int pointer) {
		// Advances on touchDown rather than tap; once past the last image it frees the textures
		// and batch before handing over to level 1.
		screen++;
		if (screen>2){
		screens[0].getTexture().dispose();screens[1].getTexture().dispose();screens[2].getTexture().dispose();
		batch.dispose();
		game.loadLevel(1);
		}
		return false;
	}
	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}
}
