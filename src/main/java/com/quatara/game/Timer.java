/*
 * Countdown timer that runs only while started and draws a shrinking bar. Its remaining share of
 * the total is turned into a 0 to 3 star rating.
 */
package com.quatara.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Timer {

  private float time;
  private float totalTime;
  private TextureRegion filer;
  public boolean isStarted = false;

  public Timer(final float time) {
    this.time = time;
    this.totalTime = time;
    this.filer = new TextureRegion(GameScreen.TIMER_FILER);
  }

  public void tick(final float dt) {
    if(isStarted)
      time -= dt;
  }

  public void render(final SpriteBatch batch) {
    // The bar width drops from 0.2 to 0 as time runs out and stays anchored to the right at x = 1.
    final float dx = Math.max(0, 0.2f * time / totalTime);
    filer.setRegion(1f - time / totalTime, 0, 1, 1);
    batch.draw(filer, 1f - dx, 0.55f, dx, 0.05f);
    batch.draw(GameScreen.TIMER, 0.8f, 0.55f, 0.2f, 0.05f);
  }

  public void start() {
    isStarted = true;
  }

  public void pause() {
    isStarted = false;
  }

  public void reset() {
    isStarted = false;
    time = totalTime;
  }

  public boolean isTimeOut() {
    // Time out is reported only once the time is strictly below zero.
    return time < 0;
  }

  public int stars() {
    final float r = time / totalTime;
    // For example, half the time left (r = 0.5) gives 2 stars, and r = 0.7 gives 3.
    return r > 0.6f ? 3 : ( r > 0.35 ? 2 : (r > 0 ? 1 : 0));
  }

}
