/*
 * Checks the shared helpers under the GdxTest harness: frame stepping in Anim, how GameCamera2D
 * keeps its view inside the world through pan, fling and zoom, the angle and distance math in
 * Util, and where Util.loadSprites cuts frames from a sheet. Each test builds its own objects, so
 * nothing passes from one test to the next.
 */
package com.mireren.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.quatara.GdxTest;

import org.junit.jupiter.api.Test;

public class CommonTest extends GdxTest {

	@Test
	public void animStopsAtTheEndOrWraps() {
		TextureRegion a = new TextureRegion();
		TextureRegion b = new TextureRegion();
		// After 0.05 s in all the first frame shows and after 0.25 s the second; after 0.45 s the
		// non-looping lookup has run past both frames and yields null, while the looping lookup
		// has wrapped back to a.
		Anim anim = new Anim(100, a, b);
		anim.update(0.05f);
		assertSame(a, anim.getKeyFrame(false));
		anim.update(0.2f);
		assertSame(b, anim.getKeyFrame(false));
		anim.update(0.2f);
		assertNull(anim.getKeyFrame(false));
		assertSame(a, anim.getKeyFrame(true));
		anim.restart();
		assertSame(a, anim.getKeyFrame(false));
		assertSame(b, anim.getFrame(1));
	}

	@Test
	public void cameraStaysInsideTheWorld() {
		// A 1x1 view of a 4x4 world on the 800x480 screen, centred at (2, 2).
		GameCamera2D camera = new GameCamera2D(1, 1, 800, 480, 0, 4, 0, 4, 0.01f);
		// On the 800x480 screen the 1x1 view spans 800 px across and 480 px up, so -400 px moves
		// the centre 0.5 right and +240 px moves it 0.5 up, from (2, 2) to (2.5, 2.5).
		camera.pan(0, 0, -400, 240);
		assertEquals(2.5f, camera.camera.position.x, 1e-4);
		assertEquals(2.5f, camera.camera.position.y, 1e-4);
		// A pan of 2 units would carry the centre past the world's edge, and the centre is left at
		// 2.5 rather than moved.
		camera.pan(0, 0, -1600, 0);
		assertEquals(2.5f, camera.camera.position.x, 1e-4);
		camera.apply();
		// With the centre at (2.5, 2.5), screen x 0 is half a view left of it (2) and screen y 0,
		// the top row, is half a view above it (3).
		assertEquals(2f, camera.screenToWorldX(0), 1e-4);
		assertEquals(3f, camera.screenToWorldY(0), 1e-4);
		assertEquals(0, camera.worldToScreenX(2f));
		assertEquals(480, camera.worldToScreenY(3f));

		// After 10 s of ticks the fling has carried the centre to about 3.5, the furthest it can
		// go while a 1-unit view stays inside 0..4.
		camera.fling(-10, 0, 0);
		for (int i = 0; i < 100; i++) {
			camera.tick(0.1f);
		}
		assertEquals(3.5f, camera.camera.position.x, 0.05f);

		// A zoom of 5 would show more than the 4-unit world, so it is refused; zoom 3 is taken,
		// and the centre is pulled back from 3.5 to 2.5 to keep the wider view inside.
		camera.zoom(5);
		assertEquals(1f, camera.camera.zoom, 1e-4);
		camera.zoom(3);
		assertEquals(3f, camera.camera.zoom, 1e-4);
		assertEquals(2.5f, camera.camera.position.x, 1e-4);
		camera.zoom(100, 100);
		camera.zoom(100, 150);
		assertEquals(1.5f, camera.camera.zoom, 1e-4);
	}

	@Test
	public void directionDistanceAndRadians() {
		Vector2 vector = new Vector2();
		// Angles run anticlockwise from +x in degrees, so (1,1) to (3,3) gives 45 and the vector
		// is filled with the unit direction, 0.7071 on each axis; a null vector is accepted, and
		// straight down gives 270 rather than -90.
		assertEquals(45f, Util.calculateDirection(1, 1, 3, 3, vector), 0.1f);
		assertEquals(0.7071f, vector.x, 1e-4);
		assertEquals(180f, Util.calculateDirection(0, 0, -2, 0, null), 0.1f);
		assertEquals(270f, Util.calculateDirection(0, 0, 0, -2, null), 0.1f);
		assertEquals(5f, Util.distance(1, 1, 4, 5), 1e-4);
		assertEquals((float) Math.PI, Util.radian(180), 1e-4);
	}

	@Test
	public void spriteFramesWrapAtTheRowEnd() {
		// Frames are 50x64: frame 4 starts at x 200 on the first row, and frame 6 sits at x 50 on
		// the second row, so on this sheet a row holds five frames.
		TextureRegion[] frames = Util.loadSprites("numbers.png", 50, 64, 7, true);
		assertEquals(200, frames[4].getRegionX());
		assertEquals(50, frames[6].getRegionX());
		assertEquals(64, frames[6].getRegionY());
	}
}
