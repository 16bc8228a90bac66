package audio;

import android.os.Handler;

import com.google.android.gms.internal.auth.LazyValue;

import java.util.Map;

import channel.StreamSink;

/**
 * State of the address-book watch: where change reports run, the source of snapshots, the last
 * snapshot taken and the event sink that receives the reports (null while nobody listens).
 */
public final class DeviceWatcher {
    public final Handler mainHandler;
    /** Gives the snapshot.SnapshotSource. */
    public final LazyValue snapshotProvider;
    public Map lastSnapshot;
    public StreamSink eventSink;

    /**
     * Leaves lastSnapshot and eventSink null until a snapshot is taken or someone listens.
     */
    public DeviceWatcher(Handler mainHandler, LazyValue snapshotProvider) {
        this.mainHandler = mainHandler;
        this.snapshotProvider = snapshotProvider;
    }
}
