package platform;

import android.app.NotificationManager;
import android.content.Context;

/** Gives access to the context's notification manager. */
public final class NotificationAccess {
    public final NotificationManager manager;

    public NotificationAccess(Context context) {
        // getSystemService(Class) is available from API 23.
        this.manager = context.getSystemService(NotificationManager.class);
    }
}
