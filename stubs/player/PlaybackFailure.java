// Stand-in for the media player engine's checked playback exception (host: player engine).
package player;

public final class PlaybackFailure extends Exception {
  public PlaybackFailure(String message) {
    super(message);
  }
}
