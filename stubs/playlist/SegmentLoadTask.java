// Stand-in for the media player engine's segment load task (host: player engine).
package playlist;

import renderer.OwnerCallback;

public final class SegmentLoadTask {
  public final OwnerCallback callback;

  public SegmentLoadTask(OwnerCallback callback) {
    this.callback = callback;
  }
}
