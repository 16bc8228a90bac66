package m6;

/**
 * A finished piece of work: its value, or a core.FailureResult when it failed.
 */
public final class Outcome {
    /**
     * Either the result or a core.FailureResult. Check which before using it.
     */
    public final Object value;

    public Outcome(Object value) {
        this.value = value;
    }
}
