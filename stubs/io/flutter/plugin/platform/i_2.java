// Stand-in for the Flutter embedding's platform view helper i_2 (host: Flutter embedding).
package io.flutter.plugin.platform;

import java.util.ArrayList;

public final class i_2 {
    /** Each c(boolean) call's argument. */
    public final ArrayList cCalls = new ArrayList();

    public void c(boolean z) {
        cCalls.add(z);
    }
}
