/*
 * Runnable that holds one payload and performs the action picked by kind. The actions cover
 * counted release, pending task and player message delivery, channel replies, an audio position
 * check, closing a connection, codec flush counting, draining a serial executor, completing a
 * callback and prefetching fonts. Two constructors fix the kind to 7 or 15.
 */
package renderer;

import activity.ActivityController;
import activity.PendingTask;

import analytics.AnalyticsCollector;
import analytics.AnalyticsEvent;
import analytics.Errors;

import audio.AudioRenderer;
import audio.AudioTrackSink;

import channel.MethodResult;
import channel.StreamSink;

import client.ClientHandle;
import client.Connection;

import com.cloudwebrtc.webrtc.record.FrameCapturer;

import common.Diagnostics;

import concurrent.SerialExecutor;

import engine.EngineHolder;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import mediacodec.CodecCallback;

import player.PlaybackFailure;
import player.PlayerInternal;
import player.PlayerMessage;

import tasks.CompletionTag;
import tasks.ValueCallback;

public final class MessageRunnable implements Runnable {
  public final int kind;
  public final Object payload;

  /**
   * Kind 15: run completes the callback with null.
   */
  public MessageRunnable(ValueCallback callback, CompletionTag tag) {
    this.kind = 15;
    this.payload = callback;
  }

  /**
   * Kind 7: run delivers the message to its target.
   */
  public MessageRunnable(PlayerInternal internal, PlayerMessage message) {
    this.kind = 7;
    this.payload = message;
  }

  /**
   * kind picks the switch case; payload must match the type that case casts to.
   */
  public MessageRunnable(int kind, Object payload) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0: {
        CountedRelease counter = (CountedRelease) this.payload;
        // Each run drops one count. The resource is released when the count reaches exactly zero,
        // and a negative count is reported through Errors.fail. Example: a count of 2 needs two
        // runs, and the second one releases.
        int remaining = counter.pendingCount - 1;
        counter.pendingCount = remaining;
        if (remaining <= 0) {
          if (remaining >= 0) {
            counter.resource.release();
            return;
          } else {
            Errors.fail(String.valueOf(remaining));
            return;
          }
        }
        return;
      }
      case 1: {
        androidx.lifecycle.f0_2 owner = (androidx.lifecycle.f0_2) this.payload;
        androidx.lifecycle.u_2 registry = owner.f;
        if (owner.b == 0) {
          owner.c = true;
          registry.e(androidx.lifecycle.l_2.ON_PAUSE);
        }
        if (owner.a == 0 && owner.c) {
          registry.e(androidx.lifecycle.l_2.ON_STOP);
          owner.d = true;
        }
        return;
      }
      case 2: {
        PendingTask task = (PendingTask) this.payload;
        // The pending runnable runs at most once because it is cleared afterwards; if it throws,
        // the field stays set.
        Runnable runnable = task.pendingRunnable;
        if (runnable != null) {
          runnable.run();
          task.pendingRunnable = null;
          return;
        }
        return;
      }
      case 3:
        ActivityController.dispatchPending((ActivityController) this.payload);
        return;
      case 4:
        FrameCapturer.a((FrameCapturer) this.payload);
        return;
      case 5:
        ((MethodResult) this.payload).notImplemented();
        return;
      case 6:
        ((StreamSink) this.payload).endOfStream();
        return;
      case 7: {
        PlayerMessage message = (PlayerMessage) this.payload;
        try {
          // Waits for any thread holding the message's lock before delivery.
          synchronized (message) {
          }
          // A message canceled before delivery is skipped. A delivered message is marked processed
          // even if its target throws.
          if (message.isCanceled()) {
            return;
          }
          try {
            message.target.handleMessage(message.type, message.payload);
          } finally {
            message.markAsProcessed(true);
          }
        } catch (PlaybackFailure e) {
          Diagnostics.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
          Errors.throwUnchecked(e);
        }
        return;
      }
      case 8:
        ((io.flutter.plugin.platform.i_2) this.payload).c(false);
        return;
      case 9: {
        AnalyticsCollector analytics = (AnalyticsCollector) this.payload;
        // Event 1028 is sent before the listener set is released, so listeners still receive it.
        analytics.sendEvent(analytics.currentEventTime(), 1028, new AnalyticsEvent(20));
        analytics.listeners.release();
        return;
      }
      case 10: {
        AudioTrackSink sink = (AudioTrackSink) this.payload;
        // After at least 300000 of pending duration builds up, the renderer is flagged for a
        // position discontinuity and the pending amount resets to zero.
        if (sink.pendingDuration >= 300000L) {
          ((AudioRenderer) sink.callback.owner).positionDiscontinuity = true;
          sink.pendingDuration = 0L;
          return;
        }
        return;
      }
      case 11: {
        Connection connection = ((ClientHandle) this.payload).connection;
        // Close is skipped when the connection is not open.
        if (connection.isOpen()) {
          connection.close();
          return;
        }
        return;
      }
      case 12:
        ((OwnerCallback) this.payload).dispatch();
        return;
      case 13: {
        CodecCallback callback = (CodecCallback) this.payload;
        // The counter changes only under the lock and only before shutdown. Reaching zero
        // completes the flush, and going below zero stores an IllegalStateException instead.
        // Example: two queued flushes need two runs before onFlushCompleted.
        synchronized (callback.lock) {
          if (!callback.shutDown) {
            long remaining = callback.pendingFlushCount - 1;
            callback.pendingFlushCount = remaining;
            if (remaining <= 0) {
              if (remaining < 0) {
                IllegalStateException illegalStateException = new IllegalStateException();
                synchronized (callback.lock) {
                  callback.pendingException = illegalStateException;
                }
                return;
              }
              callback.onFlushCompleted();
              return;
            }
          }
          return;
        }
      }
      case 14: {
        // Runs one queued task, then reschedules itself while tasks remain.
        SerialExecutor serial = (SerialExecutor) this.payload;
        Executor executor = serial.executor;
        ConcurrentLinkedQueue queue = serial.queue;
        AtomicBoolean running = serial.running;
        // Only the run that switches running from false to true polls the queue; a run that finds
        // it already set returns at once.
        if (running.compareAndSet(false, true)) {
          try {
            Runnable next = (Runnable) queue.poll();
            if (next != null) {
              next.run();
            }
          } finally {
            // The flag is cleared before the queue check so the rescheduled run can claim it, and
            // a task that throws still clears it and reschedules.
            running.set(false);
            if (!queue.isEmpty()) {
              executor.execute(new MessageRunnable(14, serial));
            }
          }
        }
        return;
      }
      case 15:
        ((ValueCallback) this.payload).complete(null);
        return;
      // Any kind above 15, or below 0, treats the payload as an engine holder.
      default:
        ((EngineHolder) this.payload).engine.flutterJNI.prefetchDefaultFontManager();
        return;
    }
  }
}
