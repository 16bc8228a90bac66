// Stand-in for the media player engine's playback info snapshot (host: player engine).
package player;

import media.Timeline;

import source.MediaPeriodId;

public final class PlaybackInfo {
  public final Timeline timeline;
  public final MediaPeriodId periodId;
  public final long requestedPositionUs;
  public final long discontinuityPositionUs;

  public PlaybackInfo(Timeline timeline, MediaPeriodId periodId, long requestedPositionUs, long discontinuityPositionUs) {
    this.timeline = timeline;
    this.periodId = periodId;
    this.requestedPositionUs = requestedPositionUs;
    this.discontinuityPositionUs = discontinuityPositionUs;
  }
}
