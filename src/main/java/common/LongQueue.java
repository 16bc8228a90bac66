package common;

/**
 * A ring of long values: {@code values} has a power-of-two length, {@code mask} is that length
 * minus one, {@code head} is the index of the oldest value and {@code size} the count held.
 */
public final class LongQueue {
    public int head;
    public int size;
    public long[] values;
    public int mask;

    /** A ring of at least {@code capacity} slots (at least one, also for 0). */
    public LongQueue(int capacity) {
        int slots = 1;
        // 0, 1 and negative capacities all get one slot.
        if (capacity > 1) {
            // Rounds up to a power of two, e.g. 5 gives 8 and 8 stays 8, so index & mask wraps.
            slots = Integer.bitCount(capacity) == 1 ? capacity : Integer.highestOneBit(capacity - 1) << 1;
        }
        this.values = new long[slots];
        this.mask = slots - 1;
    }
}
