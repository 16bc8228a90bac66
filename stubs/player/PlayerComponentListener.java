// Stand-in for the media player engine's component listener of the player (host: player engine).
package player;

public final class PlayerComponentListener {
  public final PlayerImpl player;

  public PlayerComponentListener(PlayerImpl player) {
    this.player = player;
  }
}
