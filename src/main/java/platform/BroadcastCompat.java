package platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Receiver registration per API level. Receivers stay exported, as the plain registration below
 * API 26 registers them.
 */
public final class BroadcastCompat {
    private BroadcastCompat() {
    }

    public static void registerReceiverApi33(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 the export state is given as a flag. RECEIVER_EXPORTED matches the older
        // registrations.
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static void registerReceiverApi26(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // No permission, no scheduler (so the main thread) and flags 0. This overload exists from
        // API 26.
        context.registerReceiver(receiver, filter, null, null, 0);
    }
}
