package j6;

/**
 * A failure with an error code, reported to the caller as (code, message).
 */
public class PlatformError extends RuntimeException {
    public final String code;

    public PlatformError(String code, String message) {
        // The message goes to getMessage(); code is kept apart for the reply.
        super(message);
        this.code = code;
    }
}
