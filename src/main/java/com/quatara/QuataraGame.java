/*
 * Application entry point that loads assets, owns the active Screen and routes each frame and each
 * gesture to it. The constructor only reads audio settings and picks the asset size set. create
 * reads the display settings and loads the static textures of three screen classes. It then
 * installs a GestureDetector with this class as the listener, builds the main and level-choice
 * screens and starts the looping music, so create must run before render, input or the music
 * toggles. Screens change through loadLevel, showLevelMenu, showTutorial, showFinalScreen and
 * back. Setting lowerSettings makes the next frame turn off one graphics option and reload the
 * current level.
 */
package com.quatara;

import com.quatara.game.GameScreen;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.mireren.common.SizeLoader;

public class QuataraGame implements ApplicationListener, GestureDetector.GestureListener {

	public boolean lowerSettings = false;

	private final float screen_width;
	private final float screen_height;

	private MainScreen mainScreen;
	private LevelChoiceScreen levelChoice;

	public final Storage storage;
	public final ActivityWrapper activity;
	public boolean showBackground;
	public boolean useShader;

	// Debug
	private final FPSLogger fpslogger;

	private int currentLevel;

	// AUDIO
	private Music music;
	private boolean playMusic;
	private boolean playSound;
	public boolean askUserFPS;

	private Screen screen;

	public final SizeLoader loader;
	public final int scale;

	public QuataraGame(ActivityWrapper activity, Storage storage, float width, float height) {

		this.screen_width = width;
		this.screen_height = height;
		this.storage = storage;
		this.activity = activity;

		this.fpslogger = new FPSLogger();

		this.playMusic = storage.getPlayMusic();
		this.playSound = storage.getPlaySounds();

		this.askUserFPS = storage.getAskUserFPS();

		// pick the asset size set from the screen width
		if (width < 500) {
			loader = new SizeLoader("small/", 4);
			scale = 4;
		} else if (width < 1000) {
			loader = new SizeLoader("normal/", 2);
			scale = 2;
		} else {
			loader = new SizeLoader("big/", 1);
			scale = 1;
		}
	}

	public void dontAskUser() {
		this.askUserFPS = false;
		storage.dontAskUserFPS();
	}

	public boolean getPlaySound() {
		return this.playSound;
	}

	public boolean getPlayMusic() {
		return this.playMusic;
	}

	public void changeUseShader() {
		// The shader can only turn on when GL 2.0 is present, but turning it off always succeeds.
		this.useShader = !this.useShader && Gdx.gl20 != null;
		this.storage.saveUseShader(this.useShader);
	}

	public void changeShowBackground() {
		this.showBackground = !this.showBackground;
		this.storage.saveShowBackground(this.showBackground);
	}

	public void changePlayMusic() {
		this.playMusic = !this.playMusic;
		this.storage.saveMusicSettings(this.playMusic);
		if (this.playMusic) {
			// music is created in create, so this toggle needs create to have run.
			this.music.play();
		} else {
			this.music.stop();
		}
	}

	public void changePlaySound() {
		this.playSound = !this.playSound;
		this.storage.saveSoundSettings(this.playSound);
	}

	@Override
	public void create() {

		this.showBackground = this.storage.getShowBackground();
		this.useShader = this.storage.getUseShader() && Gdx.gl20 != null;

		MainScreen.load(loader, scale);
		LevelChoiceScreen.load(loader);
		GameScreen.load(loader, scale);

		Gdx.input.setInputProcessor(new GestureDetector(this));

		this.mainScreen = new MainScreen(this, this.screen_width, this.screen_height);
		this.levelChoice = new LevelChoiceScreen(this, screen_width, screen_height);

		this.screen = mainScreen;

		this.music = Gdx.audio.newMusic(Gdx.files.internal("sounds/loop.mp3"));
		this.music.setVolume(0.5f);
		this.music.setLooping(true);
		if (this.playMusic) {
			this.music.play();
		}
	}

	public void loadLevel(int level) {

		System.gc();

		this.currentLevel = level;
		GameScreen gameScreen = new GameScreen(this, level, screen_width, screen_height);

		System.gc();

		// The old GameScreen is disposed only after the new one is built, so both exist while the
		// level loads.
		if (this.screen instanceof GameScreen) {
			((GameScreen) this.screen).dispose();
		}
		this.screen = gameScreen;
	}

	public void showLevelMenu(int series) {
		// The series is an index 0-4 into the level-choice lists.
		this.levelChoice.currentSeries = series;
		this.screen = this.levelChoice;
	}

	public void showTutorial() {
		this.screen = new Tutorial(this, this.screen_width, this.screen_height);
	}

	public void showFinalScreen() {
		if (this.screen instanceof GameScreen) {
			((GameScreen) this.screen).dispose();
		}
		this.screen = new FinalScreen(this, this.screen_width, this.screen_height);
	}

	@Override
	public void dispose() {
		this.music.stop();
		this.music.dispose();
	}

	@Override
	public void pause() {
		this.music.pause();
	}

	private void lowerSettings() {
		// Each request drops one option: the shader first, and the background only when the shader
		// is already off. The level restarts in every case.
		if (this.useShader) {
			this.changeUseShader();
		} else if (this.showBackground) {
			this.changeShowBackground();
		}

		this.loadLevel(this.currentLevel);
	}

	@Override
	public void render() {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		if (this.lowerSettings) {
			// The flag is cleared before acting, so each request runs the downgrade once.
			this.lowerSettings = false;
			this.lowerSettings();
		}

		// render runs before tick, so each frame shows the state left by the previous tick.
		screen.render();
		screen.tick(Gdx.graphics.getDeltaTime());
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void resume() {
		if (this.playMusic) {
			this.music.play();
		}
	}

	public void back() {
		if (screen instanceof FinalScreen) {
			((FinalScreen) screen).exit();
		} else if (screen instanceof GameScreen) {
			// Returns to the series that holds the level; e.g. level 23 gives (23 - 1) / 10 = 2.
			levelChoice.currentSeries = (((GameScreen) screen).level - 1) / 10;
			((GameScreen) screen).dispose();
			screen = this.levelChoice;
		} else if (screen instanceof LevelChoiceScreen) {
			screen = this.mainScreen;
		} else {
			// Any other screen, such as the main screen, exits the app on back.
			Gdx.app.exit();
		}
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return screen.fling(velocityX, velocityY);
	}

	@Override
	public boolean longPress(float x, float y) {
		// Gesture coordinates are truncated to ints for the Screen interface.
		return screen.longPress((int) x, (int) y);
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return screen.pan((int) x, (int) y, (int) deltaX, (int) deltaY);
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return screen.tap((int) x, (int) y, count);
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return screen.touchDown((int) x, (int) y, pointer);
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return screen.zoom(initialDistance, distance);
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		// panStop and the pinch callbacks are not forwarded to screens.
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {
	}
}
