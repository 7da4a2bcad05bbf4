/*
 * Frame-by-frame sprite animation: callers feed elapsed seconds to update, which steps a frame
 * counter, and getKeyFrame maps that counter to a texture region, either wrapping around or
 * returning null once past the last frame.
 */
package com.mireren.common;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.List;

public class Anim {

  public float frameDuration; // sec
  private int frameNumber = 0;
  private float stateTime = 0;
  final TextureRegion[] keyFrames;
  private final int frames;

  public Anim(final float frameDuration, final int frames, final TextureRegion[] keyFrames) {
    // The duration is given in milliseconds and stored in seconds, so 85 becomes 0.085.
    this.frameDuration = frameDuration / 1000.f; // sec
    this.keyFrames = keyFrames;
    this.frames = frames;
  }

  public Anim(final float frameDuration,final  List<TextureRegion> keyFrames) {
    this.frameDuration = frameDuration / 1000.f; // sec
    this.keyFrames = new TextureRegion[keyFrames.size()];
    for(int i = 0, n = keyFrames.size(); i < n; i++)
      this.keyFrames[i] = keyFrames.get(i);
    frames = this.keyFrames.length;
  }

  public Anim(final float frameDuration, final TextureRegion... keyFrames) {
    this.frameDuration = frameDuration / 1000.f; // sec
    this.keyFrames = keyFrames;
    frames = keyFrames.length;
  }

  /**
   * Advances at most one frame per call, and the leftover time past the threshold is dropped
   * rather than carried over.
   */
  public void update(final float deltaTime) {
    stateTime += deltaTime;
    if(stateTime > frameDuration) {
      frameNumber++;
      stateTime = 0;
    }
  }

  /**
   * Without looping, the counter is left past the end and null is returned, for example for
   * counter 12 in a 12-frame animation. Callers can use that null to detect the end.
   */
  public TextureRegion getKeyFrame(final boolean loop) {
    if(loop)
      frameNumber %= frames;
    return (frameNumber >= frames) ? null : keyFrames[frameNumber];
  }

  public void restart(){
    frameNumber = 0;
  }

  public TextureRegion getFrame(final int i){
    return keyFrames[i];
  }
}
