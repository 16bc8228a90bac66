package collections;

import java.util.Iterator;
import java.util.LinkedHashMap;

import core.KeyValue;

/**
 * Map helpers: capacity for an expected size and insertion-ordered maps built from key-value pairs.
 */
public final class MapUtils {
    private MapUtils() {
    }

    /**
     * The hash map capacity that holds {@code expectedSize} entries without resizing.
     */
    public static int mapCapacity(int expectedSize) {
        // Small sizes get one spare slot, e.g. 0 gives 1 and 2 gives 3.
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        // From 2^30 on, the largest int is returned instead.
        if (expectedSize < (1 << 30)) {
            // Room for expectedSize at load factor 0.75, e.g. 12 gives 16 + 1 = 17.
            return (int) (expectedSize / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    /**
     * A new mutable map of the pairs, in the given order; a later pair with the same key wins.
     */
    public static LinkedHashMap mapOf(KeyValue... pairs) {
        // Sized for the pair count, so filling never resizes.
        LinkedHashMap map = new LinkedHashMap(mapCapacity(pairs.length));
        for (KeyValue pair : pairs) {
            map.put(pair.key, pair.value);
        }
        return map;
    }

    /**
     * A new mutable map of the pairs in iteration order; a later pair with the same key wins.
     */
    public static LinkedHashMap toMap(Iterable pairs) {
        LinkedHashMap map = new LinkedHashMap();
        Iterator iterator = pairs.iterator();
        while (iterator.hasNext()) {
            // Every element must be a KeyValue; anything else throws ClassCastException.
            KeyValue pair = (KeyValue) iterator.next();
            map.put(pair.key, pair.value);
        }
        return map;
    }
}
