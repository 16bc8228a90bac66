// Stand-in for the media player engine's reference-counted release (host: player engine).
package renderer;

public final class CountedRelease {
  public int pendingCount;
  public final Resource resource = new Resource();

  public CountedRelease(int pendingCount) {
    this.pendingCount = pendingCount;
  }

  /** The resource released when the count reaches zero. */
  public static final class Resource {
    /** How often release() was called. */
    public int releaseCount;

    public void release() {
      releaseCount++;
    }
  }
}
