/*
 * Reads the picked ringtone URI extra through the typed getParcelableExtra overload of API 33; a
 * missing extra gives null.
 */
package compat;

import android.content.Intent;
import android.net.Uri;

/** Typed extra reads (API 33+). */
public final class ParcelableExtras {
    private ParcelableExtras() {
    }

    public static Uri getPickedUri(Intent intent) {
        return intent.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI", Uri.class);
    }
}
