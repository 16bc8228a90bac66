/*
 * Provides one shared list of size 0 whose every get throws IndexOutOfBoundsException naming the
 * requested index.
 */
package collections;

import java.util.AbstractList;

/**
 * The shared immutable empty list.
 */
public final class EmptyList extends AbstractList {
    public static final EmptyList INSTANCE = new EmptyList();

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private EmptyList() {
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}
