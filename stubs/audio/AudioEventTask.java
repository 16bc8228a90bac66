// Stand-in for the media player engine's audio event delivery task (host: player engine).
package audio;

import renderer.EventDispatcher;

public final class AudioEventTask implements Runnable {
  public final EventDispatcher dispatcher;
  public final Object value;
  public final int kind;
  /** How often run() was called. */
  public int runCount;

  public AudioEventTask(EventDispatcher dispatcher, Object value, int kind) {
    this.dispatcher = dispatcher;
    this.value = value;
    this.kind = kind;
  }

  @Override
  public void run() {
    runCount++;
  }
}
