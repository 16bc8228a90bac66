/*
 * Keeps playback timing state: two timed value queues for periods and seek times, a ring of long
 * values, and a pending period. The constructor sets up an empty ring of 16 slots. reset empties
 * the ring and keeps only the newest seek time, re-added at time 0. If no period is pending, the
 * newest queued period becomes pending; if one is already pending, the period queue is cleared.
 */
package renderer;

import common.Diagnostics;
import common.LongQueue;
import common.TimedValueQueue;

import java.util.Objects;

import media.VideoSize;

public final class PlaybackTracker {
  public final OwnerCallback host;
  public final TrackerOptions options;
  public final TrackerState state;
  public final TimedValueQueue periods;
  public final TimedValueQueue seekTimes;
  public final LongQueue timeRing;
  public long lastSeekTimeUs;
  public VideoSize pendingPeriod;
  public long pendingSeekPosition;
  public VideoSize playbackInfo;

  public PlaybackTracker(OwnerCallback host, TrackerOptions options) {
    this.host = host;
    this.options = options;
    this.state = new TrackerState();
    this.periods = new TimedValueQueue();
    this.seekTimes = new TimedValueQueue();
    LongQueue ring = new LongQueue(0);
    // Capacity is rounded to a power of two so that the mask wraps indices.
    int capacity = 16;
    // 16 is already a power of two, so this branch is skipped, the mask is 15, and index & mask
    // wraps at 16.
    if (Integer.bitCount(16) != 1) {
      capacity = Integer.highestOneBit(15) << 1;
    }
    ring.head = 0;
    ring.size = 0;
    ring.values = new long[capacity];
    ring.mask = capacity - 1;
    this.timeRing = ring;
    this.playbackInfo = VideoSize.UNKNOWN;
    this.lastSeekTimeUs = -9223372036854775807L;
  }

  public final void reset() {
    this.timeRing.head = 0;
    this.timeRing.size = 0;
    this.lastSeekTimeUs = -9223372036854775807L;
    if (this.seekTimes.size() > 0) {
      Diagnostics.checkState(this.seekTimes.size() > 0);
      while (this.seekTimes.size() > 1) {
        this.seekTimes.poll();
      }
      Object last = this.seekTimes.poll();
      Objects.requireNonNull(last);
      this.seekTimes.add(0L, (Long) last);
    }
    if (this.pendingPeriod == null) {
      if (this.periods.size() > 0) {
        Diagnostics.checkState(this.periods.size() > 0);
        while (this.periods.size() > 1) {
          this.periods.poll();
        }
        Object last = this.periods.poll();
        Objects.requireNonNull(last);
        this.pendingPeriod = (VideoSize) last;
      }
      return;
    }
    this.periods.clear();
  }
}
