// Stand-in for the media player engine's tracked playlist bundle (host: player engine).
package tracker;

import android.net.Uri;

import java.util.ArrayList;

public final class PlaylistBundle {
  public boolean loadPending;
  /** Each loadPlaylist call's argument. */
  public final ArrayList loadPlaylistCalls = new ArrayList();
  /** Each loadPlaylistImmediately call's URI. */
  public final ArrayList immediateLoads = new ArrayList();

  public void loadPlaylist(boolean flag) {
    loadPlaylistCalls.add(flag);
  }

  public void loadPlaylistImmediately(Uri uri) {
    immediateLoads.add(uri);
  }
}
