/*
 * Immutable holder of four ints, version, flags, total and active, all fixed once by the
 * constructor.
 */
package stats;

public final class SampleStats {
    public final int version;
    public final int flags;
    public final int total;
    public final int active;

    public SampleStats(int version, int flags, int total, int active) {
        this.version = version;
        this.flags = flags;
        this.total = total;
        this.active = active;
    }
}
