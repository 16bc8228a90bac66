package collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import functions.Mapper;

/**
 * List helpers. Every result is a new collection; the inputs are not changed.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /**
     * The non-null elements, in order.
     */
    public static ArrayList filterNotNull(Iterable iterable) {
        ArrayList result = new ArrayList();
        for (Object element : iterable) {
            // Only nulls are dropped; duplicates stay.
            if (element != null) {
                result.add(element);
            }
        }
        return result;
    }

    /**
     * The distinct elements, in the order of their first occurrence.
     */
    public static Set toSet(Iterable iterable) {
        LinkedHashSet result = new LinkedHashSet();
        for (Object element : iterable) {
            // add ignores repeats, so a value keeps the position of its first occurrence.
            result.add(element);
        }
        return result;
    }

    /**
     * The list cut into lists of {@code size} elements; the last one may be shorter.
     */
    public static List chunked(List list, int size) {
        ArrayList chunks = new ArrayList();
        int count = list.size();
        // size must be above 0 for start to advance past count.
        for (int start = 0; start < count; start += size) {
            // The last slice is cut at count, e.g. 7 elements, size 3: [0,3), [3,6), [6,7).
            int end = Math.min(start + size, count);
            // Each slice is copied, so later changes to the input don't reach the chunks.
            chunks.add(new ArrayList(list.subList(start, end)));
        }
        return chunks;
    }

    public static Object firstOrNull(List list) {
        // Null both for an empty list and for a null first element.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The last element; an empty list throws NoSuchElementException.
     */
    public static Object last(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }

    /**
     * The elements as text, between {@code prefix} and {@code postfix}, joined by {@code separator};
     * each element goes through {@code transform} when one is given. {@code defaults} is a bit
     * mask of the arguments left out: 1 separator (", "), 2 prefix (""), 4 postfix (""),
     * 32 transform (none); 62 means only the separator was given.
     */
    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, Mapper transform, int defaults) {
        if ((defaults & 1) != 0) {
            separator = ", ";
        }
        if ((defaults & 2) != 0) {
            prefix = "";
        }
        if ((defaults & 4) != 0) {
            postfix = "";
        }
        if ((defaults & 32) != 0) {
            transform = null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        int count = 0;
        for (Object element : iterable) {
            // The separator goes before every element but the first; no elements gives just prefix
            // plus postfix.
            if (++count > 1) {
                builder.append(separator);
            }
            // Without transform, append(Object) writes String.valueOf, so a null element shows as
            // "null".
            builder.append(transform != null ? transform.map(element) : element);
        }
        builder.append(postfix);
        return builder.toString();
    }

    /**
     * A new list of the elements sorted by {@code comparator}; equal elements keep their order.
     */
    public static List sortedWith(Iterable iterable, Comparator comparator) {
        ArrayList result = toList(iterable);
        // Sorting the fresh copy leaves the input order untouched.
        Collections.sort(result, comparator);
        return result;
    }

    /**
     * A new list of the elements, in order.
     */
    public static ArrayList toList(Iterable iterable) {
        ArrayList result = new ArrayList();
        for (Object element : iterable) {
            result.add(element);
        }
        return result;
    }
}
