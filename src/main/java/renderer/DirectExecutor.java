/*
 * Executor whose behavior depends on kind: any kind other than 0 runs each task synchronously on
 * the thread that calls execute, with no queue.
 */
package renderer;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
  public final int kind;

  public DirectExecutor(int kind) {
    this.kind = kind;
  }

  private final void discard(Runnable r) {
  }

  @Override
  public final void execute(Runnable r) {
    switch (this.kind) {
      case 0:
        // Kind 0 drops every task.
        return;
      default:
    }
    r.run();
  }
}
