/*
 * Writes contact rows through the data classes' operation builders and reads them back through
 * MutableContact, ContactsReader and PlatformCompat. It also covers snapshot diffing through
 * DispatchRunnable kind 14, account and group queries, and photo deletion. Each test runs against
 * a provider set up fresh in setUp. Helpers insert raw contacts, apply batches and flatten query
 * results into strings through cols, so most assertions compare a single string.
 */
package app.contacts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.accounts.Account;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;

import com.google.android.gms.internal.auth.LazyValue;

import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import account.ContactAccount;
import app.contact.MutableContact;
import app.contacts.data.Email;
import app.contacts.data.Event;
import app.contacts.data.Name;
import app.contacts.data.Note;
import app.contacts.data.Organization;
import app.contacts.data.Phone;
import app.contacts.data.PostalAddress;
import app.contacts.data.PropertyMetadata;
import app.contacts.data.Relation;
import app.contacts.data.SocialMedia;
import app.contacts.data.Website;
import app.contacts.model.Contact;
import app.contacts.model.ContactAccounts;
import app.contacts.model.LookupInfo;
import app.contacts.model.Metadata;
import app.contacts.reader.ContactsReader;
import app.contacts.support.ContactUtils;
import app.platform.compat.PlatformCompat;
import audio.DeviceWatcher;
import channel.StreamSink;
import labels.Label;
import o3.QueryOptions;
import providers.ContactsProviderStub;
import r3.ContactGroup;
import renderer.DispatchRunnable;

