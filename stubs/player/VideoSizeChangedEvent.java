// Stand-in for the media player engine's video size change event (host: player engine).
package player;

import media.VideoSize;

public final class VideoSizeChangedEvent {
  public final VideoSize videoSize;

  public VideoSizeChangedEvent(VideoSize videoSize) {
    this.videoSize = videoSize;
  }
}
