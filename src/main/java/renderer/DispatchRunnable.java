/*
 * Runnable that performs one of many unrelated deferred actions, picked by kind, with payload and
 * extra cast to the types that case needs. Cases forward video size and decoder counters to player
 * analytics, hand values to results and sinks, and apply a playback info update to the player.
 * Others finish a progressive period's seek map setup, reload playlists, diff a device snapshot
 * against the previous one, end a view transition, and by default open a contact picker. If kind
 * and argument types do not match, run fails with ClassCastException.
 */
package renderer;

import activity.ResultCallback;
import activity.ResultContract;

import analytics.AnalyticsCollector;
import analytics.AnalyticsEvent;
import analytics.EventTime;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import audio.AudioEventTask;
import audio.AudioRenderer;
import audio.AudioSinkConfig;
import audio.DeviceWatcher;

import changes.ChangeEvent;
import changes.ChangeType;

import channel.MethodResult;
import channel.StreamSink;

import collections.ListBuilder;

import com.cloudwebrtc.webrtc.audio.AudioSwitchManager;
import com.cloudwebrtc.webrtc.utils.AnyThreadResult;
import com.cloudwebrtc.webrtc.utils.AnyThreadSink;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import common.Diagnostics;
import com.google.android.gms.internal.auth.ValueSource;

import contacts.ContactPicker;

import events.PairedEvent;

import extractor.SeekMap;
import extractor.Unseekable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import media.Timeline;
import media.VideoSize;

import player.DecoderStats;
import player.MediaSourceHolder;
import player.PlaybackInfo;
import player.PlaybackInfoUpdate;
import player.PlayerComponentListener;
import player.PlayerImpl;
import player.PlaylistTimeline;
import player.VideoSizeChangedEvent;

import playlist.PlaylistChunk;
import playlist.PlaylistTrackerCallback;
import playlist.SegmentLoadTask;

import snapshot.SnapshotSource;

import source.ProgressivePeriod;

import tracker.PlaylistBundle;

import upstream.ValueConsumer;

import watch.ChangeNotifier;

public final class DispatchRunnable implements Runnable {
  /**
   * Values 0 to 16 have their own cases, and any other value opens the contact picker.
   */
  public final int kind;
  /**
   * Payload and extra carry no type of their own; each case casts them, so they must match the
   * kind.
   */
  public final Object payload;
  public final Object extra;

