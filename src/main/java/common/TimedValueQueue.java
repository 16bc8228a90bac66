package common;

import java.util.ArrayDeque;

/**
 * A first-in first-out queue of values, each added with a time.
 */
public final class TimedValueQueue {
    private final ArrayDeque entries = new ArrayDeque();

    public void add(long time, Object value) {
        // Wrapped in Entry so a null value can be queued; ArrayDeque refuses null elements.
        entries.addLast(new Entry(time, value));
    }

    /** Removes and returns the oldest value; null when the queue is empty. */
    public Object poll() {
        // A queued null value looks the same as an empty queue here.
        Entry entry = (Entry) entries.pollFirst();
        return entry == null ? null : entry.value;
    }

    public int size() {
        return entries.size();
    }

    public void clear() {
        entries.clear();
    }

    private static final class Entry {
        final long time;
        final Object value;

        Entry(long time, Object value) {
            this.time = time;
            this.value = value;
        }
    }
}
