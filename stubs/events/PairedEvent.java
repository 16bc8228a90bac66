// Stand-in for the media player engine's event carrying an event time and a value (host: player engine).
package events;

import analytics.EventTime;

public final class PairedEvent {
  public final EventTime eventTime;
  public final Object value;
  public final int kind;

  public PairedEvent(EventTime eventTime, Object value, int kind) {
    this.eventTime = eventTime;
    this.value = value;
    this.kind = kind;
  }
}
