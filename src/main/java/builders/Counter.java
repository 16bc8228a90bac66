package builders;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Counts per key, kept in the order the keys were first put.
 */
public final class Counter {
    private final LinkedHashMap counts = new LinkedHashMap();

    public void put(Object key, int value) {
        // Replacing a count keeps the key at its first position in the order.
        counts.put(key, value);
    }

    public Object getOrDefault(Object key, Object defaultValue) {
        // Returns defaultValue only for keys never put.
        return counts.containsKey(key) ? counts.get(key) : defaultValue;
    }

    /** A copy of the counts, in insertion order. */
    public Map snapshot() {
        return new LinkedHashMap(counts);
    }
}
