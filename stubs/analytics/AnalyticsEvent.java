// Stand-in for the media player engine's analytics event (host: player engine).
package analytics;

public final class AnalyticsEvent {
  public final int kind;

  public AnalyticsEvent(int kind) {
    this.kind = kind;
  }
}
