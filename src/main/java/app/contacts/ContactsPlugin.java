/*
 * Fills two registries on attach: handlers keyed by method name and an ordered list of
 * activity-result listeners, one per picker. Method calls are dispatched by name, and activity
 * results are offered to the listeners until one claims them. onAttachedToActivity must run before
 * onMethodCall, onListen or onCancel, since it sets the context, executor, main handler and
 * watcher they use; onListen must precede onCancel, which unregisters the observer onListen
 * registered.
 */
package app.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import audio.DeviceWatcher;

import channel.MethodResult;
import channel.StreamSink;

import com.google.android.gms.internal.auth.LazyValue;

import contacts.ContactPicker;

import handler.MethodHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import picker.ActivityPicker;
import picker.PickerResultListener;
import picker.RingtonePlayer;

import plugin.ActivityResultListener;
import plugin.ExtraHolder;

import renderer.DispatchRunnable;
import renderer.MessageRunnable;

import snapshot.SnapshotSource;

/**
 * The plug-in's start, added to the engine by its registrant: attached to the host activity it
 * creates the method handlers, routes the engine's method calls and activity results to them, and
 * while listened to reports address-book changes to the event sink.
 */
public final class ContactsPlugin implements ActivityResultListener {
    public final Map<String, MethodHandler> handlers = new HashMap<>();
    public final List<ActivityResultListener> resultListeners = new ArrayList<>();
    public Context context;
    public ExecutorService executor;
    public Handler mainHandler;
    public DeviceWatcher watcher;
    public ContentObserver observer;

    public void onAttachedToActivity(Activity activity) {
        context = activity.getApplicationContext();
        // One single-thread executor is shared by every handler, so their background tasks run one
        // at a time in submission order.
        executor = Executors.newSingleThreadExecutor();
        mainHandler = new Handler(Looper.getMainLooper());
        RingtonePlayer player = new RingtonePlayer(context, executor);
        handlers.put("playRingtone", player);
        // The stop handler is built with the play handler instance, tying the two methods to one
        // player.
        handlers.put("stopRingtone", new RingtonePlayer(context, executor, player));
        addPicker("pickRingtone", new ActivityPicker(context, executor, activity, 1, 0), 0);
        addPicker("pickContactId", new ActivityPicker(context, executor, activity, 2, 2), 2);
        addPicker("pickContact", new ContactPicker(context, executor, activity, 3, 3), 3);
        addPicker("pickContactForPhoto", new ContactPicker(context, executor, activity, 4, 1), 1);
        // The delegate builds a ContactLoader on the shared executor and main handler; the watcher
        // is given the LazyValue rather than a loader.
        LazyValue snapshots = new LazyValue();
        snapshots.delegate = () -> new ContactLoader(context, executor, mainHandler);
        watcher = new DeviceWatcher(mainHandler, snapshots);
    }

    /**
     * Each picker is both a method handler and, through a PickerResultListener with the given
     * kind, a receiver of activity results; the call order here fixes the order in which results
     * are offered.
     */
    private void addPicker(String method, MethodHandler picker, int kind) {
        handlers.put(method, picker);
        resultListeners.add(new PickerResultListener(picker, kind));
    }

    public void onMethodCall(String method, ExtraHolder call, MethodResult result) {
        MethodHandler handler = handlers.get(method);
        if (handler != null) {
            handler.handle(call, result);
        } else {
            // An unknown method name still gets a reply: a MessageRunnable holding the result is
            // posted to the main thread.
            mainHandler.post(new MessageRunnable(5, result));
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Listeners are tried in registration order and the first to return true stops the search;
        // false means no picker claimed the request.
        for (ActivityResultListener listener : resultListeners) {
            if (listener.onActivityResult(requestCode, resultCode, intent)) {
                return true;
            }
        }
        return false;
    }

    /** Takes the first snapshot; each change to the contacts provider then compares against the last one. */
    public void onListen(StreamSink sink) {
        watcher.eventSink = sink;
        // The baseline snapshot is taken on the calling thread before the observer exists, so the
        // first change compares against the state at listen time.
        watcher.lastSnapshot = ((SnapshotSource) watcher.snapshotProvider.get()).snapshot();
        observer = new ContentObserver(mainHandler) {
            @Override
            public void onChange(boolean selfChange) {
                // Runs on the main handler's thread and hands the watcher and its last snapshot to
                // a DispatchRunnable, run at once rather than posted.
                new DispatchRunnable(14, watcher, watcher.lastSnapshot).run();
            }
        };
        // true also reports changes to URIs below the contacts authority, not just the authority
        // URI itself.
        context.getContentResolver().registerContentObserver(ContactsContract.AUTHORITY_URI, true, observer);
    }

    public void onCancel() {
        context.getContentResolver().unregisterContentObserver(observer);
        // The sink is cleared after the observer is unregistered, so no further change reaches the
        // watcher.
        watcher.eventSink = null;
    }
}