/** Contacts jobs 1–7 against the contacts provider stand-in, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /**
     * setUp registers the provider under this authority, and apply sends every batch to it.
     */
    private static final String AUTH = "com.android.contacts";
    /**
     * Prefix of the data-row mimetypes; cols and the manual inserts append the short kind name,
     * such as "phone_v2".
     */
    private static final String ITEM = "vnd.android.cursor.item/";
    private ContactsProviderStub provider;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Runs before each test, so every test starts with an empty provider. The assertions on
        // contact ids 1 to 3 rely on the ids starting over.
        provider = Robolectric.setupContentProvider(ContactsProviderStub.class, AUTH);
        // The application's resolver, whose calls under AUTH reach the provider just registered.
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    // ---- a contact's rows
    @Test
    public void writesContactRows() throws Exception {
        // The first name is padded and the middle name is whitespace only. The expected columns
        // "Ann" and null show that the name operation trims its parts and drops blank ones.
        Name name = new Name(" Ann ", "  ", "Lee", null, null, null, null, null, "Annie", null);
        // The data operations pass no raw contact id. The name row reading back with contact_id 1
        // shows they attach to the raw contact inserted first in the same batch.
        apply(newRaw(null, null, null), name.toNameOperation(null, 0, false), name.toNicknameOperation(null, 0, false),
                Phone.toOperation(new Phone("555", null, true, new Label("mobile"), null), null, 0, false, 0),
                Email.toOperation(new Email("a@x.com", null, new Label("custom", "Gym"), null), null, 0, false, 0),
                Event.toOperation(new Event(2021, 3, 7, new Label("birthday"), null), null, 0, false, 0),
                Event.toOperation(new Event(null, 3, 7, new Label("anniversary"), null), null, 0, false, 0),
                Note.toOperation(new Note("hi", null), null, 0, false, 0),
                Organization.toOperation(new Organization(" Acme ", " ", null, null, null, null, null, null), null, 0, false, 0),
                PostalAddress.toOperation(new PostalAddress(null, new Label("home"), " 1 Main ", "Town", null, null, null, null, null, null), null, 0, false, 0),
                Relation.buildInsert(new Relation("Bob", new Label("brother"), null), null, 0, false, 0),
                SocialMedia.buildInsert(new SocialMedia("ann1", new Label("skype"), null), null, 0, false, 0),
                Website.buildInsert(new Website("a.example", new Label("blog"), null), null, 0, false, 0));
        // Columns are contact id, given, middle and family name: contact 1, "Ann" trimmed, middle
        // stored as null, "Lee".
        assertEquals("1|Ann|null|Lee", cols("name", "contact_id", "data2", "data5", "data3"));
        assertEquals("Annie", cols("nickname", "data1"));
        // A primary phone with a known label stores its type and is_primary 1.
        assertEquals("555|2|null|1", cols("phone_v2", "data1", "data2", "data3", "is_primary"));
        // The custom label "Gym" is stored as label text next to the custom type. A null primary
        // flag is written as is_primary 0.
        assertEquals("a@x.com|0|Gym|0", cols("email_v2", "data1", "data2", "data3", "is_primary"));
        // Rows come out in _id order. The dated event is stored as 2021-03-07 and the yearless one
        // as --03-07, each with its own type.
        assertEquals("2021-03-07|3;--03-07|1", cols("contact_event", "data1", "data2"));
        assertEquals("hi", cols("note", "data1"));
        // " Acme " is trimmed to "Acme", and the whitespace-only second field comes back null.
        assertEquals("Acme|null", cols("organization", "data1", "data4"));
        // No formatted text is given, so the first column is null. The street " 1 Main " is
        // trimmed, and the home label sets the type.
        assertEquals("null|1 Main|Town|1", cols("postal-address_v2", "data1", "data4", "data7", "data2"));
        assertEquals("Bob|2", cols("relation", "data1", "data2"));
        // A known protocol name fills data5 and leaves the custom protocol text empty, matching
        // the "" that Label.toColumns gives for names in the table.
        assertEquals("ann1|3|", cols("im", "data1", "data5", "data6"));
        assertEquals("a.example|2|null", cols("website", "data1", "data2", "data3"));
    }

    // ---- MutableContact.toContact
    @Test
    public void buildsContactWithFullPhotoAndDebugData() throws Exception {
        long raw = insertRaw(null, null, null);
        apply(Phone.toOperation(new Phone("1", null, null, new Label("mobile"), null), raw, 0, false, 0));
        // Writes display photo bytes through the raw contact's display_photo URI, which toContact
        // reads back as the full-size photo.
        writePhoto(raw, new byte[]{1, 2, 3});
        MutableContact mutable = new MutableContact(contactOf(raw));
        Phone first = phone("1", false, "mobile", "1");
        Phone primary = phone("2", true, "work", "2");
        // first is added twice and primary after it. The result [primary, first] shows the
        // duplicate dropped and the primary moved ahead.
        mutable.phones.addAll(Arrays.asList(first, primary, first));
        // "photoFullRes" and "debugData" ask for the full-size photo and the debug data. With
        // QueryOptions.DEFAULT, the android part stays null, as checked below.
        Contact contact = mutable.toContact(new HashSet<>(Arrays.asList("photoFullRes", "debugData")), resolver);
        assertEquals(Arrays.asList(primary, first), contact.phones);
        assertArrayEquals(new byte[]{1, 2, 3}, contact.photo.fullSize);
        // Debug data is keyed by the full mimetype and holds the one phone row written earlier in
        // this test.
        assertEquals(1, ((List) contact.android.debugData.get(ITEM + "phone_v2")).size());
        assertNull(mutable.toContact(QueryOptions.DEFAULT, resolver).android);
    }

    // ---- PlatformCompat.parseContact
    @Test
    public void parsesContactMapIntoEqualObjects() {
        Phone phone = new Phone("555", "+1555", true, new Label("custom", "Gym"), new PropertyMetadata("4", "2"));
        Event event = new Event(null, 3, 7, new Label("birthday"), null);
        ContactAccount account = new ContactAccount("t", "a");
        // Built by hand without "year", because the year is optional. Month and day are plain
        // Integers, which the parser unboxes.
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("month", 3);
        eventMap.put("day", 7);
        eventMap.put("label", event.label.toMap());
        Map<String, Object> map = new HashMap<>();
        map.put("id", "7");
        map.put("phones", Collections.singletonList(phone.toMap()));
        map.put("events", Collections.singletonList(eventMap));
        // Only "lookupKey" is given, so the parsed LookupInfo has an empty rawContactInfos list.
        map.put("android", Collections.singletonMap("lookupInfo", Collections.singletonMap("lookupKey", "k")));
        // Accounts given under "metadata" come back as ContactAccounts in contact.metadata, with
        // an empty property set.
        map.put("metadata", Collections.singletonMap("accounts", Collections.singletonList(account.toMap())));
        Contact contact = PlatformCompat.parseContact(map);
        List none = Collections.emptyList();
        // Whole-object equality depends on the equals of Contact, Phone, Event, Label and
        // Metadata. Any missing field in one of them would break this comparison.
        assertEquals(new Contact("7", null, null, null, Collections.singletonList(phone), none, none, none, none, none,
                Collections.singletonList(event), none, none, new Metadata(null, null, null, null, new LookupInfo("k", none), null), null), contact);
        assertEquals(new PropertyMetadata("4", "2"), ((Phone) contact.phones.get(0)).metadata);
        assertEquals(new ContactAccounts(Collections.emptySet(), Collections.singletonList(account)), contact.metadata);
    }

    // ---- snapshot and change report
    @Test
    public void reportsAddedUpdatedRemovedToSink() throws Exception {
        long ann = insertRaw(null, null, null);
        long bob = insertRaw(null, null, null);
        ContactLoader loader = new ContactLoader(RuntimeEnvironment.getApplication(), Executors.newSingleThreadExecutor(), new Handler(Looper.getMainLooper()));
        // Snapshot taken before any change, mapping each contact id to a hash of that contact.
        Map<String, Integer> before = loader.snapshot();
        // Ann's new phone changes her hash, which is reported as UPDATED. Bob's contact is
        // deleted, which is REMOVED. The raw contact inserted after that becomes contact 3, which
        // is ADDED.
        apply(Phone.toOperation(new Phone("1", null, null, new Label("mobile"), null), ann, 0, false, 0));
        resolver.delete(ContentUris.withAppendedId(Contacts.CONTENT_URI, Long.parseLong(contactOf(bob))), null, null);
        insertRaw(null, null, null);
        DeviceWatcher watcher = watcher(loader);
        Sink sink = new Sink();
        watcher.eventSink = sink;
        // Kind 14 runs with the old snapshot. The report reaches the sink only after the main
        // looper is idled.
        new DispatchRunnable(14, watcher, before).run();
        ShadowLooper.idleMainLooper();
        // The single report lists the updated contact, then the added one, then the removed one.
        assertEquals(Collections.singletonList("[ChangeEvent(type=UPDATED, contactId=1), ChangeEvent(type=ADDED, contactId=3),"
                + " ChangeEvent(type=REMOVED, contactId=2)]"), sink.events);
        // The watcher keeps the current snapshot as lastSnapshot, ready for the next comparison.
        assertEquals(loader.snapshot(), watcher.lastSnapshot);
    }

    // ---- accounts and raw contacts
    @Test
    public void accountsAndRawContacts() throws Exception {
        long r1 = insertRaw("t", "a", null);
        String contactId = contactOf(r1);
        long r2 = insertRaw("t", "b", contactId);
        long r3 = insertRaw(null, null, contactId);
        // r3 has no account, and r4 has an empty account type. The expected lists below hold only
        // the two "t" accounts, so both r3 and r4 are left out.
        long r4 = insertRaw("", "orphan", contactId);
        apply(Phone.toOperation(new Phone("1", null, null, new Label("mobile"), null), r1, 0, false, 0),
                Phone.toOperation(new Phone("2", null, null, new Label("mobile"), null), r2, 0, false, 0),
                Note.toOperation(new Note("n", null), r2, 0, false, 0));
        List<Map> accounts = Arrays.asList(new ContactAccount("t", "a").toMap(), new ContactAccount("t", "b").toMap());
        assertEquals(accounts, PlatformCompat.getRawContactAccounts(resolver, contactId));
        // Per contact id, the same account list as getRawContactAccounts returns for that contact
        // alone.
        assertEquals(Collections.singletonMap(contactId, accounts), PlatformCompat.loadAccountsForContacts(resolver, Arrays.asList(contactId)));
        // Account takes the name first and the type second, so Account("a", "t") reads back as
        // ContactAccount("t", "a").
        provider.defaultAccount = new Account("a", "t");
        assertEquals(new ContactAccount("t", "a"), PlatformCompat.getDefaultAccount(resolver));
        // The account filter narrows the contact's four raw contacts to r1.
        assertEquals(Arrays.asList(r1), PlatformCompat.queryRawContactIds(resolver, new ContactAccount("t", "a"), contactId));
        // With a null account, all four raw ids come back in insertion order.
        assertEquals(Arrays.asList(r1, r2, r3, r4), PlatformCompat.queryRawContactIdsForContact(resolver, null, contactId));
        Contact contact = (Contact) ContactsReader.queryContactsPage(resolver, QueryOptions.DEFAULT, null, null, null).get(0);
        // r2 carries a phone and a note against r1's single phone, and r2 is the one chosen.
        assertEquals(r2, PlatformCompat.pickPrimaryRawContact(resolver, contact, contactId, Arrays.asList(r1, r2), () -> null));
    }

    // ---- groups
    @Test
    public void queriesGroupWithMemberCount() throws Exception {
        ContentValues group = new ContentValues();
        group.put("title", "Friends");
        group.put("account_type", "t");
        group.put("account_name", "a");
        String groupId = String.valueOf(ContentUris.parseId(resolver.insert(Groups.CONTENT_URI, group)));
        long r1 = insertRaw(null, null, null);
        long r2 = insertRaw(null, null, contactOf(r1));
        // There are four membership rows. r1 and r2 share one contact, the third raw contact is
        // another contact, and 99 has no raw contact. The expected count of 2 matches the distinct
        // contacts among them.
        for (long raw : new long[]{r1, r2, insertRaw(null, null, null), 99}) {
            ContentValues member = new ContentValues();
            member.put("raw_contact_id", raw);
            member.put("mimetype", ITEM + "group_membership");
            member.put("data1", groupId);
            resolver.insert(Data.CONTENT_URI, member);
        }
        ContactGroup found = ContactUtils.queryGroup(resolver, groupId, true);
        // The account part compares through ContactAccount's toString.
        assertEquals(groupId + "|Friends|" + new ContactAccount("t", "a") + "|2", found.id + "|" + found.title + "|" + found.account + "|" + found.memberCount);
        // Passing false skips the count, so memberCount stays null.
        assertNull(ContactUtils.queryGroup(resolver, groupId, false).memberCount);
        // An unknown group id yields null instead of a group.
        assertNull(ContactUtils.queryGroup(resolver, "999", true));
    }

    // ---- delete a contact's photos
    @Test
    public void deletesPhotoRowsAndDisplayPhotos() throws Exception {
        long r1 = insertRaw(null, null, null);
        String contactId = contactOf(r1);
        long r2 = insertRaw(null, null, contactId);
        for (long raw : new long[]{r1, r2}) {
            // For each raw contact, a photo data row with its bytes in data15, next to the display
            // photo written below.
            apply(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValue("raw_contact_id", raw)
                    .withValue("mimetype", ITEM + "photo").withValue("data15", new byte[]{9}).build());
            writePhoto(raw, new byte[]{9});
        }
        apply(Note.toOperation(new Note("keep", null), r1, 0, false, 0));
        // The note row must survive. Only photo rows and display photos of the listed raw contacts
        // and their contact are removed.
        ContactUtils.deleteContactPhotos(resolver, Long.parseLong(contactId), Arrays.asList(r1, r2));
        // cols returns "" when no row matches, so no photo row is left.
        assertEquals("", cols("photo", "_id"));
        assertEquals("keep", cols("note", "data1"));
        // Checks both raw contacts' display photos and the contact's own. Each must now throw
        // FileNotFoundException when opened.
        for (Uri photo : new Uri[]{photoUri(RawContacts.CONTENT_URI, r1), photoUri(RawContacts.CONTENT_URI, r2), photoUri(Contacts.CONTENT_URI, Long.parseLong(contactId))}) {
            try {
                resolver.openAssetFileDescriptor(photo, "r");
                fail(photo + " still there");
            } catch (FileNotFoundException expected) {
            }
        }
    }

    // ---- rules
    @Test
    public void phonesAndEmailsDeduplicatedPrimariesFirst() {
        MutableContact mutable = new MutableContact("1");
        Phone mobile = phone("555", false, "mobile", "3");
        Phone work = phone("555", false, "work", "5");
        Phone primary = phone("777", true, "mobile", "6");
        // There are three "555" phones. The one with a null flag duplicates mobile's number and
        // label and is dropped. work differs by label and is kept. The result is primary, mobile,
        // work.
        mutable.phones.addAll(Arrays.asList(mobile, phone("555", null, "mobile", "4"), work, primary));
        Email spaced = new Email(" A@x.com ", false, new Label("home"), new PropertyMetadata("2", "1"));
        Email primaryEmail = new Email("b@x.com", true, new Label("home"), new PropertyMetadata("9", "1"));
        Email empty = new Email("", false, new Label("home"), new PropertyMetadata("1", "1"));
        mutable.emails.addAll(Arrays.asList(spaced, new Email("a@x.com", false, new Label("home"), null), empty, empty, primaryEmail));
        Contact contact = mutable.toContact(QueryOptions.DEFAULT, resolver);
        assertEquals(Arrays.asList(primary, mobile, work), contact.phones);
        assertEquals(Arrays.asList(primaryEmail, empty, empty, spaced), contact.emails);
        // Two emails built from the same values are equal.
        assertEquals(new Email(null, false, new Label("home"), null), new Email(null, false, new Label("home"), null));
        assertNotEquals(new Email(null, false, new Label("home"), null), empty);
    }

    @Test
    public void customLabelsAndEventDatesReadBackEqual() throws Exception {
        Phone phone = new Phone("1", null, false, new Label("custom", "Gym"), null);
        // "Pool" is not in the email label table, so it is written with the custom type. It reads
        // back as Label("custom", "Pool") rather than the original Label("Pool").
        Email email = new Email("a@x.com", false, new Label("Pool"), null);
        SocialMedia social = new SocialMedia("ann", new Label("custom", "Mastodon"), null);
        Event dated = new Event(2021, 3, 7, new Label("birthday"), null);
        Event yearless = new Event(null, 12, 25, new Label("custom", "Feast"), null);
        apply(newRaw(null, null, null), Phone.toOperation(phone, null, 0, false, 0), Email.toOperation(email, null, 0, false, 0),
                SocialMedia.buildInsert(social, null, 0, false, 0), Event.toOperation(dated, null, 0, false, 0),
                Event.toOperation(yearless, null, 0, false, 0));
        assertEquals("0|Gym", cols("phone_v2", "data2", "data3"));
        assertEquals("0|Pool", cols("email_v2", "data2", "data3"));
        // The im row stores the custom protocol constant in data5 and "Mastodon" in data6.
        assertEquals("-1|Mastodon", cols("im", "data5", "data6"));
        // Both dates share one column; ";" separates the rows, the dated form first and then
        // --12-25 with no year.
        assertEquals("2021-03-07;--12-25", cols("contact_event", "data1"));
        Contact contact = (Contact) ContactsReader.queryContactsPage(resolver, QueryOptions.DEFAULT, null, null, null).get(0);
        // The phone's Label("custom", "Gym") reads back equal, so the phone list matches as a
        // whole.
        assertEquals(Arrays.asList(phone), contact.phones);
        assertEquals(new Label("custom", "Pool"), ((Email) contact.emails.get(0)).label);
        assertEquals(Arrays.asList(social), contact.socialMedias);
        assertEquals(Arrays.asList(dated, yearless), contact.events);
    }

    @Test
    public void pickPrimaryRawContactTieKeepsFirstAndEmptyFallsBackToDefaultAccount() throws Exception {
        long r1 = insertRaw("t", "a", null);
        String contactId = contactOf(r1);
        long r2 = insertRaw("t", "b", contactId);
        Contact empty = PlatformCompat.parseContact(new HashMap());
        // The contact is empty and both candidates carry no data, so the first candidate, r1, is
        // kept.
        assertEquals(r1, PlatformCompat.pickPrimaryRawContact(resolver, empty, contactId, Arrays.asList(r1, r2), () -> null));
        // With no candidates, the raw contact of the default account ("t", "b") is picked, which
        // is r2.
        assertEquals(r2, PlatformCompat.pickPrimaryRawContact(resolver, empty, contactId, Collections.emptyList(), () -> new ContactAccount("t", "b")));
    }

    @Test
    public void accountsLoadedInChunksOf900() {
        insertRaw("t", "a", "1");
        insertRaw("t", "b", "1500");
        List<String> ids = new ArrayList<>();
        for (int i = 1; i <= 1801; i++) {
            ids.add(String.valueOf(i));
        }
        // The provider counts its queries, so the difference measures this call alone. 1801 ids in
        // chunks of 900 give 900, 900 and 1, which is three queries.
        int queries = provider.queryCount;
        Map accounts = PlatformCompat.loadAccountsForContacts(resolver, ids);
        assertEquals(3, provider.queryCount - queries);
        // Only ids that have raw contacts appear, in the order the ids were given.
        assertEquals(Arrays.asList("1", "1500"), new ArrayList<>(accounts.keySet()));
    }

    @Test
    public void noChangeSendsNothingAndNoSinkDropsTheReport() throws Exception {
        insertRaw(null, null, null);
        ContactLoader loader = new ContactLoader(RuntimeEnvironment.getApplication(), Executors.newSingleThreadExecutor(), new Handler(Looper.getMainLooper()));
        DeviceWatcher watcher = watcher(loader);
        Sink sink = new Sink();
        watcher.eventSink = sink;
        // The snapshot equals the current state, so there is nothing to report and the sink stays
        // empty.
        new DispatchRunnable(14, watcher, loader.snapshot()).run();
        ShadowLooper.idleMainLooper();
        assertTrue(sink.events.isEmpty());
        // With no sink, the report from an empty snapshot (the one contact shows as added) is
        // dropped without an error.
        watcher.eventSink = null;
        new DispatchRunnable(14, watcher, Collections.emptyMap()).run();
        ShadowLooper.idleMainLooper();
        assertTrue(sink.events.isEmpty());
    }

    // ---- helpers
    private static final class Sink implements StreamSink {
        /**
         * Collects every event in arrival order for the assertions.
         */
        final List<Object> events = new ArrayList<>();

        @Override
        public void success(Object event) {
            events.add(event);
        }

        @Override
        public void endOfStream() {
        }
    }

    private static DeviceWatcher watcher(ContactLoader loader) {
        // The watcher gets its loader through this lazy value, whose delegate returns the loader
        // passed in.
        LazyValue lazy = new LazyValue();
        lazy.delegate = () -> loader;
        return new DeviceWatcher(new Handler(Looper.getMainLooper()), lazy);
    }

    private static Phone phone(String number, Boolean primary, String label, String dataId) {
        // The normalized number is null and the raw contact id is "1". Only the data id varies,
        // which lets the dedupe and ordering tests control it.
        return new Phone(number, null, primary, new Label(label), new PropertyMetadata(dataId, "1"));
    }

    private static ContentProviderOperation newRaw(String type, String name, String contactId) {
        // The null values are put into the operation itself, unlike insertRaw, which leaves
        // contact_id out when it is null.
        return ContentProviderOperation.newInsert(RawContacts.CONTENT_URI).withValue("account_type", type)
                .withValue("account_name", name).withValue("contact_id", contactId).build();
    }

    private void apply(ContentProviderOperation... ops) throws Exception {
        // The operations run in array order within one batch, so a later operation can attach to
        // the raw contact an earlier one inserted.
        resolver.applyBatch(AUTH, new ArrayList<>(Arrays.asList(ops)));
    }

    private long insertRaw(String type, String name, String contactId) {
        ContentValues values = new ContentValues();
        values.put("account_type", type);
        values.put("account_name", name);
        // contact_id is set only when given. Separate insertRaw calls without it produce new
        // contacts 1, 2, 3, as the tests expect.
        if (contactId != null) {
            values.put("contact_id", contactId);
        }
        return ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, values));
    }

    private String contactOf(long raw) {
        // Reads the raw contact's contact_id as a String, the form PlatformCompat and ContactUtils
        // take.
        try (Cursor c = resolver.query(ContentUris.withAppendedId(RawContacts.CONTENT_URI, raw), new String[]{"contact_id"}, null, null, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    private static Uri photoUri(Uri base, long id) {
        // Appends "display_photo" to the raw contact or contact URI for that id.
        return Uri.withAppendedPath(ContentUris.withAppendedId(base, id), "display_photo");
    }

    private void writePhoto(long raw, byte[] bytes) throws Exception {
        // Opened "rw" so the bytes can be written. Try-with-resources closes the stream before the
        // descriptor.
        try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(photoUri(RawContacts.CONTENT_URI, raw), "rw");
             OutputStream out = fd.createOutputStream()) {
            out.write(bytes);
        }
    }

    /** The columns of each data row of the mimetype, "|"-joined, rows ";"-joined. */
    private String cols(String mimetype, String... columns) {
        StringJoiner rows = new StringJoiner(";");
        // Sorting by _id gives rows in insertion order. StringJoiner writes a null column as
        // "null", and no matching rows give "".
        try (Cursor c = resolver.query(Data.CONTENT_URI, columns, "mimetype = ?", new String[]{ITEM + mimetype}, "_id")) {
            while (c.moveToNext()) {
                StringJoiner row = new StringJoiner("|");
                for (int i = 0; i < columns.length; i++) {
                    row.add(c.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows.toString();
    }
}
