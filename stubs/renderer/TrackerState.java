// Stand-in for the media player engine's playback tracker state (host: player engine).
package renderer;

public final class TrackerState {
}
