/*
 * Tests the player-side kinds of TaskRunnable, DispatchRunnable and MessageRunnable against a
 * PlayerImpl whose analytics collector and listener set record every sent code, payload and event
 * time. The shared dispatcher has no handler and goes through a PlayerComponentListener over that
 * player, so its events are recorded at once. The one test that needs posting supplies its own
 * handler. Most tests run a runnable directly and read back the recorded lists or the target's
 * counters; update wraps the playback-info kind to pull out one recorded call.
 */
package renderer;

import static org.junit.Assert.*;

import analytics.AnalyticsCollector;
import analytics.AnalyticsEvent;
import analytics.EventTime;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import audio.AudioEventTask;
import audio.AudioRenderer;
import audio.AudioSinkConfig;
import audio.AudioTrackSink;
import concurrent.SerialExecutor;
import events.PairedEvent;
import extractor.SeekMap;
import extractor.Unseekable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import media.Timeline;
import media.TrackFormat;
import media.VideoSize;
import mediacodec.CodecCallback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import player.*;
import playlist.PlaylistChunk;
import playlist.PlaylistTrackerCallback;
import playlist.SegmentLoadTask;
import source.MediaPeriodId;
import source.ProgressivePeriod;
import tracker.PlaylistBundle;

@RunWith(RobolectricTestRunner.class)
public class PlayerDispatchTest {
  /**
   * One above Long.MIN_VALUE; the value these assertions expect for an unset time or duration.
   */
  private static final long UNSET = -9223372036854775807L;
  private final PlayerImpl player = new PlayerImpl();
  private final AnalyticsCollector analytics = player.analytics;
  private final EventDispatcher dispatcher = new EventDispatcher(null, new PlayerComponentListener(player));

  /**
   * Payloads are either video or general analytics events, and each carries its own kind; any
   * other payload type fails the cast.
   */
  private int kindAt(int i) {
    Object e = analytics.sentPayloads.get(i);
    return e instanceof VideoAnalyticsEvent ? ((VideoAnalyticsEvent) e).kind : ((AnalyticsEvent) e).kind;
  }

  @Test
  public void taskKindsSendTheirEventCodes() {
    // The index 1 and 2 tasks build their event time from the reading period, and every other task
    // reuses readingTime as it is.
    analytics.readingTime = new EventTime(null);
    MediaPeriodId reading = new MediaPeriodId("r", -1);
    analytics.periodTracker.readingPeriod = reading;
    // The constructor overload and the trailing number choose each task's kind, and the tasks run
    // in array order.
    Runnable[] tasks = {new TaskRunnable(dispatcher, "id", 1L, 2L), new TaskRunnable(dispatcher, 1, 2L),
        new TaskRunnable(dispatcher, 1L, 2), new TaskRunnable(dispatcher, null, 3), new TaskRunnable(dispatcher, null, 4),
        new TaskRunnable(dispatcher, new TrackFormat(), new ReuseEvaluation()), new TaskRunnable(dispatcher, null, 6)};
    for (Runnable task : tasks) {
      task.run();
    }
    // One analytics code is sent per task, in run order.
    assertEquals(Arrays.asList(1016, 1018, 1021, 1030, 1015, 1017, 1019), analytics.sentCodes);
    int[] kinds = {16, 1, 6, 21, 12, 9, 0};
    for (int i = 0; i < kinds.length; i++) {
      assertEquals(kinds[i], kindAt(i));
      EventTime time = (EventTime) analytics.sentTimes.get(i);
      if (i == 1 || i == 2) {
        assertEquals(reading, time.periodId);
      } else {
        assertSame(analytics.readingTime, time);
      }
    }
  }

  @Test
  public void dispatchSendsVideoSizeAndDecoderEvents() {
    VideoSize size = new VideoSize(640, 480);
    // Kind 0 sends code 25 to the player's listeners with the size as its payload.
    new DispatchRunnable(0, dispatcher, size).run();
    assertEquals(Arrays.asList(25), player.listeners.sentCodes);
    assertSame(size, ((VideoSizeChangedEvent) player.listeners.sentPayloads.get(0)).videoSize);

    MediaPeriodId reading = new MediaPeriodId("r", -1);
    analytics.periodTracker.readingPeriod = reading;
    DecoderStats stats = new DecoderStats();
    // With the same stats object, kind 1 sends 1020 as a paired event of kind 12 timed at the
    // reading period, and kind 9 sends 1013 with kind 7.
    new DispatchRunnable(1, dispatcher, stats).run();
    new DispatchRunnable(9, dispatcher, stats).run();
    assertEquals(Arrays.asList(1020, 1013), analytics.sentCodes);
    PairedEvent paired = (PairedEvent) analytics.sentPayloads.get(0);
    assertSame(stats, paired.value);
    assertEquals(12, paired.kind);
    assertEquals(reading, paired.eventTime.periodId);
    assertEquals(7, kindAt(1));
  }