  public DispatchRunnable(int kind, Object payload, Object extra) {
    this.kind = kind;
    this.payload = payload;
    this.extra = extra;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0: {
        EventDispatcher dispatcher = (EventDispatcher) this.payload;
        VideoSize videoSize = (VideoSize) this.extra;
        PlayerComponentListener listener = dispatcher.listener;
        listener.player.listeners.sendEvent(25, new VideoSizeChangedEvent(videoSize));
        return;
      }
      case 1: {
        EventDispatcher dispatcher = (EventDispatcher) this.payload;
        DecoderStats stats = (DecoderStats) this.extra;
        // Waits for any thread holding the counters' lock.
        synchronized (stats) {
        }
        PlayerComponentListener listener = dispatcher.listener;
        AnalyticsCollector analytics = listener.player.analytics;
        // The event time comes from the period tracker's reading period, and event 1020 pairs that
        // time with the decoder stats.
        EventTime eventTime = analytics.eventTimeFor(analytics.periodTracker.readingPeriod);
        analytics.sendEvent(eventTime, 1020, new PairedEvent(eventTime, stats, 12));
        return;
      }
      case 2: {
        SignInHubActivity signInHubActivity = (SignInHubActivity) this.payload;
        ResultContract contract = (ResultContract) this.extra;
        signInHubActivity.a.a(new ResultCallback(contract, signInHubActivity));
        return;
      }
      // Cases 3 to 7 hand the extra to a callback, result or sink on whichever thread runs this
      // task.
      case 3:
        AudioSwitchManager.a((AudioSwitchManager) this.payload, (Class) this.extra);
        return;
      case 4:
        AnyThreadResult.b((AnyThreadResult) this.payload, this.extra);
        return;
      case 5:
        AnyThreadSink.a((AnyThreadSink) this.payload, this.extra);
        return;
      case 6: {
        // The source's value is read when the task runs, not when it was created.
        ValueSource source = (ValueSource) this.payload;
        ((ValueConsumer) this.extra).accept(source.current());
        return;
      }
      case 7:
        ((MethodResult) this.payload).success(this.extra);
        return;
      case 8: {
        PlayerImpl player = (PlayerImpl) this.payload;
        PlaybackInfoUpdate update = (PlaybackInfoUpdate) this.extra;
        // Long.MIN_VALUE + 1 serves as the unset position, and it is passed on whenever no
        // discontinuity position is computed.
        long discontinuityPositionUs = -9223372036854775807L;
        boolean changed = false;
        // Each update acknowledges some pending operations, and it is applied only when the count
        // reaches zero. Example: with 3 pending, an update acknowledging 2 leaves 1, so only its
        // discontinuity data is kept.
        int remaining = player.pendingOperationAcks - update.operationAcks;
        player.pendingOperationAcks = remaining;
        // The reason is stored even for updates that are not applied, so a later applied update
        // reports it.
        if (update.hasDiscontinuity) {
          player.pendingDiscontinuityReason = update.discontinuityReason;
          player.pendingDiscontinuity = true;
        }
        if (remaining == 0) {
          Timeline timeline = update.playbackInfo.timeline;
          // Moving from a non-empty timeline to an empty one clears the masked window index and
          // position.
          if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
            player.maskingWindowIndex = -1;
            player.maskingWindowPositionMs = 0L;
          }
          if (!timeline.isEmpty()) {
            // The playlist's child timelines must match the media source holders one to one, and
            // each holder receives its child timeline by index.
            List list = Arrays.asList(((PlaylistTimeline) timeline).timelines);
            Diagnostics.checkArgument(list.size() == player.mediaSourceHolders.size());
            for (int index = 0; index < list.size(); index++) {
              ((MediaSourceHolder) player.mediaSourceHolders.get(index)).timeline = (Timeline) list.get(index);
            }
          }
          if (player.pendingDiscontinuity) {
            // A discontinuity counts only if the period changed or the requested position differs
            // from the current discontinuity position.
            if (!update.playbackInfo.periodId.equals(player.playbackInfo.periodId)
                || update.playbackInfo.requestedPositionUs != player.playbackInfo.discontinuityPositionUs) {
              changed = true;
            }
            if (changed) {
              // For an empty timeline or an ad period, the requested position is used as is;
              // otherwise the period's offset in its window is added. Example: 2,000,000 us
              // requested in a period starting 500,000 us into its window gives 2,500,000 us.
              if (timeline.isEmpty() || update.playbackInfo.periodId.isAd()) {
                discontinuityPositionUs = update.playbackInfo.requestedPositionUs;
              } else {
                PlaybackInfo info = update.playbackInfo;
                timeline.getPeriodByUid(info.periodId.periodUid, player.period);
                discontinuityPositionUs = info.requestedPositionUs + player.period.positionInWindowUs;
              }
              player.pendingDiscontinuity = false;
              player.updatePlaybackInfo(update.playbackInfo, 1, changed, player.pendingDiscontinuityReason, discontinuityPositionUs, -1, false);
              return;
            }
          }
          // Without a real change, the update is applied with no discontinuity and the unset
          // position, and the pending flag is still cleared.
          changed = false;
          player.pendingDiscontinuity = false;
          player.updatePlaybackInfo(update.playbackInfo, 1, changed, player.pendingDiscontinuityReason, discontinuityPositionUs, -1, false);
          return;
        }
        return;
      }
      case 9: {
        EventDispatcher dispatcher = (EventDispatcher) this.payload;
        // Waits for any thread holding the counters' lock.
        synchronized ((DecoderStats) this.extra) {
        }
        PlayerComponentListener listener = dispatcher.listener;
        AnalyticsCollector analytics = listener.player.analytics;
        EventTime eventTime = analytics.eventTimeFor(analytics.periodTracker.readingPeriod);
        analytics.sendEvent(eventTime, 1013, new AnalyticsEvent(7));
        return;
      }
      case 10: {
        OwnerCallback callback = (OwnerCallback) this.payload;
        AudioSinkConfig config = (AudioSinkConfig) this.extra;
        EventDispatcher dispatcher = ((AudioRenderer) callback.owner).eventDispatcher;
        Handler handler = dispatcher.handler;
        // With no handler, the audio event is dropped.
        if (handler != null) {
          handler.post(new AudioEventTask(dispatcher, config, 2));
          return;
        }
        return;
      }
      case 11: {
        SegmentLoadTask task = (SegmentLoadTask) this.payload;
        PlaylistChunk chunk = (PlaylistChunk) this.extra;
        OwnerCallback callback = task.callback;
        // The chunk's playlist URL is the key used to find the tracker's bundle, which is then
        // asked to load.
        Uri url = chunk.playlistUrl;
        ((PlaylistBundle) ((PlaylistTrackerCallback) callback.owner).tracker.playlistBundles.get(url)).loadPlaylist(true);
        return;
      }
      case 12: {
        PlaylistBundle bundle = (PlaylistBundle) this.payload;
        Uri uri = (Uri) this.extra;
        bundle.loadPending = false;
        bundle.loadPlaylistImmediately(uri);
        return;
      }
      case 13: {
        ProgressivePeriod period = (ProgressivePeriod) this.payload;
        SeekMap seekMap = (SeekMap) this.extra;
        // With stream headers present, an unseekable map with unset duration is stored. durationUs
        // and the seekability passed to the listener still come from the given seek map.
        period.seekMap = period.streamHeaders == null ? seekMap : new Unseekable(-9223372036854775807L);
        period.durationUs = seekMap.getDurationUs();
        boolean live = false;
        // A period is live only when its length is unknown and the seek map has no duration; live
        // periods get data type 7, others 1.
        if (!period.lengthKnown && seekMap.getDurationUs() == -9223372036854775807L) {
          live = true;
        }
        period.isLive = live;
        period.dataType = live ? 7 : 1;
        // A prepared period reports refreshed info to its listener, and an unprepared one tries to
        // finish preparing instead.
        if (period.prepared) {
          period.listener.onSourceInfoRefreshed(period.durationUs, seekMap.isSeekable(), period.isLive);
          return;
        } else {
          period.maybeFinishPrepare();
          return;
        }
      }
      case 14: {
        DeviceWatcher watcher = (DeviceWatcher) this.payload;
        Map map = (Map) this.extra;
        // The new snapshot maps keys to hashes, and the map in extra holds the previous snapshot
        // to compare against.
        SnapshotSource source = (SnapshotSource) watcher.snapshotProvider.get();
        ChangeNotifier notifier = new ChangeNotifier(2, watcher);
        Map<String, Integer> current = source.snapshot();
        ListBuilder changes = com.google.android.gms.internal.auth.o_2.k();
        for (Map.Entry<String, Integer> entry : current.entrySet()) {
          String key = entry.getKey();
          int hash = entry.getValue();
          // Keys new in the snapshot become ADDED, and keys whose previous value is null or
          // different become UPDATED. Example: previous {a=1, b=2} and current {a=1, b=3, c=4}
          // give UPDATED b and ADDED c.
          if (!map.containsKey(key)) {
            changes.add(new ChangeEvent(ChangeType.ADDED, key));
            continue;
          }
          Integer previous = (Integer) map.get(key);
          if (previous == null || previous != hash) {
            changes.add(new ChangeEvent(ChangeType.UPDATED, key));
          }
        }
        Iterable iterableKeySet = map.keySet();
        ArrayList removedKeys = new ArrayList();
        // Keys found only in the previous map become REMOVED events, listed after all ADDED and
        // UPDATED events.
        for (Object obj : iterableKeySet) {
          if (!current.containsKey((String) obj)) {
            removedKeys.add(obj);
          }
        }
        int size = removedKeys.size();
        int index = 0;
        while (index < size) {
          Object obj = removedKeys.get(index);
          index++;
          changes.add(new ChangeEvent(ChangeType.REMOVED, (String) obj));
        }
        ListBuilder built = com.google.android.gms.internal.auth.o_2.b(changes);
        // Notification happens only when something changed, but the new snapshot is stored either
        // way, so the next diff compares against it.
        if (!built.isEmpty()) {
          notifier.notifyChanges(built);
        }
        watcher.lastSnapshot = current;
        return;
      }
      case 15: {
        DeviceWatcher watcher = (DeviceWatcher) this.payload;
        String changes = (String) this.extra;
        StreamSink sink = watcher.eventSink;
        // The string is dropped when no event sink is attached.
        if (sink != null) {
          sink.success(changes);
          return;
        }
        return;
      }
      case 16: {
        ViewGroup viewGroup = (ViewGroup) this.payload;
        viewGroup.endViewTransition((View) this.extra);
        return;
      }
      default: {
        Activity activity = (Activity) this.payload;
        ContactPicker request = (ContactPicker) this.extra;
        // A PICK intent over the contacts directory type is started, and the request's code
        // identifies the result.
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("vnd.android.cursor.dir/contact");
        activity.startActivityForResult(intent, request.requestCode);
        return;
      }
    }
  }
}
