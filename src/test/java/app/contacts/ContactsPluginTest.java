/*
 * Runs the plug-in as the engine registers it. It checks a contact pick answered through
 * onActivityResult, then an unknown method, then a stream report after two contacts are inserted.
 * Every reply, whether from a method result or the event stream, lands in the single ordered list
 * replies. So each assertion checks contents and order together.
 */
package app.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;

import app.contacts.support.ContactUtils;
import channel.MethodResult;
import channel.StreamSink;
import plugin.ExtraHolder;
import providers.ContactsProviderStub;
import t5.PluginEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The plug-in as the engine starts it. */
@RunWith(RobolectricTestRunner.class)
public class ContactsPluginTest {
    final List<Object> replies = new ArrayList<>();

    /**
     * Records each callback as one list entry. An error is stored as "error " plus its code, so a
     * failure shows up as a mismatch in the list.
     */
    final class Rec implements MethodResult, StreamSink {
        public void success(Object value) { replies.add(value); }
        public void error(String code, String message, Object details) { replies.add("error " + code); }
        public void notImplemented() { replies.add("notImplemented"); }
        public void endOfStream() { replies.add("endOfStream"); }
    }

    @Test
    public void registeredPluginRoutesCallsAndReportsAWrite() throws Exception {
        // Registers the provider under the contacts authority before the engine starts, so the
        // plug-in's queries and the inserts below reach it.
        Robolectric.setupContentProvider(ContactsProviderStub.class, ContactsContract.AUTHORITY);
        PluginEngine engine = new PluginEngine();
        ContactUtils.registerGeneratedPlugins(engine);
        // Assumes the contacts plug-in is the first one that registerGeneratedPlugins adds.
        ContactsPlugin plugin = (ContactsPlugin) engine.plugins.get(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.onAttachedToActivity(activity);

        plugin.onMethodCall("pickContactId", new ExtraHolder(null), new Rec());
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, started.intent.getData());
        // The returned contact URI ends in id 42, which the pending pick result answers as the
        // String "42". The assertTrue requires onActivityResult to claim the request code it
        // started with.
        assertTrue(plugin.onActivityResult(started.requestCode, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 42))));
        plugin.onMethodCall("unknown", new ExtraHolder(null), new Rec());
        // Idling the main looper first lets any reply posted there arrive before the list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("42", "notImplemented"), replies);

        // Four change notices before the main looper runs, one report.
        plugin.onListen(new Rec());
        for (String given : new String[] {"Ann", "Bob"}) {
            long rawId = ContentUris.parseId(activity.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
            ContentValues name = new ContentValues();
            name.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
            name.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            name.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, given);
            activity.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, name);
        }
        // A single report covers both inserted contacts. It is appended after the two earlier
        // replies and lists contact ids 1 and 2 in insertion order.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("42", "notImplemented", "[ChangeEvent(type=ADDED, contactId=1), ChangeEvent(type=ADDED, contactId=2)]"), replies);
    }
}
