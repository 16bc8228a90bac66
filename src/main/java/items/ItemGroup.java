package items;

/** A chain of groups; add appends at the end of the chain. */
public final class ItemGroup {
    public ItemGroup next;

    /** Appends group after the last link of this chain; null is ignored. */
    public final void add(ItemGroup group) {
        if (group == null) {
            return;
        }
        // Walks to the tail, and any successors of group stay attached after it.
        ItemGroup last = this;
        while (last.next != null) {
            last = last.next;
        }
        last.next = group;
    }
}
