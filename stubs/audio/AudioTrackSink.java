// Stand-in for the media player engine's audio track sink (host: player engine).
package audio;

import renderer.OwnerCallback;

public final class AudioTrackSink {
  public final OwnerCallback callback;
  public long pendingDuration;

  public AudioTrackSink(OwnerCallback callback) {
    this.callback = callback;
  }
}
