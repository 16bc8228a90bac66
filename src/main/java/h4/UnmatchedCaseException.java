package h4;

/**
 * Thrown when a value matches none of the cases a switch over a closed set of types expects.
 */
public class UnmatchedCaseException extends RuntimeException {
}
