// Stand-in for the media player engine's playlist media source holder (host: player engine).
package player;

import media.Timeline;

public final class MediaSourceHolder {
  public Timeline timeline;
}
