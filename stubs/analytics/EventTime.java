// Stand-in for the media player engine's analytics event time (host: player engine).
package analytics;

import source.MediaPeriodId;

public final class EventTime {
  public final MediaPeriodId periodId;

  public EventTime(MediaPeriodId periodId) {
    this.periodId = periodId;
  }
}