  @Test
  public void audioConfigGoesThroughDispatcherHandlerAndPlaylistsReload() {
    List<Runnable> handled = new ArrayList<>();
    // Records each posted message's callback before running it, so the test can see what was
    // posted and when it ran.
    Handler handler = new Handler(Looper.getMainLooper()) {
      @Override
      public void dispatchMessage(Message msg) {
        handled.add(msg.getCallback());
        super.dispatchMessage(msg);
      }
    };
    EventDispatcher audio = new EventDispatcher(handler, null);
    AudioSinkConfig config = new AudioSinkConfig();
    new DispatchRunnable(10, new OwnerCallback(new AudioRenderer(audio)), config).run();
    // The renderer over the handler-less dispatcher posts nothing, so only the first renderer's
    // task appears.
    new DispatchRunnable(10, new OwnerCallback(new AudioRenderer(dispatcher)), config).run(); // no handler
    // Nothing has run before the looper is idled, which shows the config is posted rather than
    // delivered inline.
    assertTrue(handled.isEmpty());
    ShadowLooper.idleMainLooper();
    AudioEventTask task = (AudioEventTask) handled.get(0);
    assertEquals(1, handled.size());
    assertSame(audio, task.dispatcher);
    assertSame(config, task.value);
    assertEquals(2, task.kind);
    assertEquals(1, task.runCount);

    Uri url = Uri.parse("https://media.test/live.m3u8");
    PlaylistBundle bundle = new PlaylistBundle();
    PlaylistTrackerCallback trackerCallback = new PlaylistTrackerCallback();
    trackerCallback.tracker.playlistBundles.put(url, bundle);
    // Kind 11 on a segment load task asks the tracker's bundle for the chunk's URL to load its
    // playlist, passing true.
    new DispatchRunnable(11, new SegmentLoadTask(new OwnerCallback(trackerCallback)), new PlaylistChunk(url)).run();
    assertEquals(Arrays.asList(true), bundle.loadPlaylistCalls);
    bundle.loadPending = true;
    // Kind 12 clears the bundle's pending flag and loads the URL immediately.
    new DispatchRunnable(12, bundle, url).run();
    assertFalse(bundle.loadPending);
    assertEquals(Arrays.asList(url), bundle.immediateLoads);
  }

  @Test
  public void seekMapMarksLiveSeekableAndPreparedPeriods() {
    ProgressivePeriod live = new ProgressivePeriod();
    // A map with an unset duration that is not seekable marks the period live, sets data type 7
    // and finishes preparation once.
    SeekMap unknown = new SeekMap(UNSET, false);
    new DispatchRunnable(13, live, unknown).run();
    assertSame(unknown, live.seekMap);
    assertTrue(live.isLive);
    assertEquals(7, live.dataType);
    assertEquals(1, live.finishPrepareCount);

    ProgressivePeriod prepared = new ProgressivePeriod();
    prepared.lengthKnown = true;
    prepared.prepared = true;
    prepared.streamHeaders = new Object();
    // The period is already prepared with its length known, so the seekable 5 s map is replaced by
    // an Unseekable with an unset duration. Its duration is still recorded, the listener is
    // refreshed with 5 s, seekable and not live, and preparation is not finished again.
    new DispatchRunnable(13, prepared, new SeekMap(5_000_000L, true)).run();
    assertTrue(prepared.seekMap instanceof Unseekable);
    assertEquals(UNSET, prepared.seekMap.getDurationUs());
    assertEquals(5_000_000L, prepared.durationUs);
    assertFalse(prepared.isLive);
    assertEquals(1, prepared.dataType);
    assertEquals(0, prepared.finishPrepareCount);
    assertEquals(1, prepared.listener.refreshCount);
    assertEquals(5_000_000L, prepared.listener.durationUs);
    assertTrue(prepared.listener.seekable);
    assertFalse(prepared.listener.live);
  }

  /**
   * Runs kind 8 with the given info, ack count and discontinuity flag, and returns the arguments
   * of the update call it added, or null when the update was not applied.
   */
  private Object[] update(PlaybackInfo info, int acks, boolean discontinuity) {
    int calls = player.updateCalls.size();
    new DispatchRunnable(8, player, new PlaybackInfoUpdate(info, acks, discontinuity, 3)).run();
    return player.updateCalls.size() == calls ? null : (Object[]) player.updateCalls.get(calls);
  }

