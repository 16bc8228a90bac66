package watch;

import java.util.List;

import audio.DeviceWatcher;
import renderer.DispatchRunnable;

/** Sends a list of contact changes to the watcher's event sink, on its main handler. */
public final class ChangeNotifier {
    public final int kind;
    public final DeviceWatcher watcher;

    public ChangeNotifier(int kind, DeviceWatcher watcher) {
        this.kind = kind;
        this.watcher = watcher;
    }

    public void notifyChanges(List changes) {
        // The list goes as its toString text, for example "[ChangeEvent(type=ADDED,
        // contactId=1)]", posted to the main handler.
        watcher.mainHandler.post(new DispatchRunnable(15, watcher, String.valueOf(changes)));
    }
}
