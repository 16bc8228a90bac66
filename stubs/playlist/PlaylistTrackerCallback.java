// Stand-in for the media player engine's playlist tracker callback (host: player engine).
package playlist;

import java.util.HashMap;

public final class PlaylistTrackerCallback {
  public final Tracker tracker = new Tracker();

  /** The playlist tracker. */
  public static final class Tracker {
    /** Playlist bundles by playlist URL. */
    public final HashMap playlistBundles = new HashMap();
  }
}
