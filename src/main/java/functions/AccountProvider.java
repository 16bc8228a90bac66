/*
 * Supplies an object on request through its single no-argument method.
 */
package functions;

public interface AccountProvider {
    Object get();
}
