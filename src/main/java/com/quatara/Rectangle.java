/*
 * A bar-shaped sprite, 0.2 by 0.05 or half as long when small, that can blink on and off, slide
 * back and forth along a route, and orbit or swing about a centre point. Setters configure these
 * after construction. tick first waits out the phase delay, then moves along the route and
 * switches; after that it advances the animation and applies rotation. render draws the current
 * frame only while the bar is on. isWithinMyBounds tests a point in the bar's rotated frame
 * against a slightly shrunk box.
 */
package com.quatara;

import com.quatara.game.GameSprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.mireren.common.Anim;

import java.util.Random;

public class Rectangle extends GameSprite {
	public final static float HEIGHT	= 0.05f;
	public final static float WIDTH		= 0.2f;

	private static Random random = new Random();
	/**
	 * Gives a delay of 0.5 to 15.5 time units before the animation plays; each bar draws its own
	 * delay.
	 */
	private static float randAnimTime() {
		return random.nextFloat()*15f + 0.5f;
	}

	private float rotation_speed;
	private float rotation_center_x;
	private float rotation_center_y;

	/**
	 * Insets that shrink the hit box; for a full bar, H_BAND = 0.2*9/128 ≈ 0.0141 and V_BAND =
	 * 0.05*15/64 ≈ 0.0117.
	 */
	private final float V_BAND;
	private final float H_BAND;

	private float dx;
	private float dy;
	private float min_x;
	private float min_y;
	private float max_x;
	private float max_y;
	private boolean to_end	= true; // true if the block is moving towards the end point
	private boolean moving	= false;
	/**
	 * Delay before route movement and switching begin, counted down by waitForPhase.
	 */
	private float phase		= 0;
	private float         timeOn         = 0;
	private float         timeOff        = 0;
	private float	    timeCounter  = 0;
	private boolean       on;
	private final float	start_x;
	private final float	start_y;
	private       float angle;

	private float maxAngle;

	private Anim anim;

	private float animCounter;
	private float rotation;

	public Rectangle(final TextureRegion[] texture,final float x,final float y, final float angle,final boolean isSmall) {
		super(x, y, isSmall ? WIDTH/2 : WIDTH,HEIGHT);
		this.start_x = x;
		this.start_y = y;
		pivotX = width/ 2f;
		pivotY = HEIGHT / 2f;

		V_BAND = height * (15f / 64f);
		H_BAND = width * (9f / 128f);

		this.angle = angle;
		on = true;
		anim = new Anim(50,12,texture);
		animCounter = randAnimTime();
		maxAngle = 0;
	}

	public Rectangle(final TextureRegion[] texture,final float x,final float y, final float angle) {
		this(texture,x,y, angle,false);
	}

	/**
	 * Speed is in degrees per time unit, since tick turns it into radians with PI/180.
	 */
	public void setRotation(final float center_x,final float center_y,final float speed) {
		rotation_speed		= speed;
		rotation_center_x	= center_x;
		rotation_center_y	= center_y;
	}
	
	/**
	 * A nonzero maxAngle makes the rotation swing between +maxAngle and -maxAngle instead of
	 * turning without limit.
	 */
	public void setRotationMaxAngle(final float maxAngle) {
		this.maxAngle		= maxAngle;
	}


	/**
	 * With timeOn left at 0 the bar never blinks.
	 */
	public void setSwitching(final float phase,final float timeOn, final float timeOff) {
		this.phase      = phase;
		this.timeOn		= timeOn;
		this.timeOff	= timeOff;
	}


	public void setPhase(final float phase) {
		this.phase = phase;
	}

	/**
	 * Speed is set so that one trip takes the given time: from x 0 to 0.4 in time 2, dx is 0.2.
	 * The min and max values bound the route for tickRoute.
	 */
	public void setRoute(float time, float end_x, float end_y) {
		moving = true;
		dx		= (end_x - start_x)/time;
		dy		= (end_y - start_y)/time;
		min_x	= Math.min(start_x, end_x);
		max_x	= Math.max(start_x, end_x);
		min_y	= Math.min(start_y, end_y);
		max_y	= Math.max(start_y, end_y);
	}


