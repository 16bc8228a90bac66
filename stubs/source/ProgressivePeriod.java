// Stand-in for the media player engine's progressive media period (host: player engine).
package source;

import extractor.SeekMap;

public final class ProgressivePeriod {
  public final Listener listener = new Listener();
  public SeekMap seekMap;
  public Object streamHeaders;
  public long durationUs;
  public boolean lengthKnown;
  public boolean isLive;
  public int dataType;
  public boolean prepared;
  /** How often maybeFinishPrepare() was called. */
  public int finishPrepareCount;

  public void maybeFinishPrepare() {
    finishPrepareCount++;
  }

  /** Told when a prepared period's source info is refreshed. */
  public static final class Listener {
    /** The last onSourceInfoRefreshed call's arguments, and how often it was called. */
    public int refreshCount;
    public long durationUs;
    public boolean seekable;
    public boolean live;

    public void onSourceInfoRefreshed(long durationUs, boolean seekable, boolean live) {
      refreshCount++;
      this.durationUs = durationUs;
      this.seekable = seekable;
      this.live = live;
    }
  }
}
