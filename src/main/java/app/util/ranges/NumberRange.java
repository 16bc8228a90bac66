package app.util.ranges;

import java.util.Iterator;

/**
 * The ints from {@code first} to {@code last} by {@code step}. {@code last} is moved onto the last
 * value the steps reach.
 */
public final class NumberRange implements Iterable<Integer> {
    /**
     * first is already past last for a positive step, so this range has no values.
     */
    public static final NumberRange EMPTY = new NumberRange(1, 0, 1);

    public final int first;
    public final int last;
    public final int step;

    public NumberRange(int first, int last, int step) {
        this.first = first;
        this.step = step;
        if (step > 0 && first < last) {
            // For example, first 1, last 10 and step 4 give floorMod(9, 4) = 1, so last becomes 9
            // and the range is 1, 5, 9. The long arithmetic keeps last - first from overflowing.
            this.last = (int) (last - Math.floorMod((long) last - first, (long) step));
        } else if (step < 0 && first > last) {
            // For example, first 10, last 1 and step -4 give floorMod(9, 4) = 1, so last becomes 2
            // and the range is 10, 6, 2.
            this.last = (int) (last + Math.floorMod((long) first - last, (long) -step));
        } else {
            // With an empty range, or a step of 0, last is kept as given.
            this.last = last;
        }
    }

    @Override
    public Iterator<Integer> iterator() {
        return new NumberRangeIterator(first, last, step);
    }
}
