// Stand-in for the media player engine's timeline (host: player engine).
package media;

import java.util.HashMap;

public class Timeline {
  /** Each period's position in its window in microseconds, by period uid. */
  public final HashMap periodPositionsUs = new HashMap();

  public boolean isEmpty() {
    return periodPositionsUs.isEmpty();
  }

  /** Fills period with the period of the given uid. */
  public void getPeriodByUid(Object uid, Period period) {
    period.positionInWindowUs = (Long) periodPositionsUs.get(uid);
  }

  /** A period of the timeline. */
  public static final class Period {
    public long positionInWindowUs;
  }
}
