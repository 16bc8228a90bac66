package k6;

/**
 * A failure handed to a result callback.
 */
public class ResultError extends RuntimeException {
    public ResultError(String message) {
        // Only a message; no cause is attached.
        super(message);
    }
}
