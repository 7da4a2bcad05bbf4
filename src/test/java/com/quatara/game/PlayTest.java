/*
 * Plays levels through the harness: starting from the main menu, dragging the two boxes with
 * touchDown and pan, dying on a bar, winning and the win dialog's buttons, the final screen after
 * level 50, how each item kind in levels 1 to 5 becomes a bar, lowering settings, and the low
 * frame rate prompt. The game's screen and player fields are read by reflection. Each mocked frame
 * lasts 0.1 s, so 10 frames are one second of game time.
 */
package com.quatara.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.quatara.FinalScreen;
import com.quatara.GdxTest;
import com.quatara.LevelChoiceScreen;
import com.quatara.Rectangle;
import com.quatara.Storage;
import com.quatara.Tutorial;

import org.junit.jupiter.api.Test;

public class PlayTest extends GdxTest {

	private GameScreen level() throws ReflectiveOperationException {
		return (GameScreen) screen();
	}

	private Player player() throws ReflectiveOperationException {
		return field(GameScreen.class, level(), "player");
	}

	/**
	 * One drag of the finger by a distance in world units, then a frame.
	 */
	private void drag(float dx, float dy) {
		// World units become screen pixels at 800 per unit, with y negated because screen y grows
		// downward, as in the tap helper.
		game.touchDown(400, 240, 0, 0);
		game.pan(400, 240, dx * 800, -dy * 800);
		game.render();
	}

	/**
	 * Drags box 1 onto box 2's start, where box 1's home stands.
	 */
	private void win() throws ReflectiveOperationException {
		Player player = player();
		Home home = field(Player.class, player, "home_1");
		// Dragging by the gap between box 1 and its home moves box 1 straight onto it.
		drag(home.x - player.box_1.x, home.y - player.box_1.y);
	}

	private void frames(int count) {
		for (int i = 0; i < count; i++) {
			game.render();
		}
	}

	@Test
	public void aNewPlayerGetsTheTutorialThenLevel1() throws ReflectiveOperationException {
		start(800, 480);
		// A new player passes two screens, each left with a centre tap, reaches the Tutorial, and
		// one more tap starts level 1.
		tap(0.315f, 0.285f);
		tap(0.5f, 0.3f);
		tap(0.5f, 0.3f);
		assertInstanceOf(Tutorial.class, screen());
		tap(0.5f, 0.3f);
		assertEquals(1, level().level);
	}

	@Test
	public void aPlayerWithStarsContinues() throws ReflectiveOperationException {
		start(800, 480);
		// With level 1 starred and level 2 open, the same button goes straight to level 2.
		game.storage.saveLevelStatus(1, Storage.STARS_1);
		game.storage.saveLevelStatus(2, Storage.UNLOCKED);
		tap(0.315f, 0.285f);
		assertEquals(2, level().level);
	}

	@Test
	public void anOpenLevelLoadsAndBackReturnsToItsSeries() throws ReflectiveOperationException {
		start(800, 480);
		game.storage.saveLevelStatus(12, Storage.UNLOCKED);
		tap(0.5f, 0.285f);
		tap(0.32f, 0.45f);
		assertEquals(12, level().level);
		game.back();
		// Back from level 12 returns to series 1, the series that holds it.
		assertEquals(1, ((LevelChoiceScreen) screen()).currentSeries);
	}

	@Test
	public void dragStartsTheTimerKeepsToTheWorldAndDiesOnABar() throws ReflectiveOperationException {
		start(800, 480);
		game.loadLevel(1);
		Timer timer = level().timer;
		Player player = player();
		// Seven seconds pass before any drag, yet the timer has not started and still shows three
		// stars.
		frames(70);
		assertEquals(3, timer.stars());
		// The boxes move in opposite directions: box 1 is stopped at (0.03, 0.03) and box 2 at
		// (0.97, 0.57), each 0.03 inside the 1 by 0.6 world.
		drag(-0.5f, -0.5f);
		assertTrue(timer.isStarted);
		assertEquals(0.03f, player.box_1.x, 1e-4);
		assertEquals(0.03f, player.box_1.y, 1e-4);
		assertEquals(0.97f, player.box_2.x, 1e-4);
		assertEquals(0.57f, player.box_2.y, 1e-4);
		frames(70);
		// Seven seconds after the drag started the timer, it shows two stars.
		assertEquals(2, timer.stars());
		// This carries box 1 from (0.03, 0.03) to (0.5, 0.42), onto level 1's bar: the timer
		// stops, the boxes go back to their starts, (0.1, 0.12) and x 0.9, and three stars show
		// again.
		drag(0.47f, 0.39f);
		assertFalse(timer.isStarted);
		assertEquals(0.1f, player.box_1.x, 1e-4);
		assertEquals(0.12f, player.box_1.y, 1e-4);
		assertEquals(0.9f, player.box_2.x, 1e-4);
		frames(30);
		assertEquals(3, timer.stars());
	}

