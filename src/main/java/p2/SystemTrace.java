package p2;

import android.os.Trace;

/** Trace queries available from API 29. */
public final class SystemTrace {
    private SystemTrace() {
    }

    public static boolean isEnabled() {
        // Trace.isEnabled exists only from API 29, so callers check the level first.
        return Trace.isEnabled();
    }
}
