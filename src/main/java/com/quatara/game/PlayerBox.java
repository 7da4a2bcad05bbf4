/*
 * Moves one player square through the level in half-box steps, stopping when it would enter a
 * shape. It records a fading trail and plays a death animation before the square reappears at its
 * home. render drives the end of a death: once the longer animation runs out, it clears the dying
 * state and resets the screen timer.
 */
package com.quatara.game;

import com.quatara.Rectangle;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.mireren.common.Anim;

import java.util.Random;

public class PlayerBox extends GameSprite {

  public static float WIDTH = 0.06f;
  public static float HEIGHT = WIDTH;
  private static final Random rand = new Random();
  
  private final GameScreen screen;
  /**
   * The collision half-extent is three quarters of the half size, for example 0.06 / 2 * 3 / 4 =
   * 0.0225.
   */
  private float W = WIDTH / 2 * 3 / 4;
  private float H = HEIGHT / 2 * 3 / 4;
  private boolean die = false;
  private float anim_x;
  private float anim_y;
  private final TextureRegion[][] texture;
  private final Tail tail;
  private final Anim anim1;
  private final Anim anim2;

  public PlayerBox(GameScreen screen, TextureRegion[][] texture, float x, float y) {
    super(x, y, WIDTH, HEIGHT);
    this.screen = screen;
    this.pivotX = WIDTH / 2;
    this.pivotY = HEIGHT / 2;
    this.texture = texture;
    this.tail = new Tail(100);

    final TextureRegion[][] t = texture;
    anim1 = new Anim(85, t[0][0], t[1][0], t[2][0], t[3][0], t[0][1], t[1][1], t[2][1], t[3][1], t[0][2], t[1][2], t[2][2], t[3][2]);
    anim2 = new Anim(85, t[0][0], t[1][0], t[2][0], t[3][0], t[0][1], t[1][1], t[2][1], t[3][1], t[0][2], t[1][2], t[2][2], t[3][2], t[3][2], t[2][2], t[1][2], t[0][2], t[3][1], t[2][1], t[1][1], t[0][1], t[3][0], t[2][0], t[1][0], t[0][0]);
  }

  public boolean isColliding(GameSprite r) {
    if(die)
      return false;
    // Samples eight points, the four corners and the four edge midpoints, against the shape's
    // bounds.
    return r.isWithinMyBounds(x - W, y - H) ||
           r.isWithinMyBounds(x + W, y - H) ||
           r.isWithinMyBounds(x - H, y + H) ||
           r.isWithinMyBounds(x + W, y + H) ||
           r.isWithinMyBounds(x, y - H) ||
           r.isWithinMyBounds(x, y + H) ||
           r.isWithinMyBounds(x - W, y) ||
           r.isWithinMyBounds(x + W, y);
  }

  public void move(float dx, float dy) {
    if(die)
      return;

    final float final_x = x + dx;
    final float final_y = y + dy;

    final float l = (float)Math.sqrt(dx * dx + dy * dy);
    final float step_x = dx / l * WIDTH / 2;
    final float step_y = dy / l * HEIGHT / 2;

    float border_x = Math.abs(dx);
    float border_y = Math.abs(dy);

    boolean doBreak = false;

    // advance in half-box steps and stop where an obstacle is hit
    MOVEMENT:
    while(border_x >= 0 && border_y >= 0) {
      for(Rectangle r : screen.shapes) {
        if(isColliding(r)) {
          doBreak = true;
          break MOVEMENT;
        }
      }
      border_x -= Math.abs(step_x);
      border_y -= Math.abs(step_y);
      x += step_x;
      y += step_y;
    }

    if(!doBreak) {
      // Without a hit, the exact target replaces the stepped position, which can overshoot by part
      // of a step.
      x = final_x;
      y = final_y;
    } else {
      // After a hit, the box stays at the last tested position, and clamping and trail recording
      // are skipped.
      return;
    }

    // Clamps the centre so the whole box stays inside the world.
    if(x < WIDTH / 2)
      x = WIDTH / 2;
    if(x > GameScreen.WORLD_WIDTH - WIDTH / 2)
      x = GameScreen.WORLD_WIDTH - WIDTH / 2;
    if(y < HEIGHT / 2)
      y = HEIGHT / 2;
    if(y > GameScreen.WORLD_HEIGHT - HEIGHT / 2)
      y = GameScreen.WORLD_HEIGHT - HEIGHT / 2;

    tail.add(x, y);
  }

  @Override
  public void tick(float dt) {
    // Animations advance only during a death.
    if(die) {
      anim1.update(dt);
      anim2.update(dt);
    }
  }

  private void renderTail(SpriteBatch batch){
    final int tail_fade_millis = 400;

    long curr = System.currentTimeMillis();
    int counter = 0;
    tail.beginIteration();
    while(true) {
      Tail.Pos pos = tail.next();
      if(pos == null)
        break;
      // Only points younger than 400 ms count, and every fourth of those is drawn. A 200 ms old
      // point gets alpha 0.3 - 0.1 = 0.2 and scale 1 - 200/700, about 0.71.
      if(curr - pos.time < tail_fade_millis) {
        if(counter % 4 == 0) {
          final float a = 0.3f;
          final float tf = 2000;
          float alfa = a - (curr - pos.time) / tf;
          float s = 1.0f - (curr - pos.time) / 700f;
          batch.setColor(1, 1, 1, alfa);
          render(batch, texture[0][0], pos.x, pos.y, s, rand.nextFloat() * 180);
        }
        counter++;
      }
    }
  }

  @Override
  public void render(SpriteBatch batch) {
    renderTail(batch);
    batch.setColor(1, 1, 1, 1);
    if(die) {
      // anim1 has 12 frames and is drawn at the death spot. anim2 replays them forward and then
      // reversed, 24 frames, at the home position once anim1 is spent.
      final TextureRegion frame1 = anim1.getKeyFrame(false);
      final TextureRegion frame2 = anim2.getKeyFrame(false);
      // The end of anim2 finishes the death: the box becomes active again and the screen timer
      // restarts from full.
      if(frame2 == null) {
        die = false;
        screen.timer.reset();
      } else if(frame1 != null) {
        render(batch, frame1, anim_x, anim_y, 1, 0);        
      } else {
        render(batch, frame2);
      }
    } else {
      render(batch, texture[0][0]);
    }
  }

  public void die(float home_x, float home_y) {
    // A second call while dying is ignored, so the saved death spot and the animations are not
    // restarted.
    if(!die) {
      anim1.restart();
      anim2.restart();
      die = true;
      anim_x = x;
      anim_y = y;
      x = home_x;
      y = home_y;
    }
  }

}
