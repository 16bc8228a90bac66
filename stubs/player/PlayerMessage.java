// Stand-in for the media player engine's message to a player target (host: player engine).
package player;

import java.util.ArrayList;

public final class PlayerMessage {
  public final Target target;
  public final int type;
  public final Object payload;
  /** Each markAsProcessed call's argument. */
  public final ArrayList processedMarks = new ArrayList();
  private boolean canceled;

  public PlayerMessage(Target target, int type, Object payload) {
    this.target = target;
    this.type = type;
    this.payload = payload;
  }

  public void markAsProcessed(boolean processed) {
    processedMarks.add(processed);
  }

  /** The engine's cancel: the message is not to be delivered. */
  public synchronized void cancel() {
    canceled = true;
  }

  public synchronized boolean isCanceled() {
    return canceled;
  }

  /** Receives a message's type and payload. */
  public interface Target {
    void handleMessage(int type, Object payload) throws PlaybackFailure;
  }
}
