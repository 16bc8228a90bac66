/*
 * Tests the host-side kinds of DispatchRunnable and MessageRunnable, which choose an action from
 * an int kind and apply it to a target object, plus an argument for DispatchRunnable. Each test
 * builds a target, runs the runnable on the test thread and checks what the target recorded. Reply
 * feeds both result and stream callbacks into the shared calls list, so the relative order of
 * deliveries across several kinds can be checked at once.
 */
package renderer;

import static org.junit.Assert.*;

import activity.ActivityController;
import activity.PendingTask;
import activity.ResultCallback;
import activity.ResultContract;
import android.view.View;
import android.widget.FrameLayout;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.l_2;
import channel.MethodResult;
import channel.StreamSink;
import client.ClientHandle;
import client.Connection;
import com.cloudwebrtc.webrtc.audio.AudioSwitchManager;
import com.cloudwebrtc.webrtc.record.FrameCapturer;
import com.cloudwebrtc.webrtc.utils.AnyThreadResult;
import com.cloudwebrtc.webrtc.utils.AnyThreadSink;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.internal.auth.ValueSource;
import engine.EngineHolder;
import io.flutter.plugin.platform.i_2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tasks.CompletionTag;
import upstream.ValueConsumer;

@RunWith(RobolectricTestRunner.class)
public class HostDispatchTest {
  private final List<Object> calls = new ArrayList<>();
  private final Reply reply = new Reply();

  /**
   * Implements both callback interfaces so that one object can serve as a method result and as an
   * event sink; error records a fixed marker and drops its arguments.
   */
  private final class Reply implements MethodResult, StreamSink {
    @Override public void success(Object value) { calls.add("success:" + value); }
    @Override public void error(String code, String message, Object details) { calls.add("error"); }
    @Override public void notImplemented() { calls.add("notImplemented"); }
    @Override public void endOfStream() { calls.add("endOfStream"); }
  }

  @Test
  public void dispatchRunnableDeliversToHosts() {
    SignInHubActivity hub = new SignInHubActivity();
    ResultContract contract = new ResultContract();
    // Kind 2 registers a ResultCallback with the hub that holds both the contract and the hub.
    new DispatchRunnable(2, hub, contract).run();
    ResultCallback callback = (ResultCallback) hub.a.callbacks.get(0);
    assertSame(contract, callback.contract);
    assertSame(hub, callback.activity);

    AudioSwitchManager manager = new AudioSwitchManager();
    // Kind 3 records the class argument as selected on the manager.
    new DispatchRunnable(3, manager, String.class).run();
    assertEquals(Arrays.asList(String.class), manager.selectedClasses);

    // Kinds 4 and 5 pass the argument to the wrapped reply's success; calls shows them in order
    // without the looper being idled.
    new DispatchRunnable(4, new AnyThreadResult(reply), "r").run();
    new DispatchRunnable(5, new AnyThreadSink(reply), "e").run();
    ValueSource source = () -> "current";
    // Kind 6 reads the source's current value and hands it to the consumer.
    new DispatchRunnable(6, source, (ValueConsumer) calls::add).run();
    new DispatchRunnable(7, reply, "done").run();
    assertEquals(Arrays.asList("success:r", "success:e", "current", "success:done"), calls);
  }

  @Test
  public void viewTransitionCaseEndsTheChildsTransition() {
    FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
    View child = new View(RuntimeEnvironment.getApplication());
    parent.addView(child);
    // While a view transition is running, removeView leaves the child attached to its parent; kind
    // 16 ends the transition, which completes the removal.
    parent.startViewTransition(child);
    parent.removeView(child);
    assertSame(parent, child.getParent());
    new DispatchRunnable(16, parent, child).run();
    assertNull(child.getParent());
  }

  @Test
  public void lifecyclePausesThenStops() {
    f0_2 owner = new f0_2();
    // Kind 1 on a fresh owner sends a pause event and then a stop event.
    new MessageRunnable(1, owner).run();
    assertEquals(Arrays.asList(l_2.ON_PAUSE, l_2.ON_STOP), owner.f.events);
    assertTrue(owner.c);
    assertTrue(owner.d);

    f0_2 started = new f0_2();
    started.b = 1; // not paused: no stop either
    new MessageRunnable(1, started).run();
    assertTrue(started.f.events.isEmpty());
    assertFalse(started.d);
  }

  @Test
  public void messageRunnableDeliversToHosts() {
    PendingTask task = new PendingTask();
    task.pendingRunnable = () -> calls.add("pending");
    // Kind 2 runs the pending runnable and then clears it. When the runnable throws, the exception
    // propagates and the field keeps the runnable, so it is cleared only after a successful run.
    new MessageRunnable(2, task).run();
    assertNull(task.pendingRunnable);
    Runnable throwing = () -> {
      throw new IllegalStateException();
    };
    task.pendingRunnable = throwing;
    assertThrows(IllegalStateException.class, () -> new MessageRunnable(2, task).run());
    assertSame(throwing, task.pendingRunnable);

    ActivityController controller = new ActivityController();
    new MessageRunnable(3, controller).run();
    FrameCapturer capturer = new FrameCapturer();
    new MessageRunnable(4, capturer).run();
    new MessageRunnable(5, reply).run();
    new MessageRunnable(6, reply).run();
    i_2 platformView = new i_2();
    new MessageRunnable(8, platformView).run();
    OwnerCallback owner = new OwnerCallback(null);
    new MessageRunnable(12, owner).run();
    // This constructor delivers completion to the consumer with a null value.
    new MessageRunnable(value -> calls.add("completed:" + value), new CompletionTag()).run();
    EngineHolder engine = new EngineHolder();
    new MessageRunnable(99, engine).run();
    assertEquals(1, controller.dispatchCount);
    assertEquals(1, capturer.aCount);
    assertEquals(Arrays.asList(false), platformView.cCalls);
    assertEquals(1, owner.dispatchCount);
    assertEquals(1, engine.engine.flutterJNI.prefetchCount);
    // Kinds 5 and 6 on Reply produce the notImplemented and endOfStream entries, which sit between
    // the pending run and the completion.
    assertEquals(Arrays.asList("pending", "notImplemented", "endOfStream", "completed:null"), calls);

    Connection open = new Connection(true);
    Connection closed = new Connection(false);
    // Kind 11 closes only a connection that is open; a closed one sees no close call.
    new MessageRunnable(11, new ClientHandle(open)).run();
    new MessageRunnable(11, new ClientHandle(closed)).run();
    assertEquals(1, open.closeCount);
    assertFalse(open.isOpen());
    assertEquals(0, closed.closeCount);
  }
}
