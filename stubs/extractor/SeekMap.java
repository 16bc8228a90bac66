// Stand-in for the media player engine's seek map (host: player engine).
package extractor;

public class SeekMap {
  public final long durationUs;
  public final boolean seekable;

  public SeekMap(long durationUs, boolean seekable) {
    this.durationUs = durationUs;
    this.seekable = seekable;
  }

  public long getDurationUs() {
    return durationUs;
  }

  public boolean isSeekable() {
    return seekable;
  }
}
