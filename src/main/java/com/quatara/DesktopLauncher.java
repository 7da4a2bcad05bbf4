package com.quatara;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game in an 800x480 window.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Quatara");
		config.setWindowedMode(800, 480);
		new Lwjgl3Application(createGame(), config);
	}

	/**
	 * The game as the phone starts it; the Escape key does what the phone's back key does.
	 */
	static QuataraGame createGame() {
		return new QuataraGame(new ActivityWrapper(), new Storage(), 800, 480) {
			@Override
			public void create() {
				super.create();
				// The Escape handler comes first in the multiplexer so it sees each key before the
				// game's own processor. Other keys return false and pass on. This must follow
				// super.create(), which sets the processor being wrapped.
				Gdx.input.setInputProcessor(new InputMultiplexer(new InputAdapter() {
					@Override
					public boolean keyDown(int keycode) {
						if (keycode != Keys.ESCAPE) {
							return false;
						}
						back();
						return true;
					}
				}, Gdx.input.getInputProcessor()));
			}
		};
	}
}
