// Stand-in for the media player engine's player (host: player engine).
package player;

import analytics.AnalyticsCollector;

import java.util.ArrayList;

import media.Timeline;

public final class PlayerImpl {
  public final AnalyticsCollector analytics = new AnalyticsCollector();
  public final ListenerSet listeners = new ListenerSet();
  public final ArrayList mediaSourceHolders = new ArrayList();
  public final Timeline.Period period = new Timeline.Period();
  public PlaybackInfo playbackInfo;
  public int pendingOperationAcks;
  public boolean pendingDiscontinuity;
  public int pendingDiscontinuityReason;
  public int maskingWindowIndex;
  public long maskingWindowPositionMs;
  /** Each updatePlaybackInfo call's seven arguments, in order, as an Object[]. */
  public final ArrayList updateCalls = new ArrayList();

  public void updatePlaybackInfo(PlaybackInfo playbackInfo, int changeReason, boolean discontinuity,
      int discontinuityReason, long discontinuityPositionUs, int index, boolean flag) {
    this.playbackInfo = playbackInfo;
    updateCalls.add(new Object[] {
        playbackInfo, changeReason, discontinuity, discontinuityReason, discontinuityPositionUs, index, flag});
  }

  /** The player's listeners. */
  public static final class ListenerSet {
    /** Each sendEvent call's code and payload, by index. */
    public final ArrayList sentCodes = new ArrayList();
    public final ArrayList sentPayloads = new ArrayList();

    public void sendEvent(int code, Object payload) {
      sentCodes.add(code);
      sentPayloads.add(payload);
    }
  }
}