	/**
	 * Reverses direction when the position leaves the route box. The switched flag stops a second
	 * flip when both axes pass their limit in the same tick, as at the end of a diagonal route.
	 */
	private void tickRoute(float dt) {
		if (to_end) {
			x += dx * dt;
			y += dy * dt;
		}
		else {
			x -= dx * dt;
			y -= dy * dt;
		}
		boolean switched = false;
		if (x < min_x) {
			x = min_x;
			to_end = !to_end;
			switched = true;
		}
		else if (x > max_x) {
			x = max_x;
			switched = true;
			to_end = !to_end;
		}
		if (y < min_y) {
			y = min_y;
			if (!switched)
				to_end = !to_end;
		}
		else if (y > max_y) {
			y = max_y;
			if (!switched)
				to_end = !to_end;
		}
	}

	/**
	 * Returns true and counts down while a phase delay remains.
	 */
	private boolean waitForPhase(final float dt) {
		if (phase <= 0) return false;
		phase -= dt;
		return true;
	}

	/**
	 * The counter resets to 0 on each change, so time over the limit is not carried into the next
	 * period.
	 */
	private void tickSwitch(final float dt) {
		if (timeOn == 0) return;
		timeCounter	+= dt;
		if (on) {
			if (timeCounter > timeOn) {
				timeCounter	= 0;
				on         = false;
			}
		}
		else {
			if (timeCounter > timeOff) {
				timeCounter	= 0;
				on         = true;
			}
		}
	}

	/**
	 * The animation advances only after the random delay runs out; render restarts it and draws a
	 * new delay when it returns no frame.
	 */
	private void tickAnim(final float dt) {
		animCounter -= dt;
		if (animCounter < 0) {
			anim.update(dt);
		}
	}

	@Override
	public void tick(final float dt) {
		if (!waitForPhase(dt)) {
			if (moving)
				tickRoute(dt);
			tickSwitch(dt);
		}
		tickAnim(dt);
		// d_angle is this tick's turn in radians, while rotation accumulates degrees for drawing
		// and swing limits. With maxAngle 30, passing 30 flips the speed and sets the limit to
		// -30.
		float d_angle = (float) (Math.PI*rotation_speed*dt/180);
		rotation += rotation_speed*dt;
		if (maxAngle != 0) {
			if (maxAngle > 0) {
				if (rotation > maxAngle) {
					rotation_speed = -rotation_speed;
					maxAngle = -maxAngle;
				}
			}
			else {
				if (rotation < maxAngle) {
					rotation_speed = -rotation_speed;
					maxAngle = -maxAngle;
				}
			}
		}
		// Turns the position about the rotation centre by d_angle; with speed 0, or with the
		// centre at the bar itself, the position does not change.
		float r_x = x - rotation_center_x;
		float r_y = y - rotation_center_y;
		double result_x = r_x * Math.cos(d_angle) - r_y * Math.sin(d_angle);
		double result_y = r_x * Math.sin(d_angle) + r_y * Math.cos(d_angle);
		x = (float)(rotation_center_x + result_x);
		y = (float)(rotation_center_y + result_y);
	}

	@Override
	public void render(final SpriteBatch batch) {
		if (on) {
			TextureRegion frame = anim.getKeyFrame(false);
			if (frame == null) {
				animCounter = randAnimTime();
				anim.restart();
				frame = anim.getKeyFrame(false);
			}
			render(batch,frame,angle + rotation);
		}
	}


	@Override
	public boolean isWithinMyBounds(final float wx,final float wy) {
		if (!on) return false;
		// Rotates the offset by minus the drawn angle into the bar's own axes; abs makes the sign
		// of the offset irrelevant. For a full bar the half-extents are about 0.086 by 0.0133.
		final float alfa = (float)-((angle + rotation)*Math.PI/180);
		final float r_x = x - wx;
		final float r_y = y - wy;
		float ox = (float)(r_x * Math.cos(alfa) - r_y * Math.sin(alfa));
		float oy = (float)(r_x * Math.sin(alfa) + r_y * Math.cos(alfa));
		return Math.abs(ox) < (width/2 - H_BAND) && Math.abs(oy) < (height/2 - V_BAND);
	}

}
