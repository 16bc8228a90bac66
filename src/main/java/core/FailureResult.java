package core;

/**
 * The failed side of a result: carries the throwable that ended the work.
 */
public final class FailureResult {
    /**
     * Held as given; nothing here throws it.
     */
    public final Throwable cause;

    public FailureResult(Throwable cause) {
        this.cause = cause;
    }
}
