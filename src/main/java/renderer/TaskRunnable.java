/*
 * Runnable that sends one analytics event through the player behind the dispatcher's listener,
 * with the event id and payload fixed by kind. Four constructors set kind to 0, 1, 2 or 5, and the
 * drmConfiguration form takes it from the caller. Kinds 1 and 2 stamp the event with the time of
 * the period tracker's reading period; the others use readingEventTime.
 */
package renderer;

import analytics.AnalyticsCollector;
import analytics.AnalyticsEvent;
import analytics.EventTime;

import media.TrackFormat;

import player.PlayerComponentListener;
import player.ReuseEvaluation;

public final class TaskRunnable implements Runnable {
  public final int kind;
  public final EventDispatcher target;

  public TaskRunnable(EventDispatcher target, String trackingId, long metadataUri, long dataSourceUrls) {
    this.kind = 0;
    this.target = target;
  }

  /**
   * Only this constructor takes kind from the caller, so it is the only way to reach case 3, case
   * 4 and the default case.
   */
  public TaskRunnable(EventDispatcher target, Object drmConfiguration, int kind) {
    this.kind = kind;
    this.target = target;
  }

  public TaskRunnable(EventDispatcher target, long itemId, int protocolMaxVersion) {
    this.kind = 2;
    this.target = target;
  }

  public TaskRunnable(EventDispatcher target, TrackFormat drm, ReuseEvaluation evaluation) {
    this.kind = 5;
    this.target = target;
  }

  public TaskRunnable(EventDispatcher target, int events, long feedbacks) {
    this.kind = 1;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0: {
        PlayerComponentListener listener = this.target.listener;
        AnalyticsCollector analytics = listener.player.analytics;
        analytics.sendEvent(analytics.readingEventTime(), 1016, new AnalyticsEvent(16));
        return;
      }
      case 1: {
        PlayerComponentListener listener = this.target.listener;
        AnalyticsCollector analytics = listener.player.analytics;
        // Unlike cases 0 and 3 to 5, the event time is built from the reading period held by the
        // period tracker.
        EventTime eventTime = analytics.eventTimeFor(analytics.periodTracker.readingPeriod);
        analytics.sendEvent(eventTime, 1018, new AnalyticsEvent(1));
        return;
      }
      case 2: {
        PlayerComponentListener listener = this.target.listener;
        AnalyticsCollector analytics = listener.player.analytics;
        EventTime eventTime = analytics.eventTimeFor(analytics.periodTracker.readingPeriod);
        analytics.sendEvent(eventTime, 1021, new AnalyticsEvent(6));
        return;
      }
      case 3: {
        PlayerComponentListener listener = this.target.listener;
        AnalyticsCollector analytics = listener.player.analytics;
        analytics.sendEvent(analytics.readingEventTime(), 1030, new VideoAnalyticsEvent(21));
        return;
      }
      case 4: {
        PlayerComponentListener listener = this.target.listener;
        AnalyticsCollector analytics = listener.player.analytics;
        analytics.sendEvent(analytics.readingEventTime(), 1015, new AnalyticsEvent(12));
        return;
      }
      case 5: {
        PlayerComponentListener listener = this.target.listener;
        AnalyticsCollector analytics = listener.player.analytics;
        analytics.sendEvent(analytics.readingEventTime(), 1017, new AnalyticsEvent(9));
        return;
      }
      // Any unmatched kind, including negative values, sends event 1019.
      default: {
        PlayerComponentListener listener = this.target.listener;
        AnalyticsCollector analytics = listener.player.analytics;
        analytics.sendEvent(analytics.readingEventTime(), 1019, new AnalyticsEvent(0));
        return;
      }
    }
  }
}
