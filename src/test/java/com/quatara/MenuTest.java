/*
 * Drives the menus through the harness's tap helper and checks what reaches Storage, the
 * ActivityWrapper spy, the mocked music and the game's screen field. It covers the four toggles
 * down the right edge, the bottom button row, series paging and button highlighting in the level
 * menu, Escape from the desktop launcher, the lifecycle calls, the small asset set chosen for a
 * small screen, and how StringWriter draws digits.
 */
package com.quatara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.mireren.common.StringWriter;
import com.quatara.game.GameScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.InOrder;

public class MenuTest extends GdxTest {

	@Test
	public void togglesChangeAndAreKept() {
		start(800, 480);
		// The in-order check proves the music starts at create, stops only after the second toggle
		// and starts again when that toggle is tapped back on.
		InOrder loop = inOrder(music);
		loop.verify(music).play();
		// The toggles sit at x 0.96, from y 0.56 down to 0.32; the tap helper maps (0.96, 0.56) to
		// screen (768, 32).
		tap(0.96f, 0.56f);
		tap(0.96f, 0.48f);
		loop.verify(music).stop();
		tap(0.96f, 0.40f);
		tap(0.96f, 0.32f);
		game.render();
		assertFalse(game.getPlaySound() || game.getPlayMusic() || game.showBackground || game.useShader);
		// A fresh Storage reads the same preferences, so this shows the settings were written out,
		// not only held by the game.
		Storage kept = new Storage();
		assertFalse(kept.getPlaySounds() || kept.getPlayMusic() || kept.getShowBackground() || kept.getUseShader());
		// Turning the toggles at 0.48 and 0.32 back on brings back the music and the shader.
		tap(0.96f, 0.48f);
		loop.verify(music).play();
		tap(0.96f, 0.32f);
		game.render();
		assertTrue(game.getPlayMusic() && game.useShader);
	}

	@Test
	public void bottomRowReachesStorageAndActivity() {
		start(800, 480);
		// The row sits at y 0.06; the button at 0.68 is tapped twice and reaches rate twice.
		tap(0.68f, 0.06f);
		tap(0.32f, 0.06f);
		tap(0.56f, 0.06f);
		tap(0.44f, 0.06f);
		tap(0.68f, 0.06f);
		verify(activity, times(2)).rate();
		verify(activity).otherapps();
		verify(activity).facebook();
		verify(activity).twitter();
		// Rating twice still adds one star, which with the Facebook and Twitter stars makes 3; the
		// other-apps button adds none.
		assertEquals(3, game.storage.sumStars());
	}

	@Test
	public void levelMenuSeriesAndButtons() throws ReflectiveOperationException {
		start(800, 480);
		// Opening level 12 gives the menu something in series 1 to show.
		game.storage.saveLevelStatus(12, Storage.UNLOCKED);
		tap(0.5f, 0.285f);
		LevelChoiceScreen menu = (LevelChoiceScreen) screen();
		assertEquals(1, menu.currentSeries);
		tap(0.5f, 0.065f);
		assertEquals(2, menu.currentSeries);
		// A leftward drag of 200 px, sent as two pans of -100 px, turns to series 3, and one pan
		// of +100 px turns back to 2.
		game.touchDown(600, 200, 0, 0);
		game.pan(500, 200, -100, 0);
		game.pan(400, 200, -100, 0);
		assertEquals(3, menu.currentSeries);
		game.touchDown(400, 200, 0, 0);
		game.pan(500, 200, 100, 0);
		assertEquals(2, menu.currentSeries);
		// A touch with no tap, at screen (256, 120), highlights the second button of series 2 but
		// not the first.
		game.touchDown(0.32f * 800, 0.15f * 800, 0, 0);
		List<List<LevelButton>> series = field(LevelChoiceScreen.class, menu, "series");
		assertTrue(series.get(2).get(1).hightLight);
		assertFalse(series.get(2).get(0).hightLight);
		// This button of series 2 is for a level that is neither open nor played, so the tap
		// leaves the menu in place.
		tap(0.32f, 0.45f);
		game.render();
		assertSame(menu, screen());
	}

	@Test
	public void escapeGoesBackAndExitLeaves() throws ReflectiveOperationException {
		game = DesktopLauncher.createGame();
		game.create();
		ArgumentCaptor<InputProcessor> input = ArgumentCaptor.forClass(InputProcessor.class);
		// QuataraGame.create sets one processor and the launcher's override then wraps it in a
		// multiplexer, hence two calls; the captured value is the last one, the multiplexer that
		// handles Escape.
		verify(Gdx.input, times(2)).setInputProcessor(input.capture());
		tap(0.5f, 0.285f);
		assertInstanceOf(LevelChoiceScreen.class, screen());
		// A mocked Application lets exit be verified without stopping the shared headless app.
		Gdx.app = mock(Application.class);
		input.getValue().keyDown(Keys.ESCAPE);
		assertInstanceOf(MainScreen.class, screen());
		// On the main screen both the button at (0.685, 0.285) and Escape end the app.
		tap(0.685f, 0.285f);
		verify(Gdx.app).exit();
		input.getValue().keyDown(Keys.ESCAPE);
		verify(Gdx.app, times(2)).exit();
	}

	@Test
	public void pauseResumeAndDisposeReachTheMusic() {
		start(800, 480);
		game.pause();
		game.resume();
		game.dispose();
		InOrder loop = inOrder(music);
		// Create sets the volume to 0.5 and plays, pause pauses, resume plays again and dispose
		// stops.
		loop.verify(music).setVolume(0.5f);
		loop.verify(music).play();
		loop.verify(music).pause();
		loop.verify(music).play();
		loop.verify(music).stop();
	}

	@Test
	public void smallScreensLoadTheSmallSet() {
		// A 480x288 screen gives scale 4 and the small images: the back button is 4 px wide and a
		// player frame 64 px.
		start(480, 288);
		game.render();
		assertEquals(4, game.scale);
		assertEquals(4, MainScreen.BACK.getRegionWidth());
		assertEquals(64, GameScreen.PLAYER_1[3][2].getRegionWidth());
	}

	@Test
	public void stringWriterDrawsDigitsInColourAndRestoresTheTint() {
		List<Float> draws = new ArrayList<>();
		// The batch checks the tint is red at each draw and records the region's x and y, the draw
		// x and the width.
		SpriteBatch batch = new SpriteBatch() {
			@Override
			public void draw(TextureRegion region, float x, float y, float width, float height) {
				assertEquals(Color.RED, getColor());
				draws.add((float) region.getRegionX());
				draws.add((float) region.getRegionY());
				draws.add(x);
				draws.add(width);
			}
		};
		StringWriter.load();
		StringWriter.print(batch, "07", 10, 20, 64, Color.RED);
		// At height 64 each digit is drawn 50 wide: 0 from region (0, 64) at x 10, then 7 from
		// region (100, 0) at x 60, so "07" is 100 wide in all.
		assertEquals(List.of(0f, 64f, 10f, 50f, 100f, 0f, 60f, 50f), draws);
		assertEquals(Color.WHITE, batch.getColor());
		assertEquals(100f, StringWriter.getTextWidt("07", 64), 1e-4);
	}
}
