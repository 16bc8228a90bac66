package sampling;

/** Holds sample end times (elapsed realtime, ms). */
public final class SampleTracker {
    public final int[] samples;

    public SampleTracker(int[] samples) {
        this.samples = samples;
    }

    /** A sample is active while now is before its end time. */
    public final boolean isActive(int i, long now) {
        // The int end time widens to long. With end 5000, a now of 4999 is active and a now of
        // 5000 is not. i must be in range.
        return now < samples[i];
    }
}
