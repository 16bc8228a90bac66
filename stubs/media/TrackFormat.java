// Stand-in for the media player engine's track format (host: player engine).
package media;

public final class TrackFormat {
}
