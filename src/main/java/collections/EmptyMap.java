/*
 * Provides one shared map with no entries; AbstractMap derives every read from the EmptySet
 * returned as entry set.
 */
package collections;

import java.util.AbstractMap;
import java.util.Set;

import collection.EmptySet;

/**
 * The shared immutable empty map.
 */
public final class EmptyMap extends AbstractMap {
    public static final EmptyMap INSTANCE = new EmptyMap();

    private EmptyMap() {
    }

    @Override
    public Set entrySet() {
        return EmptySet.INSTANCE;
    }
}
