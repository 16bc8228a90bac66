package changes;

/** How a contact changed between two snapshots. */
public enum ChangeType {
    /**
     * ordinal() follows this order, so reordering changes ordinals and comparisons.
     */
    ADDED,
    UPDATED,
    REMOVED
}
