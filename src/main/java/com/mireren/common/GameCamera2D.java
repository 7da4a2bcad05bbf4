/*
 * Pans, zooms and flings an orthographic camera from libGDX gesture callbacks while keeping its
 * visible area inside fixed world limits. The pan, fling and zoom paths all test a proposed move
 * against the two overhang helpers, which measure how far the zoomed viewport would stick out past
 * the limits. Fling only stores a velocity, and tick must be called each frame to move the camera
 * and let that velocity decay. apply must be called after changes so the camera matrices reflect
 * them.
 */
package com.mireren.common;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class GameCamera2D implements GestureDetector.GestureListener {
	public final OrthographicCamera camera;

	private final int screenWidth;
	private final int screenHeight;
	private final float leftWorldLimit;
	private final float rightWorldLimit;
	private final float bottomWorldLimit;
	private final float topWorldLimit;

	private final float topFlingSpeed;

	float velX;
	float velY;
	boolean flinging = false;
  private float initialDistance = -1;
  private float lastCurrent = -1;

  public static float pixelToWorldSizeRatio;

	public GameCamera2D(final float viewportWidth, final float viewportHeight, final int screenWidth, final int screenHeight,
	                    final float leftWorldLimit, final float rightWorldLimit, final float bottomWorldLimit, final float topWorldLimit,
	                    final float topFlingSpeed) {
		// Starts the camera at the centre of the limits, for example limits 0..10 give x = 5.
		this(viewportWidth, viewportHeight, screenWidth, screenHeight,
		     leftWorldLimit, rightWorldLimit, bottomWorldLimit, topWorldLimit, (rightWorldLimit - leftWorldLimit) / 2 + leftWorldLimit,
		     (topWorldLimit - bottomWorldLimit) / 2 + bottomWorldLimit, topFlingSpeed);
	}

	public GameCamera2D(final float viewportWidth, final float viewportHeight, final int screenWidth, final int screenHeight,
	                    final float leftWorldLimit, final float rightWorldLimit, final float bottomWorldLimit, final float topWorldLimit,
	                    final float initialLocationX, final float initialLocationY, final float topFlingSpeed) {
		camera = new OrthographicCamera(viewportWidth, viewportHeight);
		camera.translate(initialLocationX, initialLocationY, 0);
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.leftWorldLimit = leftWorldLimit;
		this.rightWorldLimit = rightWorldLimit;
		this.bottomWorldLimit = bottomWorldLimit;
		this.topWorldLimit = topWorldLimit;
		this.topFlingSpeed = topFlingSpeed;
	}

	/**
	 * Returns a signed overhang: a positive value means the right edge would pass the right limit,
	 * a negative value means the left edge would fall short of the left limit, and 0 means the
	 * view fits. For example, position 9, viewport 4, zoom 1 and right limit 10 give 9 + 2 - 10 =
	 * 1.
	 */
	private float willOverhangHorizontally(final float shiftX) {
		final float newPosition = camera.position.x + shiftX;
		float overhangRight = newPosition + camera.viewportWidth * camera.zoom / 2 - rightWorldLimit;
		if(!(overhangRight > 0)) {
			final float overhangLeft = newPosition - camera.viewportWidth * camera.zoom / 2 - leftWorldLimit;
			if(overhangLeft < 0)
				overhangRight = overhangLeft;
			else
				overhangRight = 0;
		}
		return overhangRight;
	}

	private float willOverhangVertically(final float shiftY) {
		final float newPosition = camera.position.y + shiftY;
		float overhangTop = newPosition + camera.viewportHeight * camera.zoom / 2 - topWorldLimit;
		if(!(overhangTop > 0)) {
			final float overhangBottom = newPosition - camera.viewportHeight * camera.zoom / 2 - bottomWorldLimit;
			if(overhangBottom < 0)
				overhangTop = overhangBottom;
			else
				overhangTop = 0;
		}
		return overhangTop;
	}

	public void apply() {
		camera.update();
	}

	public void zoom(final float factor) {
		// Refuses a factor that would make the zoomed view wider or taller than the world, or push
		// the zoom below 0.1.
		if(camera.zoom * factor * camera.viewportWidth > rightWorldLimit - leftWorldLimit || camera.zoom * factor * camera.viewportHeight > topWorldLimit - bottomWorldLimit
		   || camera.zoom * factor < 0.1)
			return;
		camera.zoom *= factor;
		// Shifts the camera back by any overhang, because zooming out around the centre can push
		// an edge past a limit.
		camera.translate(-willOverhangHorizontally(0), -willOverhangVertically(0), 0);
	}

	public void setZoom(final float newZoom) {
		camera.zoom = newZoom;
		camera.translate(-willOverhangHorizontally(0), -willOverhangVertically(0), 0);
	}

	public int worldToScreenX(final float x) {
		final Vector3 projected = new Vector3(x, 0, 0);
		camera.project(projected);
		return (int)projected.x;
	}

	public int worldToScreenY(final float y) {
		final Vector3 projected = new Vector3(0, y, 0);
		camera.project(projected);
		return (int)projected.y;
	}

	public float screenToWorldX(final int x) {
		// Maps screen pixels linearly onto the zoomed view. Pixel 0 is the left edge and
		// screenWidth is the right edge.
		return camera.position.x - camera.viewportWidth / 2 * camera.zoom + (float)x / screenWidth * camera.viewportWidth * camera.zoom;
	}

	public float screenToWorldY(final int y) {
		// Screen y grows downward, so it is flipped with screenHeight - y before being mapped onto
		// world y, which grows upward.
		return camera.position.y - camera.viewportHeight / 2 * camera.zoom + (float)(screenHeight - y) / screenHeight * camera.viewportHeight * camera.zoom;
	}

	@Override
	public boolean touchDown(final float x, final float y, final int pointer, final int button) {
		flinging = false; // stopping fling
		return false;
	}

	@Override
	public boolean tap(final float x, final float y, final int count, final int button) {
		return false;
	}

	@Override
	public boolean longPress(final float x, final float y) {
		return false;
	}

	@Override
	public boolean fling(final float velocityX, final float velocityY, final int button) {
		final float flingSensitivity = 0.5f;
		flinging = true;
		// Multiplying by zoom makes a fling cover a similar amount of screen at any zoom level.
		velX = camera.zoom * velocityX * flingSensitivity;
		velY = camera.zoom * velocityY * flingSensitivity;
		return false;
	}

	@Override
	public boolean pan(final float x, final float y, final float deltaX, final float deltaY) {
		// Dragging right moves the view left, hence the minus. Screen deltaY already points down,
		// which matches moving the camera up.
		float shiftInWorldX = -deltaX / screenWidth * camera.viewportWidth * camera.zoom;
		float shiftInWorldY = deltaY / screenHeight * camera.viewportHeight * camera.zoom;
		// A shift that would overhang is dropped for that axis instead of being clamped to the
		// edge.
		if(willOverhangHorizontally(shiftInWorldX) != 0)
			shiftInWorldX = 0;
		if(willOverhangVertically(shiftInWorldY) != 0)
			shiftInWorldY = 0;
		camera.translate(shiftInWorldX, shiftInWorldY, 0);
		return true;
	}

  @Override
  public boolean zoom(float originalDistance, float currentDistance) {
    // A new originalDistance marks a new pinch, so the reference distance restarts and the first
    // call yields factor 1.
    if(initialDistance != originalDistance) {
      initialDistance = originalDistance;
      lastCurrent = currentDistance;
    }
    float factor = currentDistance / lastCurrent;
    // Passes 2 - factor, so spreading the fingers by 10% gives zoom(0.9), which shrinks the zoom
    // value and enlarges the view.
    zoom(1 - factor + 1);
    lastCurrent = currentDistance;
    return true;
  }

  @Override
  public boolean panStop(final float x, final float y, final int pointer, final int button) {
    return false;
  }

  @Override
  public boolean pinch(final Vector2 initialPointer1, final Vector2 initialPointer2, final Vector2 pointer1, final Vector2 pointer2) {
    return false;
  }

  @Override
  public void pinchStop() {
  }

  /**
   * Decays velocity by 4% per call regardless of timeDelta. An axis that would overhang is stopped
   * at once, and the fling ends when both axes are zero.
   */
  public void tick(float timeDelta) {
		if(flinging) {
			velX *= 0.96f;
			velY *= 0.96f;
			float shiftInWorldX = -topFlingSpeed * velX;
			float shiftInWorldY = topFlingSpeed * velY;
			if(willOverhangHorizontally(shiftInWorldX) != 0) {
				shiftInWorldX = 0;
				velX = 0;
			}
			if(willOverhangVertically(shiftInWorldY) != 0) {
				shiftInWorldY = 0;
				velY = 0;
			}
			camera.translate(shiftInWorldX, shiftInWorldY, 0);
			if(Math.abs(velX) < 0.001f)
				velX = 0;
			if(Math.abs(velY) < 0.001f)
				velY = 0;
			if(velX == 0 && velY == 0)
				flinging = false;
		}
	}
}
