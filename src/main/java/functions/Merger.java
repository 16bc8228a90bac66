/*
 * Combines two values into one result through its single method.
 */
package functions;

public interface Merger {
    Object merge(Object first, Object second);
}
