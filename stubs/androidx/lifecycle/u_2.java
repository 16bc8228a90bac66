// Stand-in for androidx.lifecycle's lifecycle registry u_2 (host: androidx.lifecycle).
package androidx.lifecycle;

import java.util.ArrayList;

public final class u_2 {
    /** Each event passed to e(l_2), in order. */
    public final ArrayList events = new ArrayList();

    public void e(l_2 event) {
        events.add(event);
    }
}