  @Test
  public void playbackInfoUpdateAppliesOnceAcknowledged() {
    Timeline child = new Timeline();
    PlaylistTimeline timeline = new PlaylistTimeline(new Timeline[] {child});
    timeline.periodPositionsUs.put("b", 500_000L);
    MediaSourceHolder holder = new MediaSourceHolder();
    player.mediaSourceHolders.add(holder);
    player.playbackInfo = new PlaybackInfo(timeline, new MediaPeriodId("a", -1), 0L, 0L);
    // With two acks pending, an update carrying one is held back, but its discontinuity is
    // remembered for later.
    player.pendingOperationAcks = 2;
    PlaybackInfo content = new PlaybackInfo(timeline, new MediaPeriodId("b", -1), 2_000_000L, 0L);
    assertNull(update(content, 1, true));
    assertTrue(player.pendingDiscontinuity);

    Object[] call = update(content, 1, false);
    // The second ack brings the count to zero, so the update is applied with the remembered
    // discontinuity; the position is 2_000_000 plus the 500_000 offset of period "b", giving
    // 2_500_000.
    assertEquals(Arrays.asList(content, 1, true, 3, 2_500_000L, -1, false), Arrays.asList(call));
    assertSame(content, player.playbackInfo);
    assertSame(child, holder.timeline);
    assertFalse(player.pendingDiscontinuity);

    PlaybackInfo ad = new PlaybackInfo(timeline, new MediaPeriodId("b", 0), 2_000_000L, 0L);
    // For an ad period the position is reported without the period offset: 2_000_000.
    assertEquals(2_000_000L, update(ad, 0, true)[4]);

    player.maskingWindowIndex = 4;
    player.maskingWindowPositionMs = 9L;
    // An empty timeline resets the masking index to -1 and the masking position to 0, and reports
    // an unset position.
    PlaybackInfo empty = new PlaybackInfo(new Timeline(), new MediaPeriodId("b", 0), 7L, 7L);
    call = update(empty, 0, false);
    assertEquals(-1, player.maskingWindowIndex);
    assertEquals(0L, player.maskingWindowPositionMs);
    assertEquals(false, call[2]);
    assertEquals(UNSET, call[4]);
    // Same period and position: the pending discontinuity is cleared without a report.
    call = update(empty, 0, true);
    assertEquals(false, call[2]);
    assertFalse(player.pendingDiscontinuity);

    player.mediaSourceHolders.add(new MediaSourceHolder());
    // Two source holders against a timeline with one child fail with IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> update(content, 0, false));
  }

  @Test
  public void messageRunnableCountsReleasesFlushesAndDiscontinuities() {
    // Starting from 2, the first run brings the count to 1 with no release, the second brings it
    // to 0 and releases, and a third goes to -1 and throws with "-1" and no further release.
    CountedRelease counted = new CountedRelease(2);
    new MessageRunnable(0, counted).run();
    assertEquals(0, counted.resource.releaseCount);
    new MessageRunnable(0, counted).run();
    assertEquals(1, counted.resource.releaseCount);
    IllegalStateException below = assertThrows(IllegalStateException.class, () -> new MessageRunnable(0, counted).run());
    assertEquals("-1", below.getMessage());
    assertEquals(1, counted.resource.releaseCount);

    CodecCallback codec = new CodecCallback();
    // Each run counts one flush down: 2 to 1 does nothing, 1 to 0 completes a flush, and 0 to -1
    // stores an exception instead. Once shut down, the count no longer changes.
    codec.pendingFlushCount = 2;
    new MessageRunnable(13, codec).run();
    assertEquals(0, codec.flushCompletedCount);
    new MessageRunnable(13, codec).run();
    assertEquals(1, codec.flushCompletedCount);
    new MessageRunnable(13, codec).run();
    assertEquals(-1L, codec.pendingFlushCount);
    assertNotNull(codec.pendingException);
    assertEquals(1, codec.flushCompletedCount);
    codec.shutDown = true;
    new MessageRunnable(13, codec).run();
    assertEquals(-1L, codec.pendingFlushCount);

    analytics.currentTime = new EventTime(null);
    // Kind 9 sends code 1028 with kind 20 at the collector's current time, and releases its
    // listeners once.
    new MessageRunnable(9, analytics).run();
    assertEquals(Arrays.asList(1028), analytics.sentCodes);
    assertEquals(20, kindAt(0));
    assertSame(analytics.currentTime, analytics.sentTimes.get(0));
    assertEquals(1, analytics.listeners.releaseCount);

    AudioRenderer renderer = new AudioRenderer(dispatcher);
    AudioTrackSink sink = new AudioTrackSink(new OwnerCallback(renderer));
    // Kind 10 leaves 299_999 without a discontinuity; 300_000 marks one on the renderer and resets
    // the pending duration to 0.
    sink.pendingDuration = 299_999L;
    new MessageRunnable(10, sink).run();
    assertFalse(renderer.positionDiscontinuity);
    sink.pendingDuration = 300_000L;
    new MessageRunnable(10, sink).run();
    assertTrue(renderer.positionDiscontinuity);
    assertEquals(0L, sink.pendingDuration);
  }

