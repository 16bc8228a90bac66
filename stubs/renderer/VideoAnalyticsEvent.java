// Stand-in for the media player engine's video analytics event (host: player engine).
package renderer;

public final class VideoAnalyticsEvent {
  public final int kind;

  public VideoAnalyticsEvent(int kind) {
    this.kind = kind;
  }
}
