package contacts;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import channel.MethodResult;

import collection.EmptySet;
import collections.ListUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;

import handler.MethodHandler;

import plugin.ExtraHolder;

import renderer.DispatchRunnable;

/**
 * Opens the system contact picker (DispatchRunnable's default case) from the host activity. Kind 1
 * keeps the "photo" bytes to write into the picked contact; any other kind keeps the requested
 * "properties" as a Set for reading it.
 */
public final class ContactPicker extends MethodHandler {
    public final Activity activity;
    public final int kind;
    public int requestCode;
    public MethodResult pendingResult;
    public Object pendingData;

    public ContactPicker(Context context, ExecutorService executor, Activity activity, int requestCode, int kind) {
        super(context, executor);
        this.activity = activity;
        this.requestCode = requestCode;
        this.kind = kind;
        // Before any call, kind 1 holds no photo and other kinds an empty property set.
        this.pendingData = kind == 1 ? null : EmptySet.INSTANCE;
    }

    @Override
    public final void handle(ExtraHolder extraHolder, MethodResult result) {
        // Kept for the reply; a second call before the picker returns replaces it.
        this.pendingResult = result;
        if (kind == 1) {
            // A missing photo leaves null; a value that isn't a byte array throws
            // ClassCastException.
            this.pendingData = (byte[]) extraHolder.argument("photo");
        } else {
            List properties = (List) extraHolder.argument("properties");
            // Missing properties become the empty set; repeated names collapse.
            this.pendingData = properties != null ? ListUtils.toSet(properties) : EmptySet.INSTANCE;
        }
        // Posted so the picker opens from the main looper; kind -1 takes DispatchRunnable's
        // default case.
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(-1, activity, this));
    }
}
