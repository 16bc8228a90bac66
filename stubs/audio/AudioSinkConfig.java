// Stand-in for the media player engine's audio sink configuration (host: player engine).
package audio;

public final class AudioSinkConfig {
}
