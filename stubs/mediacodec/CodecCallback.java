// Stand-in for the media player engine's asynchronous codec callback (host: player engine).
package mediacodec;

public final class CodecCallback {
  public final Object lock = new Object();
  public boolean shutDown;
  public long pendingFlushCount;
  public IllegalStateException pendingException;
  /** How often onFlushCompleted() was called. */
  public int flushCompletedCount;

  public void onFlushCompleted() {
    flushCompletedCount++;
  }
}
