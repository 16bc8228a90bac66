package u6;

import android.os.Build;

public final class PlatformInfo {
    /** The device's API level, boxed. */
    public static final Integer apiVersion = Build.VERSION.SDK_INT;

    private PlatformInfo() {
    }
}
