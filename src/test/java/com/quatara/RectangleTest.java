/*
 * Exercises Rectangle's motion and hit test on their own, with no harness: a route that turns back
 * at its end, switching the bar off and on, a phase delay that holds both, a swing that turns back
 * past its largest angle, and a hit box that turns with the angle. An empty regions array is
 * enough, since only tick and the hit test are used.
 */
package com.quatara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.jupiter.api.Test;

public class RectangleTest {

	private static Rectangle bar(float angle) {
		return new Rectangle(new TextureRegion[12], 0, 0, angle);
	}

	@Test
	public void routeTurnsBackAtItsEnd() {
		Rectangle bar = bar(0);
		// At 1 unit a second, 0.6 s reaches 0.6; the next 0.6 s would reach 1.2 but stops at the
		// end, 1, and 0.5 s more brings the bar back to 0.5.
		bar.setRoute(1, 1, 0);
		bar.tick(0.6f);
		assertEquals(0.6f, bar.x, 1e-4);
		bar.tick(0.6f);
		assertEquals(1f, bar.x, 1e-4);
		bar.tick(0.5f);
		assertEquals(0.5f, bar.x, 1e-4);
	}

	@Test
	public void switchingTurnsTheBarOffAndOn() {
		Rectangle bar = bar(0);
		// The bar starts on, is off by 1.1 s and is on again by 3.2 s.
		bar.setSwitching(0, 1, 2);
		assertTrue(bar.isWithinMyBounds(0, 0));
		bar.tick(1.1f);
		assertFalse(bar.isWithinMyBounds(0, 0));
		bar.tick(2.1f);
		assertTrue(bar.isWithinMyBounds(0, 0));
	}

	@Test
	public void phaseDelayHoldsRouteAndSwitching() {
		Rectangle bar = bar(0);
		// Until the 1 s delay has passed the bar neither moves nor switches; the 0.1 s past the
		// delay in the 0.2 s tick does not move it, so 0.6 s more gives x 0.6.
		bar.setSwitching(1, 0.5f, 1);
		bar.setRoute(1, 1, 0);
		bar.tick(0.9f);
		assertEquals(0f, bar.x, 1e-4);
		assertTrue(bar.isWithinMyBounds(0, 0));
		bar.tick(0.2f);
		bar.tick(0.6f);
		assertEquals(0.6f, bar.x, 1e-4);
		assertFalse(bar.isWithinMyBounds(0.6f, 0));
	}

	@Test
	public void swingTurnsBackPastMaxAngle() {
		Rectangle bar = new Rectangle(new TextureRegion[12], 1, 0, 0);
		// At 90 degrees a second about (0, 0), 0.6 s turns the bar at distance 1 to 54 degrees, y
		// = sin 54; that is past 45, so the next tick swings it back down.
		bar.setRotation(0, 0, 90);
		bar.setRotationMaxAngle(45);
		bar.tick(0.6f);
		float top = bar.y;
		assertEquals(Math.sin(Math.toRadians(54)), top, 1e-4);
		bar.tick(0.1f);
		assertTrue(bar.y < top);
	}

	@Test
	public void hitTestFollowsTheTurn() {
		// At angle 0 the bar reaches 0.08 along x but not along y; at 90 the two swap.
		assertTrue(bar(0).isWithinMyBounds(0.08f, 0));
		assertFalse(bar(0).isWithinMyBounds(0, 0.08f));
		assertTrue(bar(90).isWithinMyBounds(0, 0.08f));
		assertFalse(bar(90).isWithinMyBounds(0.08f, 0));
	}
}
