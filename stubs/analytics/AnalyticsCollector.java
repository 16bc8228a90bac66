// Stand-in for the media player engine's analytics collector (host: player engine).
package analytics;

import java.util.ArrayList;

import source.MediaPeriodId;

public final class AnalyticsCollector {
  public final PeriodTracker periodTracker = new PeriodTracker();
  public final ListenerSet listeners = new ListenerSet();
  /** What readingEventTime() and currentEventTime() return. */
  public EventTime readingTime;
  public EventTime currentTime;
  /** Each sendEvent call's event time, code and payload, by index. */
  public final ArrayList sentTimes = new ArrayList();
  public final ArrayList sentCodes = new ArrayList();
  public final ArrayList sentPayloads = new ArrayList();

  public EventTime readingEventTime() {
    return readingTime;
  }

  public EventTime currentEventTime() {
    return currentTime;
  }

  /** The event time for the given period. */
  public EventTime eventTimeFor(MediaPeriodId periodId) {
    return new EventTime(periodId);
  }

  public void sendEvent(EventTime eventTime, int code, Object payload) {
    sentTimes.add(eventTime);
    sentCodes.add(code);
    sentPayloads.add(payload);
  }

  /** Tracks the periods of the playing queue. */
  public static final class PeriodTracker {
    public MediaPeriodId readingPeriod;
  }

  /** The collector's listeners. */
  public static final class ListenerSet {
    /** How often release() was called. */
    public int releaseCount;

    public void release() {
      releaseCount++;
    }
  }
}
