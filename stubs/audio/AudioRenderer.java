// Stand-in for the media player engine's audio renderer (host: player engine).
package audio;

import renderer.EventDispatcher;

public final class AudioRenderer {
  public final EventDispatcher eventDispatcher;
  public boolean positionDiscontinuity;

  public AudioRenderer(EventDispatcher eventDispatcher) {
    this.eventDispatcher = eventDispatcher;
  }
}
