// Stand-in for the media player engine's playback tracker options (host: player engine).
package renderer;

public final class TrackerOptions {
}
