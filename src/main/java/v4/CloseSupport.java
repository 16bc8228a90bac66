package v4;

public final class CloseSupport {
    private CloseSupport() {
    }

    /**
     * Closes {@code closeable} on the way out of a failed or finished block. A null closeable is
     * ignored. With no {@code cause} a close failure propagates (unchecked, as it is); with one, the
     * close failure is added to {@code cause} as suppressed, so {@code cause} stays the exception
     * that escapes.
     */
    public static void closeFinally(AutoCloseable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // Rethrows a checked close failure as it is, without wrapping, so callers see its
                // original type.
                CloseSupport.<RuntimeException>sneakyThrow(e);
            }
        } else {
            try {
                closeable.close();
            } catch (Throwable th) {
                // addSuppressed throws IllegalArgumentException when given its own receiver, hence
                // this check.
                if (th != cause) {
                    cause.addSuppressed(th);
                }
            }
        }
    }

    private static <T extends Throwable> void sneakyThrow(Throwable error) throws T {
        // The cast is erased, so the throwable leaves unchanged.
        throw (T) error;
    }
}
