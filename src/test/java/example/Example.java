/*
 * Runs the contacts plug-in end to end under Robolectric, with a stub provider under the contacts
 * authority holding every row the steps write and read. The plug-in comes from the engine's
 * plug-in list after registration, and the activity and change sink must be attached before any
 * call is forwarded. Each write, call and picker result is followed by draining the plug-in's
 * executor and then the main looper, so every reply and change event is printed before the next
 * step begins.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.contacts.ContactsPlugin;
import app.contacts.data.Name;
import app.contacts.data.Phone;
import app.contacts.support.ContactUtils;
import channel.MethodResult;
import channel.StreamSink;
import labels.Label;
import plugin.ExtraHolder;
import providers.ContactsProviderStub;
import t5.PluginEngine;

/**
 * Does the host's part (the Flutter engine is not here): registers the plug-ins with an engine,
 * attaches the activity, listens for changes, runs the main looper, forwards method calls and
 * activity results, and prints what comes back. Run with: mvn -B -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        Application ctx = RuntimeEnvironment.getApplication();
        // The stub must be registered before the first write, because applyBatch and the picker's
        // queries all resolve the contacts authority to whatever provider is installed at that
        // moment.
        Robolectric.setupContentProvider(ContactsProviderStub.class, ContactsContract.AUTHORITY);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginEngine engine = new PluginEngine();
        ContactUtils.registerGeneratedPlugins(engine);
        // The cast assumes registration put the contacts plug-in first in the engine's list.
        ContactsPlugin plugin = (ContactsPlugin) engine.plugins.get(0);
        plugin.onAttachedToActivity(activity);
        // The sink is attached before the writes below, so any change the plug-in reports for them
        // can be printed.
        plugin.onListen(new StreamSink() {
            public void success(Object event) { System.out.println("change event: " + event); }
            public void endOfStream() { System.out.println("end of stream"); }
        });

        // Ann and Bob are written in that order; the later steps refer to Bob's raw contact as 2
        // and to the contacts as 1 and 2, which holds only if the stub numbers rows from 1 in
        // insert order.
        write(ctx, new Name("Ann", null, "Lee", null, null, null, null, null, null, null), "555 0101");
        write(ctx, new Name("Bob", null, "Ray", null, null, null, null, null, null, null), "555 0202");
        // Bob gets a second number.
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // Where write passes null in the same batch as a raw contact insert, this batch has no
        // insert, so it names Bob's existing raw contact 2 directly.
        ops.add(Phone.toOperation(new Phone("555 0303", null, new Label("work"), 0), 2L, 0, false, 0));
        ctx.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        ShadowLooper.idleMainLooper();

        Uri ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        // ShadowMediaPlayer only loads data sources that have registered media info, so the
        // default ringtone is registered with a 1000 ms duration before playRingtone asks for it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ctx, ringtone), new ShadowMediaPlayer.MediaInfo(1000, 0));
        call(plugin, "playRingtone", Map.of("ringtoneUri", ringtone.toString()));
        call(plugin, "stopRingtone", null);
        // Exercises the reply for a method name the plug-in has no handler for.
        call(plugin, "unknownMethod", null);
        pick(plugin, activity, "pickRingtone", null, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, ringtone));
        // Requests only the name property for contact 1, Ann.
        pick(plugin, activity, "pickContact", Map.of("properties", List.of("name")), new Intent().setData(contact(1)));
        pick(plugin, activity, "pickContactId", null, new Intent().setData(contact(2)));
        plugin.onCancel();
    }

    /**
     * The raw contact insert comes first in the batch because the name and phone rows that follow
     * are built without a raw contact id and belong to that insert.
     */
    private static void write(Application ctx, Name name, String number) throws Exception {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI).build());
        ops.add(name.toNameOperation(null, 0, false));
        ops.add(Phone.toOperation(new Phone(number, null, new Label("mobile"), 0), null, 0, false, 0));
        ctx.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        ShadowLooper.idleMainLooper();
    }

    /**
     * For example, contact(2) gives the Contacts content URI with /2 appended.
     */
    private static Uri contact(long id) {
        return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
    }

    /** The engine's method call; replies arrive on the main looper, some after the plug-in's executor. */
    private static void call(ContactsPlugin plugin, String method, Map<String, Object> arguments) throws Exception {
        // A null map means the method takes no arguments.
        plugin.onMethodCall(method, new ExtraHolder(arguments), new MethodResult() {
            public void success(Object result) { System.out.println(method + " -> success(" + result + ")"); }
            public void error(String code, String message, Object details) { System.out.println(method + " -> error(" + code + ", " + message + ")"); }
            public void notImplemented() { System.out.println(method + " -> not implemented"); }
        });
        // Waiting on an empty task acts as a barrier for work queued earlier, assuming the
        // executor runs tasks one at a time in order; the looper is idled afterwards so replies
        // posted by that work run before the next call.
        plugin.executor.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
    }

    /** The call, then the picker activity's OK result handed back, as the host activity does. */
    private static void pick(ContactsPlugin plugin, Activity activity, String method, Map<String, Object> arguments, Intent data) throws Exception {
        call(plugin, method, arguments);
        // The plug-in chooses the request code, so it is read from the started intent and echoed
        // back; otherwise the result would not match the pending pick.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        System.out.println(method + " opened " + started.intent.getAction() + " under request code " + started.requestCode);
        // The OK result carries the pick itself: a contact URI as data, or the ringtone URI as an
        // extra.
        plugin.onActivityResult(started.requestCode, Activity.RESULT_OK, data);
        // Handling the result may queue more work, so the executor and looper are drained again
        // before the next step.
        plugin.executor.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
    }
}
