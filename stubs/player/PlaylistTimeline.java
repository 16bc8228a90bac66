// Stand-in for the media player engine's playlist timeline made of child timelines (host: player engine).
package player;

import media.Timeline;

public final class PlaylistTimeline extends Timeline {
  public final Timeline[] timelines;

  public PlaylistTimeline(Timeline[] timelines) {
    this.timelines = timelines;
  }
}
