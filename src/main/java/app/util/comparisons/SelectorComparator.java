package app.util.comparisons;

import java.util.Comparator;

import functions.Mapper;

/**
 * Orders by the first selector whose values differ; the selected values are Comparable and a null
 * comes before any value.
 */
public final class SelectorComparator implements Comparator {
    public final int kind;
    public final Mapper[] selectors;

    public SelectorComparator(int kind, Mapper[] selectors) {
        this.kind = kind;
        this.selectors = selectors;
    }

    @Override
    public int compare(Object a, Object b) {
        for (Mapper selector : selectors) {
            Object first = selector.map(a);
            Object second = selector.map(b);
            int result;
            // The identity check also makes two nulls equal.
            if (first == second) {
                result = 0;
            } else if (first == null) {
                result = -1;
            } else if (second == null) {
                result = 1;
            } else {
                // Both values must be mutually Comparable. Mixed types can throw
                // ClassCastException.
                result = ((Comparable) first).compareTo(second);
            }
            if (result != 0) {
                return result;
            }
        }
        // Items equal under every selector compare as 0. An empty selectors array makes all items
        // equal.
        return 0;
    }
}
