// Stand-in for the media player engine's playback info update (host: player engine).
package player;

public final class PlaybackInfoUpdate {
  public final PlaybackInfo playbackInfo;
  public final int operationAcks;
  public final boolean hasDiscontinuity;
  public final int discontinuityReason;

  public PlaybackInfoUpdate(PlaybackInfo playbackInfo, int operationAcks, boolean hasDiscontinuity, int discontinuityReason) {
    this.playbackInfo = playbackInfo;
    this.operationAcks = operationAcks;
    this.hasDiscontinuity = hasDiscontinuity;
    this.discontinuityReason = discontinuityReason;
  }
}
