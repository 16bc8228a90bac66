/*
 * Robolectric tests that run the PlatformCompat and ContactUtils helpers against a simulated
 * Android runtime and check their results, their log output or the exceptions they throw. Each
 * test builds its own inputs, sometimes changes shadow state first (permissions, package metadata,
 * display info, the client singleton), then calls a helper and asserts. Log checks read ShadowLog
 * by the tags "Checks" and "Trace", so an index such as get(0) depends on which helpers in the
 * same test logged earlier.
 */
package app.platform.compat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.RoundedCorner;
import android.window.BackEvent;

import app.contacts.support.ContactUtils;
import app.contacts.support.ContactsClientHolder;
import com.google.android.gms.internal.auth.LazyValue;
import com.google.android.gms.internal.auth.SerializableLazyValue;
import com.google.android.gms.internal.auth.ValueSource;
import contact.sync.ConnectionFailureListener;
import contact.sync.ConnectionListener;
import contact.sync.SyncDefaults;
import core.FailureResult;
import corners.RoundedCornerInfo;
import h4.UnmatchedCaseException;
import items.ItemGroup;
import j6.PlatformError;
import k6.ResultError;
import m6.Outcome;
import o4.ConnectionHandler;
import picker.*;
import plugin.ExtraHolder;
import sampling.SampleTracker;
import stats.SampleStats;

