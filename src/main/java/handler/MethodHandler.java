package handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import channel.MethodResult;

import java.util.concurrent.ExecutorService;

import plugin.ExtraHolder;

import renderer.DispatchRunnable;

/**
 * Base of the plug-in's method handlers. Replies always reach the result on the main looper.
 */
public abstract class MethodHandler {
    public final Context context;
    public final ExecutorService executor;

    public MethodHandler(Context context, ExecutorService executor) {
        this.context = context;
        this.executor = executor;
    }

    public abstract void handle(ExtraHolder extraHolder, MethodResult result);

    /** Posts the reply to the main looper; DispatchRunnable kind 7 delivers it. */
    public final void success(MethodResult result, Object value) {
        // Posting keeps the reply on the main thread even when called from the executor.
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(7, result, value));
    }

    /** Replies result.error(code, message, details) on the main looper. */
    public final void error(String message, String code, Object details, MethodResult result) {
        // The argument order differs: callers pass the message first, result.error takes the code
        // first.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                result.error(code, message, details);
            }
        });
    }
}
