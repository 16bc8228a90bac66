package checks;

import android.util.Log;

public final class Checks {
    private Checks() {
    }

    /** Null-safe equals: two nulls are equal. */
    public static boolean areEqual(Object first, Object second) {
        // A null first argument never calls equals.
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Reports a failed check by logging {@code message} as an error; the caller then gives up
     * (returns null or aborts) on its own.
     */
    public static void fail(String message) {
        // Only logs; it neither throws nor stops the caller.
        Log.e("Checks", message);
    }
}