	@Test
	public void aWinSavesTheStarsAndTheDialogButtonsWork() throws ReflectiveOperationException {
		start(800, 480);
		game.loadLevel(1);
		// The drag starts the timer, and 7 s later a win is worth two stars and opens level 2.
		drag(0.1f, 0);
		frames(70);
		win();
		game.render();
		assertEquals(Storage.STARS_2, game.storage.getLevelStatus(1));
		assertEquals(Storage.UNLOCKED, game.storage.getLevelStatus(2));
		// The dialog's buttons sit at y 0.155: 0.355 replays the level with the boxes back at
		// their starts, 0.5 opens the level menu on series 0 and 0.645 loads level 2.
		tap(0.355f, 0.155f);
		assertEquals(0.1f, player().box_1.x, 1e-4);
		frames(30);
		win();
		tap(0.5f, 0.155f);
		assertEquals(0, ((LevelChoiceScreen) screen()).currentSeries);
		game.loadLevel(1);
		win();
		tap(0.645f, 0.155f);
		assertEquals(2, level().level);
	}

	@Test
	public void winningLevel50ShowsTheFinalScreen() throws ReflectiveOperationException {
		start(800, 480);
		game.loadLevel(50);
		win();
		game.render();
		assertInstanceOf(FinalScreen.class, screen());
		// The final screen's two lower buttons reach rate and other apps; the rate star and the
		// three stars of the quick win on level 50 make 4.
		tap(0.15f, 0.15f);
		tap(0.85f, 0.15f);
		verify(activity).rate();
		verify(activity).otherapps();
		assertEquals(4, game.storage.sumStars());
		tap(0.5f, 0.3f);
		// A centre tap leaves for the level menu on series 4.
		assertEquals(4, ((LevelChoiceScreen) screen()).currentSeries);
	}

	@Test
	public void eachItemKindIsReadIntoItsBar() throws ReflectiveOperationException {
		start(800, 480);
		Rectangle[] bars = new Rectangle[6];
		// Each level's first bar is kept after the next level loads, and each is ticked 1.1 s.
		for (int n = 1; n <= 5; n++) {
			game.loadLevel(n);
			bars[n] = level().shapes.get(0);
			bars[n].tick(1.1f);
		}
		// Level 1's bar covers (0.58, 0.42) but not (0.5, 0.46); level 2's is on at 1.1 s and off
		// at 2.7 s; level 3's has reached x 0.5 at 2.1 s.
		assertTrue(bars[1].isWithinMyBounds(0.58f, 0.42f));
		assertFalse(bars[1].isWithinMyBounds(0.5f, 0.46f));
		assertTrue(bars[2].isWithinMyBounds(0.58f, 0.42f));
		bars[2].tick(1.6f);
		assertFalse(bars[2].isWithinMyBounds(0.58f, 0.42f));
		bars[3].tick(1f);
		assertEquals(0.5f, bars[3].x, 0.01f);
		// Level 4's bar swings at 0.1 from y 0.42: at 66 degrees after 1.1 s, then 0.1 s later
		// back at 60.
		assertEquals(0.42f + 0.1f * Math.sin(Math.toRadians(66)), bars[4].y, 1e-3);
		bars[4].tick(0.1f);
		assertEquals(0.42f + 0.1f * Math.sin(Math.toRadians(60)), bars[4].y, 1e-3);
		// Level 5's bar is turned, so it covers (0.52, 0.40) but not (0.545, 0.375).
		assertTrue(bars[5].isWithinMyBounds(0.52f, 0.40f));
		assertFalse(bars[5].isWithinMyBounds(0.545f, 0.375f));
	}

	@Test
	public void lowerSettingsDropsTheLightThenTheBackground() throws ReflectiveOperationException {
		start(800, 480);
		game.loadLevel(3);
		GameScreen first = level();
		// The first frame with lowerSettings turns the shader off and reloads level 3 on a new
		// GameScreen; the second turns the background off and saves that.
		game.lowerSettings = true;
		game.render();
		assertFalse(game.useShader);
		assertTrue(game.showBackground);
		assertNotSame(first, level());
		assertEquals(3, level().level);
		game.lowerSettings = true;
		game.render();
		assertFalse(game.showBackground || new Storage().getShowBackground());
	}

	@Test
	public void aLowFrameRateIsToldOnceUntilTheUserSaysNo() {
		start(800, 480);
		// At 10 frames a second with background and shader off, 6 s pass with no prompt; with the
		// background on, the prompt comes after more than 4 s and within 6 s, and once the user
		// declines it never comes again and the choice is saved.
		when(Gdx.graphics.getFramesPerSecond()).thenReturn(10);
		game.showBackground = false;
		game.useShader = false;
		game.loadLevel(1);
		frames(60);
		game.showBackground = true;
		game.loadLevel(1);
		frames(40);
		verify(activity, never()).lowFPS();
		frames(20);
		verify(activity).lowFPS();
		game.dontAskUser();
		game.loadLevel(1);
		frames(60);
		verify(activity, times(1)).lowFPS();
		assertFalse(new Storage().getAskUserFPS());
	}
}
