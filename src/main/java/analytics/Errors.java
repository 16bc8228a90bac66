package analytics;

public final class Errors {
    private Errors() {
    }

    /** Throws IllegalStateException with {@code message}. */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /** Throws {@code error} as it is, checked or not, without wrapping it. */
    public static void throwUnchecked(Throwable error) {
        Errors.<RuntimeException>sneakyThrow(error);
    }

    /**
     * T is erased at runtime, so the cast does nothing. The compiler treats a checked exception as
     * a RuntimeException, and it is thrown unchanged.
     */
    private static <T extends Throwable> void sneakyThrow(Throwable error) throws T {
        throw (T) error;
    }
}
