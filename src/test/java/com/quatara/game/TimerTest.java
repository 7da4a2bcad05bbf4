/*
 * Checks that Timer's stars fall as time passes after start and come back on reset, and that Tail
 * keeps only its newest positions, handing them out oldest first.
 */
package com.quatara.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quatara.GdxTest;

import org.junit.jupiter.api.Test;

public class TimerTest extends GdxTest {

	@Test
	public void starsFollowTheTimeLeft() {
		GameScreen.TIMER_FILER = new TextureRegion(new Texture(new Pixmap(1, 1, Pixmap.Format.RGBA8888)));
		Timer timer = new Timer(10);
		// Before start, 5 s of ticks cost no stars.
		timer.tick(5);
		assertEquals(3, timer.stars());
		timer.start();
		// From Timer(10) in 1.5 s steps: 1.5 and 3 s give 3 stars, 4.5 and 6 s give 2, 7.5 and 9 s
		// give 1, and 10.5 s gives 0.
		int[] expected = {3, 3, 2, 2, 1, 1, 0};
		for (int stars : expected) {
			timer.tick(1.5f);
			assertEquals(stars, timer.stars());
		}
		timer.reset();
		assertEquals(3, timer.stars());
	}

	@Test
	public void tailKeepsTheNewestPositionsOldestFirst() {
		// With room for three, the fourth add drops the oldest, so iteration gives 2, 3 and 4,
		// then null.
		Tail tail = new Tail(3);
		for (int i = 1; i <= 4; i++) {
			tail.add(i, 0);
		}
		tail.beginIteration();
		assertEquals(2f, tail.next().x);
		assertEquals(3f, tail.next().x);
		assertEquals(4f, tail.next().x);
		assertNull(tail.next());
	}
}
