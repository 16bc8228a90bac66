package o3;

import java.util.Set;

import collection.EmptySet;

/** Property sets for contact reads. */
public final class QueryOptions {
    /** What ContactLoader reads with: no extra properties (no full-size photo, no debug data). */
    public static final Set DEFAULT = EmptySet.INSTANCE;

    /**
     * Holds constants only and is never instantiated.
     */
    private QueryOptions() {
    }
}
