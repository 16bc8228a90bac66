// Stand-in for the media player engine's renderer event dispatcher (host: player engine).
package renderer;

import android.os.Handler;

import player.PlayerComponentListener;

public final class EventDispatcher {
  public Handler handler;
  public PlayerComponentListener listener;

  public EventDispatcher(Handler handler, PlayerComponentListener listener) {
    this.handler = handler;
    this.listener = listener;
  }
}
