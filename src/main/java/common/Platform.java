package common;

import android.os.Build;

public final class Platform {
    /** The device's API level. */
    public static final int apiLevel = Build.VERSION.SDK_INT;

    private Platform() {
    }
}
