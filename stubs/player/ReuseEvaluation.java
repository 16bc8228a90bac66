// Stand-in for the media player engine's decoder reuse evaluation (host: player engine).
package player;

public final class ReuseEvaluation {
}