  @Test
  public void messageDeliveryMarksProcessedEvenWhenTargetThrows() {
    List<Object> delivered = new ArrayList<>();
    // The message reaches its target with its type and payload, and it is marked processed once.
    PlayerMessage message = new PlayerMessage((type, payload) -> delivered.add(type + ":" + payload), 4, "x");
    new MessageRunnable(new PlayerInternal(), message).run();
    assertEquals(Arrays.asList("4:x"), delivered);
    assertEquals(Arrays.asList(true), message.processedMarks);

    PlaybackFailure failure = new PlaybackFailure("boom");
    PlayerMessage failing = new PlayerMessage((type, payload) -> {
      throw failure;
    }, 1, null);
    // The target's exception propagates unchanged, yet the message is still marked processed.
    Throwable thrown = assertThrows(Throwable.class, () -> new MessageRunnable(new PlayerInternal(), failing).run());
    assertSame(failure, thrown);
    assertEquals(Arrays.asList(true), failing.processedMarks);

    PlayerMessage canceled = new PlayerMessage((type, payload) -> delivered.add(type + ":" + payload), 2, "y");
    canceled.cancel();
    // A canceled message is neither delivered nor marked.
    new MessageRunnable(new PlayerInternal(), canceled).run();
    assertEquals(Arrays.asList("4:x"), delivered);
    assertEquals(Arrays.asList(), canceled.processedMarks);
  }

  @Test
  public void serialDrainRunsOneTaskAndReschedulesWhileTasksRemain() {
    List<Runnable> scheduled = new ArrayList<>();
    List<String> ran = new ArrayList<>();
    // The executor hands its drain runnable to scheduled instead of running it.
    SerialExecutor serial = new SerialExecutor(scheduled::add);
    serial.queue.add((Runnable) () -> ran.add("a"));
    serial.queue.add((Runnable) () -> ran.add("b"));
    // Kind 14 runs one queued task, clears the running flag and, with a task still queued,
    // schedules another kind-14 drain.
    new MessageRunnable(14, serial).run();
    assertEquals(Arrays.asList("a"), ran);
    assertEquals(1, scheduled.size());
    assertEquals(14, ((MessageRunnable) scheduled.get(0)).kind);
    assertFalse(serial.running.get());
    scheduled.get(0).run();
    assertEquals(Arrays.asList("a", "b"), ran);
    // Running the scheduled drain empties the queue, so nothing new is scheduled and the size
    // stays 1.
    assertEquals(1, scheduled.size());

    serial.queue.add((Runnable) () -> ran.add("c"));
    serial.running.set(true);
    // While the running flag is set, the drain runs nothing.
    new MessageRunnable(14, serial).run();
    assertEquals(2, ran.size());
  }

  @Test
  public void trackerResetKeepsNewestEntriesAndDirectExecutorKinds() {
    PlaybackTracker tracker = new PlaybackTracker(new OwnerCallback(null), new TrackerOptions());
    VideoSize older = new VideoSize(1, 1);
    VideoSize newest = new VideoSize(2, 2);
    tracker.seekTimes.add(1L, 10L);
    tracker.seekTimes.add(2L, 20L);
    tracker.periods.add(1L, older);
    tracker.periods.add(2L, newest);
    tracker.timeRing.size = 3;
    tracker.lastSeekTimeUs = 5L;
    // Reset clears the ring and the last seek time, keeps only the newest seek time (20), and
    // moves the newest period into pendingPeriod.
    tracker.reset();
    assertEquals(0, tracker.timeRing.size);
    assertEquals(UNSET, tracker.lastSeekTimeUs);
    assertEquals(1, tracker.seekTimes.size());
    assertEquals(20L, tracker.seekTimes.poll());
    assertSame(newest, tracker.pendingPeriod);
    tracker.periods.add(3L, older);
    // A second reset empties periods, and pendingPeriod stays the newest period rather than
    // becoming the older entry.
    tracker.reset();
    assertEquals(0, tracker.periods.size());
    assertSame(newest, tracker.pendingPeriod);

    List<String> ran = new ArrayList<>();
    // Mode 0 drops the task, while mode 1 runs it inline.
    new DirectExecutor(0).execute(() -> ran.add("dropped"));
    new DirectExecutor(1).execute(() -> ran.add("run"));
    assertEquals(Arrays.asList("run"), ran);
  }
}
