// Stand-in for the media player engine's media period identifier (host: player engine).
package source;

import java.util.Objects;

public final class MediaPeriodId {
  public final Object periodUid;
  /** -1 for a content period, otherwise the ad group of an ad period. */
  public final int adGroupIndex;

  public MediaPeriodId(Object periodUid, int adGroupIndex) {
    this.periodUid = periodUid;
    this.adGroupIndex = adGroupIndex;
  }

  public boolean isAd() {
    return adGroupIndex != -1;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof MediaPeriodId)) {
      return false;
    }
    MediaPeriodId id = (MediaPeriodId) other;
    return Objects.equals(periodUid, id.periodUid) && adGroupIndex == id.adGroupIndex;
  }

  @Override
  public int hashCode() {
    return Objects.hash(periodUid, adGroupIndex);
  }
}
