// Stand-in for the activity library's pending task holder (host: Google sign-in / activity library).
package activity;

public final class PendingTask {
    public Runnable pendingRunnable;
}