import java.io.Closeable;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.math.RoundingMode;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The Robolectric runner lets framework classes and shadowOf work in a plain JVM, so no device or
 * emulator is needed.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformHelpersTest {
    /**
     * JUnit builds a new test instance for each method, so every test gets its own application
     * reference and its own resumed activity.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * setup() drives the activity through create, start and resume, so permission requests made on
     * it are recorded by its shadow.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    static final String CAMERA = "android.permission.CAMERA";
    static final String NOTIFY = "android.permission.POST_NOTIFICATIONS";

    @Test
    public void permissionsAndReceivers() {
        List<String> got = new ArrayList<>();
        PlatformCompat.registerReceiverCompat(app, new BroadcastReceiver() {
            public void onReceive(Context c, Intent i) { got.add(i.getAction()); }
        }, new IntentFilter("app.PING"));
        // Robolectric queues the broadcast on the main looper, and idle() delivers it; without
        // that call the receiver never runs and the list stays empty.
        app.sendBroadcast(new Intent("app.PING"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("app.PING"), got);

        // A request whose array holds an empty name is dropped as a whole: nothing reaches the
        // activity, and a message is logged under "Checks".
        PlatformCompat.requestPermissionsCompat(activity, new String[]{CAMERA, ""}, 3);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertFalse(ShadowLog.getLogsForTag("Checks").isEmpty());
        PlatformCompat.requestPermissionsCompat(activity, new String[]{CAMERA}, 3);
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);

        // -1 and 0 are the platform values for a denied and a granted permission.
        assertEquals(-1, PlatformCompat.checkPermissionGranted(app, CAMERA));
        shadowOf(app).grantPermissions(CAMERA);
        assertEquals(0, PlatformCompat.checkPermissionGranted(app, CAMERA));
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        assertTrue(PlatformCompat.shouldShowPermissionRationale(activity, CAMERA));
    }

    /**
     * On API 32 the notification permission is not a runtime permission, so the helper reports -1
     * or 0 from the NotificationManager enabled flag instead.
     */
    @Test
    @Config(sdk = 32)
    public void notificationPermissionBelowApi33() {
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        assertEquals(-1, PlatformCompat.checkPermissionGranted(app, NOTIFY));
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
        assertEquals(0, PlatformCompat.checkPermissionGranted(app, NOTIFY));
        assertFalse(PlatformCompat.shouldShowPermissionRationale(activity, NOTIFY));
        // Asking only for the notification permission sends no request at all.
        PlatformCompat.requestPermissionsCompat(activity, new String[]{NOTIFY}, 4);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // In a mixed request the notification permission is removed and the rest is still
        // forwarded, here with only READ_CONTACTS left.
        PlatformCompat.requestPermissionsCompat(activity, new String[]{"android.permission.READ_CONTACTS", NOTIFY}, 5);
        assertArrayEquals(new String[]{"android.permission.READ_CONTACTS"}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void numbersAndText() {
        assertEquals(6, ContactUtils.gcd(12, 18));
        assertEquals(5, ContactUtils.checkedAdd(2, 3));
        assertEquals(12, ContactUtils.saturatedMultiply(3, 4));
        assertEquals("x=1 + y", ContactUtils.formatMessage("x=%s + y", 1));
        assertEquals(127, ContactUtils.truncateTo127("a".repeat(200)).length());
        // checkFinite logs instead of throwing, which lets the test go on. get(0) works because
        // this is the first "Checks" entry written in this test.
        PlatformCompat.checkFinite(Float.NaN, "t");
        assertTrue(ShadowLog.getLogsForTag("Checks").get(0).msg.contains("t must not be NaN"));
        SpannableStringBuilder text = new SpannableStringBuilder("hello");
        // The second replaceSpan call over the same range takes the place of the first span, so
        // only one StyleSpan remains.
        ContactUtils.replaceSpan(text, new StyleSpan(1), 0, 5);
        ContactUtils.replaceSpan(text, new StyleSpan(2), 0, 5);
        assertEquals(1, text.getSpans(0, 5, StyleSpan.class).length);
    }

    @Test
    public void divideRounded_everyMode() {
        RoundingMode[] modes = {RoundingMode.DOWN, RoundingMode.UP, RoundingMode.FLOOR, RoundingMode.CEILING,
                RoundingMode.HALF_UP, RoundingMode.HALF_DOWN, RoundingMode.HALF_EVEN};
        // 7/2 is 3.5, so each mode picks 3 or 4. HALF_EVEN gives 4 because 4 is the even
        // neighbour.
        long[] plus = {3, 4, 3, 4, 4, 3, 4};
        // -7/2 is -3.5. FLOOR goes toward negative infinity (-4), CEILING toward zero (-3), and
        // HALF_EVEN again picks the even neighbour, -4.
        long[] minus = {-3, -4, -4, -3, -4, -3, -4};
        for (int i = 0; i < modes.length; i++) {
            assertEquals(modes[i].name(), plus[i], ContactUtils.divideRounded(7, 2, modes[i]));
            assertEquals(modes[i].name(), minus[i], ContactUtils.divideRounded(-7, 2, modes[i]));
        }
        // 8/3 is about 2.67, which is not a tie, so HALF_DOWN still rounds up to 3.
        assertEquals(3, ContactUtils.divideRounded(8, 3, RoundingMode.HALF_DOWN));
        // 5/2 is 2.5, an exact tie, so HALF_EVEN picks the even neighbour 2.
        assertEquals(2, ContactUtils.divideRounded(5, 2, RoundingMode.HALF_EVEN));
        // UNNECESSARY only succeeds when the division is exact: 6/2 gives 3, while 7/2 throws.
        assertEquals(3, ContactUtils.divideRounded(6, 2, RoundingMode.UNNECESSARY));
        assertThrows(ArithmeticException.class, () -> ContactUtils.divideRounded(7, 2, RoundingMode.UNNECESSARY));
    }

    @Test
    public void numberRules_limitsOverflowAndSurplusArguments() {
        // 2^32 times 2^32 is 2^64, which overflows a long, so the result is clamped to
        // Long.MAX_VALUE. The negative case clamps to MIN_VALUE.
        assertEquals(Long.MAX_VALUE, ContactUtils.saturatedMultiply(1L << 32, 1L << 32));
        assertEquals(Long.MIN_VALUE, ContactUtils.saturatedMultiply(-(1L << 32), 1L << 32));
        // -1 times Long.MIN_VALUE would be 2^63, one more than MAX_VALUE, so this edge also
        // saturates.
        assertEquals(Long.MAX_VALUE, ContactUtils.saturatedMultiply(-1, Long.MIN_VALUE));
        assertThrows(ArithmeticException.class, () -> ContactUtils.checkedAdd(Long.MAX_VALUE, 1));
        // Arguments beyond the placeholders are appended in brackets, with null printed as is.
        // Placeholders left without an argument stay as literal "%s".
        assertEquals("x=1 [2, null]", ContactUtils.formatMessage("x=%s", 1, 2, null));
        assertEquals("1 + %s", ContactUtils.formatMessage("%s + %s", 1));
        assertThrows(IllegalArgumentException.class, () -> PlatformCompat.checkNonNegative("a", -1));
    }

    @Test
    public void errorsAndResults() throws Exception {
        IOException closeFailure = new IOException("close");
        Closeable failing = () -> { throw closeFailure; };
        RuntimeException cause = new RuntimeException("cause");
        // When a primary throwable is given, the close failure is attached to it as suppressed and
        // not thrown. With null it is rethrown, and a null Closeable does nothing.
        ContactUtils.closeWithSuppressed(failing, cause);
        assertSame(closeFailure, cause.getSuppressed()[0]);
        assertSame(closeFailure, assertThrows(IOException.class, () -> ContactUtils.closeWithSuppressed(failing, null)));
        ContactUtils.closeWithSuppressed(null, null);
        // Adding a throwable to itself raises nothing and adds nothing, so the single entry from
        // the close failure above remains.
        ContactUtils.addSuppressedCompat(cause, cause);
        assertEquals(1, cause.getSuppressed().length);

        // A PlatformError yields its code, its message and null details. Other exceptions yield
        // toString(), the simple class name and a "Cause: ..., Stacktrace: ..." string.
        assertEquals(Arrays.asList("E1", "denied", null), ContactUtils.exceptionDetails(new PlatformError("E1", "denied")));
        List details = ContactUtils.exceptionDetails(new IllegalStateException("boom"));
        assertEquals("java.lang.IllegalStateException: boom", details.get(0));
        assertEquals("IllegalStateException", details.get(1));
        assertTrue(((String) details.get(2)).startsWith("Cause: null, Stacktrace: java.lang.IllegalStateException: boom"));

        List<Object> outcomes = new ArrayList<>();
        ResultError error = new ResultError("failed");
        // The failure reaches the continuation as an Outcome whose value is a FailureResult
        // holding the original error.
        ContactUtils.resumeWithFailure(outcomes::add, error);
        assertSame(error, ((FailureResult) ((Outcome) outcomes.get(0)).value).cause);
        // unwrapFailure rethrows the cause held in a FailureResult, and returns normally for any
        // other value.
        assertSame(error, assertThrows(ResultError.class, () -> PlatformCompat.unwrapFailure(new FailureResult(error))));
        PlatformCompat.unwrapFailure("fine");

        IllegalStateException inner = new IllegalStateException("inner");
        // For an InvocationTargetException the wrapped target is rethrown. Other reflection
        // errors, like the NoSuchMethodException below, are only logged under "Trace".
        assertSame(inner, assertThrows(IllegalStateException.class,
                () -> ContactUtils.logReflectionError("m", new InvocationTargetException(inner))));
        ContactUtils.logReflectionError("m", new NoSuchMethodException());
        assertEquals("Unable to call m via reflection", ShadowLog.getLogsForTag("Trace").get(0).msg);

        assertEquals("image/*", ContactUtils.mimeTypeOf(new ImageFilter()));
        assertEquals("video/*", ContactUtils.mimeTypeOf(new VideoFilter()));
        assertNull(ContactUtils.mimeTypeOf(new ImageAndVideoFilter()));
        // A MediaFilter subtype outside the three known ones ends in UnmatchedCaseException, not
        // in null.
        assertThrows(UnmatchedCaseException.class, () -> ContactUtils.mimeTypeOf(new MediaFilter() { }));
    }

    @Test
    public void platformQueries() throws Exception {
        Display display = org.robolectric.shadows.ShadowDisplay.getDefaultDisplay();
        // The default Robolectric display has no rounded corners, so the lookup yields null.
        assertNull(PlatformCompat.getRoundedCornerInfo(display, RoundedCorner.POSITION_TOP_LEFT));
        assertFalse(PlatformCompat.isContentSizingEnabled(app));
        Bundle meta = new Bundle();
        meta.putBoolean("io.flutter.embedding.android.EnableContentSizing", true);
        // Content sizing is read from the application's meta-data flag, so the test writes a
        // Bundle into the shadow package info before asking again.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        assertTrue(PlatformCompat.isContentSizingEnabled(app));
        assertThrows(ClassNotFoundException.class, PlatformCompat::initScaleRotateReflection);
        // Edge, progress and touchY are copied from the platform BackEvent. For touchY that is the
        // constructor's second value, 20.
        l2.SwipeBackEvent back = ContactUtils.convertBackEvent(new BackEvent(10f, 20f, 0.5f, BackEvent.EDGE_RIGHT));
        assertEquals(BackEvent.EDGE_RIGHT, back.swipeEdge);
        assertEquals(0.5f, back.progress, 0f);
        assertEquals(20f, back.touchY, 0f);
        assertNotEquals(-1, ContactUtils.getThemeAttrResourceId(app, android.R.attr.activityOpenEnterAnimation));
        // An attribute that resolves to no resource in this application's theme yields -1.
        assertEquals(-1, ContactUtils.getThemeAttrResourceId(app, android.R.attr.textColor));
        assertEquals(android.os.Trace.isEnabled(), ContactUtils.isTraceEnabled());
        assertNull(ContactUtils.resolvePickImagesActivity(app));

        Map<String, Object> options = new HashMap<>();
        options.put("on", true);
        options.put("zero", 0);
        options.put("two", 2);
        options.put("long", 0L);
        options.put("text", "yes");
        ExtraHolder call = new ExtraHolder(options);
        // A Boolean is used as it is, and an Integer counts as true when it is non-zero. A Long 0
        // gives false, and so does not fall back to the default true.
        assertTrue(PlatformCompat.getBooleanOption(call, "on", false));
        assertFalse(PlatformCompat.getBooleanOption(call, "zero", true));
        assertTrue(PlatformCompat.getBooleanOption(call, "two", false));
        assertFalse(PlatformCompat.getBooleanOption(call, "long", true));
        assertTrue(PlatformCompat.getBooleanOption(call, "text", true));
        // When the call's argument is not a map, the given default is returned.
        assertTrue(PlatformCompat.getBooleanOption(new ExtraHolder("not a map"), "on", true));

        // The expected total of 3 matches the three entries and the active count of 2 matches the
        // two non-zero ones, with version 1 and flags 0.
        SampleStats stats = PlatformCompat.buildSampleStats(new SampleTracker(new int[]{Integer.MAX_VALUE, 0, Integer.MAX_VALUE}));
        assertEquals(Arrays.asList(1, 0, 3, 2), Arrays.asList(stats.version, stats.flags, stats.total, stats.active));

        ItemGroup a = new ItemGroup(), b = new ItemGroup(), group = new ItemGroup();
        Map<String, ItemGroup> groups = Map.of("a", a, "b", b);
        // With a null head, the single looked-up group is returned. With no keys, null is
        // returned.
        assertSame(a, PlatformCompat.appendFromMap(null, new String[]{"a"}, groups));
        assertNull(PlatformCompat.appendFromMap(null, new String[0], groups));
        // With a given head, found groups are chained through next in key order, "missing" is
        // skipped, and the head itself is returned.
        assertSame(group, PlatformCompat.appendFromMap(group, new String[]{"a", "missing", "b"}, groups));
        assertSame(a, group.next);
        assertSame(b, a.next);

        ValueSource plain = () -> 1;
        ValueSource serializable = (ValueSource & Serializable) () -> 2;
        // A plain source is wrapped in a LazyValue that keeps it as its delegate. A value that is
        // already lazy is returned unchanged, and a Serializable source gets the serializable
        // wrapper.
        LazyValue lazy = (LazyValue) PlatformCompat.wrapSerializable(plain);
        assertSame(plain, lazy.delegate);
        assertSame(lazy, PlatformCompat.wrapSerializable(lazy));
        assertTrue(PlatformCompat.wrapSerializable(serializable) instanceof SerializableLazyValue);

        List<Object> acc = new ArrayList<>();
        // Traced: key a exists only locally, so it gets the "L " mapping. Key b exists on both
        // sides, so the remote item wins as "R " and the local b is dropped. c:remote, a key only
        // on the remote side, produces nothing. "new" has no key, so it is stamped with time 7.
        PlatformCompat.mergeByKey(acc, List.of("a:local", "b:local"), List.of("b:remote", "c:remote", "new"), 7L,
                item -> ((String) item).contains(":") ? ((String) item).split(":")[0] : null,
                (item, time) -> item + "@" + time, item -> "R " + item, item -> "L " + item);
        assertEquals(List.of("L a:local", "R b:remote", "new@7"), acc);
    }

    @Test
    public void roundedCornerInfo_copiesThePlatformCorner() {
        Display display = org.robolectric.shadows.ShadowDisplay.getDefaultDisplay();
        android.view.DisplayInfo info = new android.view.DisplayInfo();
        display.getDisplayInfo(info);
        // Only position 0 gets radius 30 and center (30, 30). The other three corners are built
        // from a position alone.
        info.roundedCorners = new android.view.RoundedCorners(new RoundedCorner[]{new RoundedCorner(0, 30, 30, 30),
                new RoundedCorner(1), new RoundedCorner(2), new RoundedCorner(3)});
        // The new DisplayInfo is pushed through the DisplayManagerGlobal shadow so that the
        // existing Display object reports these corners.
        ReflectionHelpers.callInstanceMethod(org.robolectric.shadow.api.Shadow.extract(android.hardware.display.DisplayManagerGlobal.getInstance()),
                "changeDisplay", ReflectionHelpers.ClassParameter.from(int.class, display.getDisplayId()),
                ReflectionHelpers.ClassParameter.from(android.view.DisplayInfo.class, info));
        RoundedCornerInfo corner = PlatformCompat.getRoundedCornerInfo(display, 0);
        assertEquals(0, corner.position);
        assertEquals(30, corner.radius);
        assertEquals(new Point(30, 30), corner.center);
    }

    @Test
    public void pluginPlumbing() {
        // Clearing the singleton forces getClient to build a new client, so the result does not
        // depend on earlier tests.
        ContactsClientHolder.INSTANCE.client = null;
        m4.ContactsClient client = ContactsClientHolder.getClient(activity);
        // The client holds the application context even when it is reached through an activity,
        // and a later call with the application returns the same cached instance.
        assertSame(app, client.context);
        assertSame(client, ContactsClientHolder.getClient(app));
        assertNotNull(SyncDefaults.instance);

        // Listener implements all three callback interfaces, so it can fill both callback slots.
        class Listener implements ConnectionListener, ConnectionFailureListener, ConnectionHandler { }
        ContactUtils utils = new ContactUtils() {
            public void setEnabledState(boolean enabled) { }
        };
        // Even with fully typed listeners this ContactUtils subclass throws
        // UnsupportedOperationException. A first listener that is not also a ConnectionHandler
        // fails earlier with ClassCastException.
        assertThrows(UnsupportedOperationException.class,
                () -> utils.buildClientWithCallbacks(app, Looper.getMainLooper(), null, null, new Listener(), new Listener()));
        assertThrows(ClassCastException.class,
                () -> utils.buildClientWithCallbacks(app, Looper.getMainLooper(), null, null, new ConnectionListener() { }, new Listener()));
    }
}
