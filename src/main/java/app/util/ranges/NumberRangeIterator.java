package app.util.ranges;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Steps through a NumberRange. The fields are public so a caller may step it by hand: read
 * {@code next}; if it equals {@code last}, clear {@code hasNext}, else add {@code step} to it.
 */
public final class NumberRangeIterator implements Iterator<Integer> {
    /**
     * The last value; next() hands it out once more and then clears hasNext.
     */
    public final int last;
    public final int step;
    public boolean hasNext;
    public int next;

    public NumberRangeIterator(int first, int last, int step) {
        this.last = last;
        this.step = step;
        // Empty when the step points away from last, e.g. first 5, last 3, step 1.
        this.hasNext = step > 0 ? first <= last : first >= last;
        // An empty iterator parks next on last, so the first next() call throws.
        this.next = this.hasNext ? first : last;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public Integer next() {
        int value = next;
        if (value == last) {
            // Reaching last a second time means the range is used up.
            if (!hasNext) {
                throw new NoSuchElementException();
            }
            hasNext = false;
        } else {
            next = value + step;
        }
        return value;
    }
}
