/*
 * Tests the contact picker, ringtone picker and player, ringtone metadata lookups and audio focus
 * helpers, each driven on the test thread against a Robolectric activity. Each test follows the
 * same order: call handle with a Rec that records replies in arrival order, call settle to finish
 * executor work and main-looper posts, and use started to pop the launched intent and check its
 * request code. The test then feeds a result back through PickerResultListener, settles again and
 * compares rec.replies. Contact and media rows come from stub providers registered under their
 * authorities inside the tests.
 */
package picker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import app.audio.focus.AudioFocusChangeForwarder;
import app.audio.focus.AudioFocusRequestCompat;
import app.audio.focus.AudioManagerHelper;
import app.platform.compat.PlatformCompat;
import channel.MethodResult;
import collection.EmptySet;
import contacts.ContactPicker;
import plugin.ExtraHolder;
import providers.ContactsProviderStub;
import providers.MediaStoreProviderStub;

import java.io.InputStream;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    /**
     * Records replies in arrival order: success stores the value itself, including null, error
     * stores one "error code: message" string with details dropped, and notImplemented stores a
     * fixed marker.
     */
    static final class Rec implements MethodResult {
        final List<Object> replies = new ArrayList<>();
        public void success(Object r) { replies.add(r); }
        public void error(String code, String message, Object details) { replies.add("error " + code + ": " + message); }
        public void notImplemented() { replies.add("notImplemented"); }
    }

    /**
     * JUnit creates a new instance for each test method, so every test gets its own executor,
     * activity and recorder.
     */
    final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * A single thread runs tasks in submission order, which settle relies on to wait for
     * everything queued before it.
     */
    final ExecutorService exec = Executors.newSingleThreadExecutor();
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final Rec rec = new Rec();

    /**
     * The executor is drained first and the looper second, because work still running on the
     * executor can post replies to the main looper; idling first would miss those posts.
     */
    void settle() throws Exception {
        exec.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next activity started for a result and checks its action and request code, so a
     * missing or mismatched launch fails here; the intent is returned for further checks.
     */
    Intent started(String action, int code) {
        org.robolectric.shadows.ShadowActivity.IntentForResult s = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, s.intent.getAction());
        assertEquals(code, s.requestCode);
        return s.intent;
    }

    /**
     * Each call reinstalls the stub before inserting, and the raw contact row points back to the
     * new contact's id. The photo test relies on the raw contact getting the same id as its
     * contact, as happens when both tables start empty.
     */
    long newContact(String name) {
        Robolectric.setupContentProvider(ContactsProviderStub.class, ContactsContract.AUTHORITY);
        ContentValues contact = new ContentValues();
        contact.put("display_name", name);
        long id = ContentUris.parseId(ctx.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact));
        ContentValues raw = new ContentValues();
        raw.put("contact_id", id);
        ctx.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, raw);
        return id;
    }

    Uri contactUri(long id) {
        return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
    }

    @Test
    public void pickContact_repliesIdAndDisplayName() throws Exception {
        long id = newContact("Ada Lovelace");
        // The picker is created with request code 7, which both started and the listener must
        // match.
        ContactPicker picker = new ContactPicker(ctx, exec, activity, 7, 0);
        picker.handle(new ExtraHolder(Map.of("properties", List.of("name", "phone"))), rec);
        settle();
        Intent intent = started(Intent.ACTION_PICK, 7);
        // The pick intent asks for the contacts directory MIME type.
        assertEquals("vnd.android.cursor.dir/contact", intent.getType());
        // The requested properties are held in request order while the pick is open.
        assertEquals(new LinkedHashSet<>(List.of("name", "phone")), picker.pendingData);
        // A result with the matching request code is claimed and returns true.
        assertTrue(new PickerResultListener(picker, 3).onActivityResult(7, Activity.RESULT_OK, new Intent().setData(contactUri(id))));
        settle();
        Map<String, Object> expected = new LinkedHashMap<>();
        expected.put("id", String.valueOf(id));
        expected.put("displayName", "Ada Lovelace");
        // Phone was requested, but the contact has no phone rows, so the reply map holds only the
        // id, as a string, and the display name.
        assertEquals(List.of(expected), rec.replies);
        // Once a reply is sent, pendingData is reset to the shared empty set.
        assertSame(EmptySet.INSTANCE, picker.pendingData);
    }

    @Test
    public void pickContactKind1_writesPhoto_aSmallerOneReplacesIt() throws Exception {
        long id = newContact("Grace");
        ContactPicker picker = new ContactPicker(ctx, exec, activity, 8, 1);
        PickerResultListener listener = new PickerResultListener(picker, 1);
        // The photo is read back from the display_photo path under a raw contact URI that is built
        // from the contact id.
        Uri displayPhoto = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, id), "display_photo");
        // A 3-byte photo is written and then a 1-byte one for the same contact; reading back {42}
        // after the second pick shows that the smaller photo replaces the larger one rather than
        // being added to it.
        for (byte[] photo : new byte[][]{{1, 2, 3}, {42}}) {
            picker.handle(new ExtraHolder(Map.of("photo", photo)), rec);
            settle();
            started(Intent.ACTION_PICK, 8);
            listener.onActivityResult(8, Activity.RESULT_OK, new Intent().setData(contactUri(id)));
            settle();
            try (InputStream in = ctx.getContentResolver().openInputStream(displayPhoto)) {
                assertArrayEquals(photo, in.readAllBytes());
            }
        }
        // Each pick with this picker replies the picked contact's id as a string, once per pick.
        assertEquals(List.of(String.valueOf(id), String.valueOf(id)), rec.replies);
    }

    @Test
    public void pickRingtone_repliesPickedUri() throws Exception {
        ActivityPicker picker = new ActivityPicker(ctx, exec, activity, 5, 0);
        picker.handle(new ExtraHolder(null), rec);
        // There is no settle before started, so this picker launches its activity on the calling
        // thread.
        started(RingtoneManager.ACTION_RINGTONE_PICKER, 5);
        Uri picked = Uri.parse("content://media/external/audio/media/3");
        assertTrue(new PickerResultListener(picker, 0).onActivityResult(5, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked)));
        settle();
        // The reply is the picked URI as a string.
        assertEquals(List.of(picked.toString()), rec.replies);
    }

    @Test
    public void pickers_cancelRepliesNull_otherRequestCodeNotHandled() throws Exception {
        ActivityPicker ringtones = new ActivityPicker(ctx, exec, activity, 5, 0);
        PickerResultListener ringtoneListener = new PickerResultListener(ringtones, 0);
        ringtones.handle(new ExtraHolder(null), rec);
        // A result for request code 6 is not claimed and returns false without replying; the
        // canceled result for 5 is claimed and replies null.
        assertFalse(ringtoneListener.onActivityResult(6, Activity.RESULT_OK, new Intent()));
        assertTrue(ringtoneListener.onActivityResult(5, Activity.RESULT_CANCELED, null));
        ContactPicker contacts = new ContactPicker(ctx, exec, activity, 7, 0);
        PickerResultListener contactListener = new PickerResultListener(contacts, 3);
        contacts.handle(new ExtraHolder(Map.of()), rec);
        assertFalse(contactListener.onActivityResult(5, Activity.RESULT_OK, new Intent()));
        assertTrue(contactListener.onActivityResult(7, Activity.RESULT_CANCELED, null));
        settle();
        // Only the two canceled results produce replies, one null each; the unmatched codes add
        // nothing.
        assertEquals(Arrays.asList(null, null), rec.replies);
    }

    /**
     * Registers a 1000 ms media entry for the URI so ShadowMediaPlayer can load it; ids with no
     * entry cannot load.
     */
    Uri playable(String id) {
        Uri uri = Uri.parse("content://media/external/audio/media/" + id);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ctx, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return uri;
    }

    @Test
    public void playReplaceStopAndStopAgain() throws Exception {
        ctx.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        RingtonePlayer player = new RingtonePlayer(ctx, exec);
        player.handle(new ExtraHolder(Map.of("ringtoneUri", playable("1").toString())), rec);
        // The player's state holds the Ringtone currently playing.
        Ringtone first = (Ringtone) player.state;
        assertTrue(first.isPlaying());
        // A second play stops the first ringtone and replaces it in state.
        player.handle(new ExtraHolder(Map.of("ringtoneUri", playable("2").toString())), rec);
        Ringtone second = (Ringtone) player.state;
        assertFalse(first.isPlaying());
        assertTrue(second.isPlaying());
        // A player built over another one acts on that player's state, so stopping through it
        // stops the second ringtone and clears the shared state.
        RingtonePlayer stopper = new RingtonePlayer(ctx, exec, player);
        stopper.handle(new ExtraHolder(null), rec);
        assertFalse(second.isPlaying());
        assertNull(player.state);
        // Stopping with nothing playing still succeeds.
        stopper.handle(new ExtraHolder(null), rec);
        settle();
        // Four null replies: two plays and two stops.
        assertEquals(Arrays.asList(null, null, null, null), rec.replies);
    }

    @Test
    public void ringtoneThatCannotLoad_repliesError() throws Exception {
        RingtonePlayer player = new RingtonePlayer(ctx, exec);
        // This id has no registered media info, so loading fails. The reply is an error and state
        // stays null.
        player.handle(new ExtraHolder(Map.of("ringtoneUri", "content://media/external/audio/media/404")), rec);
        settle();
        assertEquals(List.of("error flutter_contacts_error: Failed to load ringtone"), rec.replies);
        assertNull(player.state);
    }

    @Test
    public void ringtoneTypeAndMetadata() throws Exception {
        // The media store stub answers the "media" authority used by the external audio table.
        Robolectric.setupContentProvider(MediaStoreProviderStub.class, "media");
        Uri table = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        List<Uri> uris = new ArrayList<>();
        // Inserts four rows, one flagged as ringtone, notification and alarm in turn, and a last
        // one with no flag, each with the same title, duration and size.
        for (String flag : new String[]{"is_ringtone", "is_notification", "is_alarm", "is_music"}) {
            ContentValues row = new ContentValues();
            if (!flag.equals("is_music")) row.put(flag, 1);
            row.put("title", "Chime");
            row.put("duration", 1500);
            row.put("_size", 2048L);
            uris.add(ctx.getContentResolver().insert(table, row));
        }
        assertEquals("ringtone", PlatformCompat.getRingtoneType(ctx, uris.get(0)));
        assertEquals("notification", PlatformCompat.getRingtoneType(ctx, uris.get(1)));
        assertEquals("alarm", PlatformCompat.getRingtoneType(ctx, uris.get(2)));
        // A row with none of the three flags has no ringtone type.
        assertNull(PlatformCompat.getRingtoneType(ctx, uris.get(3)));

        // With the last argument true, the map adds the row's media title, duration and size to
        // the passed title and type; a column the row lacks, such as artist, leaves its key
        // absent.
        Map meta = PlatformCompat.readAudioMetadata(ctx, uris.get(0), "My tone", "ringtone", true);
        assertEquals(uris.get(0).toString(), meta.get("uri"));
        assertEquals("My tone", meta.get("title"));
        assertEquals("ringtone", meta.get("type"));
        assertEquals("Chime", meta.get("mediaTitle"));
        assertEquals(1500L, meta.get("duration"));
        assertEquals(2048L, meta.get("size"));
        assertFalse(meta.containsKey("artist"));
        // With a null type and false, the map holds only the URI.
        assertEquals(Map.of("uri", uris.get(0).toString()), PlatformCompat.readAudioMetadata(ctx, uris.get(0), "t", null, false));
    }

    @Test
    public void focusRequestBuiltGrantedAndForwarded() {
        List<Integer> changes = new ArrayList<>();
        Handler main = new Handler(Looper.getMainLooper());
        // Built with full gain, a listener, the main handler, the default attributes and true; the
        // assertions below show that the attributes mean media usage and that true sets
        // pause-when-ducked.
        AudioFocusRequestCompat compat = new AudioFocusRequestCompat(AudioManager.AUDIOFOCUS_GAIN, changes::add, main,
                AudioFocusRequestCompat.DEFAULT_ATTRIBUTES, true);
        // On this API level, the wrapped request is a platform AudioFocusRequest.
        AudioFocusRequest request = (AudioFocusRequest) compat.mFocusRequest;
        assertEquals(AudioAttributes.USAGE_MEDIA, request.getAudioAttributes().getUsage());
        assertTrue(request.willPauseWhenDucked());
        AudioManager am = ctx.getSystemService(AudioManager.class);
        // The shadow audio manager grants focus requests and abandons by default, and it records
        // the last request.
        assertEquals(AudioManager.AUDIOFOCUS_REQUEST_GRANTED, AudioManagerHelper.requestFocus(am, request));
        assertSame(request, shadowOf(am).getLastAudioFocusRequest().audioFocusRequest);
        assertEquals(AudioManager.AUDIOFOCUS_REQUEST_GRANTED, AudioManagerHelper.abandonFocus(am, request));

        // The forwarder posts the change to the handler instead of calling the listener directly,
        // so nothing arrives until the main looper is idled.
        new AudioFocusChangeForwarder(changes::add, main).onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals(List.of(), changes);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(AudioManager.AUDIOFOCUS_LOSS), changes);
    }
}
