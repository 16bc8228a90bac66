// Stand-in for the media player engine's decoder counters (host: player engine).
package player;

public final class DecoderStats {
}
