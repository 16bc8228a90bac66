package corners;

import android.graphics.Point;

/** A display's rounded corner: position (0 to 3), radius and center. */
public final class RoundedCornerInfo {
    public final int position;
    public final int radius;
    /**
     * The Point is kept as given, so the caller's later changes show here.
     */
    public final Point center;

    public RoundedCornerInfo(int position, int radius, Point center) {
        this.position = position;
        this.radius = radius;
        this.center = center;
    }
}
