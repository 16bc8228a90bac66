// Stand-in for the media player engine's internal playback thread side (host: player engine).
package player;

public final class PlayerInternal {
}
