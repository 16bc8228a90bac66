// Stand-in for the media player engine's loaded playlist chunk (host: player engine).
package playlist;

import android.net.Uri;

public final class PlaylistChunk {
  public final Uri playlistUrl;

  public PlaylistChunk(Uri playlistUrl) {
    this.playlistUrl = playlistUrl;
  }
}
