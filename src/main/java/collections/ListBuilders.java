package collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ListBuilders {
    private ListBuilders() {
    }

    /**
     * The array as a fixed-size list backed by it.
     */
    public static List asList(Object[] elements) {
        // Writes go through to the array; add and remove throw UnsupportedOperationException.
        return Arrays.asList(elements);
    }

    /**
     * A new growable list of the array's elements.
     */
    public static ArrayList toArrayList(Object[] elements) {
        // Copied, so later changes leave the array alone.
        return new ArrayList(Arrays.asList(elements));
    }
}
