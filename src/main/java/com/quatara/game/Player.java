/*
 * Pairs two mirrored player boxes with two home markers. setBox1 and setBox2 must both run before
 * tick, render, die or checkForWin, because those use the homes that only these setters create.
 */
package com.quatara.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Player {

  private final GameScreen screen;
  private Home home_1;
  private Home home_2;
  public PlayerBox box_1;
  public PlayerBox box_2;

  private float soundCounter;
  private boolean soundPlayed = true;

  public Player(GameScreen screen) {
    this.screen = screen;
    box_1 = new PlayerBox(screen, GameScreen.PLAYER_1, 0.8f, 0.3f);
    box_2 = new PlayerBox(screen, GameScreen.PLAYER_2, 0.1f, 0.3f);
  }

  public void setBox1(float x, float y) {
    box_1 = new PlayerBox(screen, GameScreen.PLAYER_1, x, y);
    // The home for the second box is placed at the first box's start, and the reverse in setBox2.
    // A win therefore needs each box on the other's start, and die sends each box back to its own
    // start.
    home_2 = new Home(GameScreen.RED_HOME, x, y);
  }

  public void setBox2(float x, float y) {
    box_2 = new PlayerBox(screen, GameScreen.PLAYER_2, x, y);
    home_1 = new Home(GameScreen.BLUE_HOME, x, y);
  }

  public boolean isColliding(GameSprite rect) {
    return box_1.isColliding(rect) || box_2.isColliding(rect);
  }

  public boolean checkForWin() {
    return home_1.isWithinMyBounds(box_1.x, box_1.y) && home_2.isWithinMyBounds(box_2.x, box_2.y);
  }

  public void tick(float dt) {
    if(!soundPlayed) {
      soundCounter -= dt;
      if(soundCounter < 0) {
        if(screen.game.getPlaySound()) {
          GameScreen.TELEPORT.play();
        }
        soundPlayed = true;
      }
    }

    home_1.tick(dt);
    home_2.tick(dt);
    box_1.tick(dt);
    box_2.tick(dt);
  }

  public void render(SpriteBatch batch) {
    home_1.render(batch);
    home_2.render(batch);
    box_1.render(batch);
    box_2.render(batch);
  }

  public void move(float dx, float dy) {
    // Input is mirrored: the first box inverts dy and the second inverts dx.
    box_1.move(dx, -dy);
    box_2.move(-dx, dy);
  }

  public void die() {
    box_1.die(home_2.x, home_2.y);
    box_2.die(home_1.x, home_1.y);

    // Delays the teleport sound by 0.2 s. tick counts it down.
    soundCounter = 0.2f;
    soundPlayed = false;
  }

}
