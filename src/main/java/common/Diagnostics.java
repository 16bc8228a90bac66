package common;

import android.util.Log;

public final class Diagnostics {
    private Diagnostics() {
    }

    /** Throws IllegalArgumentException when {@code expression} is false. */
    public static void checkArgument(boolean expression) {
        // Thrown without a message; only the stack trace shows which check failed.
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** Throws IllegalStateException when {@code expression} is false. */
    public static void checkState(boolean expression) {
        // Thrown without a message, like checkArgument.
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** Logs {@code message} and {@code error} as an error under {@code tag}. */
    public static void logError(String tag, String message, Throwable error) {
        // Only logs; execution continues after it.
        Log.e(tag, message, error);
    }
}
