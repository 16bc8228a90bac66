// Stand-in for the activity library's controller of pending work (host: Google sign-in / activity library).
package activity;

public final class ActivityController {
    /** How often dispatchPending(controller) was called. */
    public int dispatchCount;

    public static void dispatchPending(ActivityController controller) {
        controller.dispatchCount++;
    }
}
