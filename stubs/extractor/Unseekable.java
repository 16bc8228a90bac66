// Stand-in for the media player engine's seek map of a stream that cannot seek (host: player engine).
package extractor;

public final class Unseekable extends SeekMap {
  public Unseekable(long durationUs) {
    super(durationUs, false);
  }
}
