/*
 * Ring buffer of timestamped positions. add overwrites the oldest slot, and beginIteration
 * followed by repeated next calls walks every slot once, from oldest to newest, returning null
 * after a full lap. Slots never written keep time 0.
 */
package com.quatara.game;

public class Tail {

  private int current = 0;
  private final Pos[] positions;
  private final int size;
  private int iterpos;
  private boolean justStarted;
  
  public static class Pos {
    public long time;
    public float x;
    public float y;

    public Pos(long time, float x, float y) {
      this.time = time;
      this.x = x;
      this.y = y;
    }

    public Pos() {
      time = 0;
    }
  }

  public Tail(int size) {
    positions = new Pos[size];
    this.size = size;
    for(int i = 0; i < size; i++) {
      positions[i] = new Pos();
    }
  }

  public void add(float x, float y) {
    Pos pos = positions[current];
    pos.time = System.currentTimeMillis();
    pos.x = x;
    pos.y = y;
    // current always points at the oldest slot, which the next add will overwrite.
    current = (current + 1) % size;
  }

  public void beginIteration() {
    iterpos = current;
    justStarted = true;
  }

  public Pos next() {
    Pos prev;
    // justStarted lets the first call through even though iterpos equals current at the start. The
    // next match with current ends the lap.
    if(!justStarted && iterpos == current) {
      prev = null;
    } else {
      if(justStarted) {
        justStarted = false;
      }
      prev = positions[iterpos];
      iterpos = (iterpos + 1) % size;
    }
    return prev;
  }

}
