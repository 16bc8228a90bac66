// Stand-in for Android's contacts provider, authority com.android.contacts (host: Android contacts provider).
package providers;

import android.accounts.Account;
import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * SQLite tables contacts, raw_contacts, data and groups; selections and arguments go straight to
 * SQLite. A raw contact inserted without contact_id gets a new contacts row; a data row gets its
 * contact_id from its raw contact, and a name row sets the contact's display_name. Display photos
 * are files per raw contact; a contact's display photo is that of its first raw contact (by _id)
 * holding one (for writing: its first raw contact). call("queryDefaultAccount") answers
 * {@link #defaultAccount} the way ContactsContract.Settings.getDefaultAccount reads it. Each
 * insert, update and delete notifies a change on its uri; a batch notifies once, on the authority
 * uri, when it ends.
 */
public final class ContactsProviderStub extends ContentProvider {
    /**
     * Display names come only from a name data row's insert, not from its later updates, and each
     * raw contact inserted without contact_id gets its own contacts row, unlike the platform
     * provider, which aggregates raw contacts into contacts.
     */
    private static final int RAW_CONTACTS = 1;
    private static final int RAW_CONTACT = 2;
    private static final int RAW_CONTACT_PHOTO = 3;
    private static final int DATA = 4;
    private static final int DATA_ROW = 5;
    private static final int GROUPS = 6;
    private static final int GROUP = 7;
    private static final int CONTACTS = 8;
    private static final int CONTACT = 9;
    private static final int CONTACT_PHOTO = 10;
    private static final String[] TABLES = {null, "raw_contacts", "raw_contacts", null, "data", "data", "groups", "groups", "contacts", "contacts", null};

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String authority = ContactsContract.AUTHORITY;
        MATCHER.addURI(authority, "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI(authority, "raw_contacts/#", RAW_CONTACT);
        MATCHER.addURI(authority, "raw_contacts/#/display_photo", RAW_CONTACT_PHOTO);
        MATCHER.addURI(authority, "data", DATA);
        MATCHER.addURI(authority, "data/#", DATA_ROW);
        MATCHER.addURI(authority, "groups", GROUPS);
        MATCHER.addURI(authority, "groups/#", GROUP);
        MATCHER.addURI(authority, "contacts", CONTACTS);
        MATCHER.addURI(authority, "contacts/#", CONTACT);
        MATCHER.addURI(authority, "contacts/#/display_photo", CONTACT_PHOTO);
    }

    /** What call("queryDefaultAccount") answers; set by the test or example. */
    public Account defaultAccount;

    /** How many queries the provider answered. */
    public int queryCount;

    public SQLiteDatabase db;

    private boolean inBatch;

    /**
     * The database is in memory and is lost with the process, and it has no deleted, dirty or
     * version columns, unlike the platform provider's stored tables.
     */
    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT)");
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, account_type TEXT, account_name TEXT)");
        StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, contact_id INTEGER, mimetype TEXT, is_primary INTEGER NOT NULL DEFAULT 0, is_super_primary INTEGER NOT NULL DEFAULT 0");
        for (int i = 1; i <= 14; i++) {
            data.append(", data").append(i).append(" TEXT");
        }
        db.execSQL(data.append(", data15 BLOB)").toString());
        db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, account_type TEXT, account_name TEXT)");
        return true;
    }

    /**
     * Only the matched table's own columns can be read, so data rows lack the raw contact, account
     * and contact columns that the platform provider joins in.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        queryCount++;
        int match = MATCHER.match(uri);
        return db.query(table(match), projection, withId(uri, match, selection), withIdArg(uri, match, selectionArgs), null, null, sortOrder);
    }

    /**
     * Gives null for every uri, where the platform provider answers its contact, raw contact and
     * data MIME types.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = MATCHER.match(uri);
        ContentValues row = values == null ? new ContentValues() : new ContentValues(values);
        if (match == RAW_CONTACTS && row.get("contact_id") == null) {
            row.put("contact_id", db.insertOrThrow("contacts", "display_name", new ContentValues()));
        }
        if (match == DATA) {
            Long contactId = contactIdOf(row.getAsLong("raw_contact_id"));
            row.put("contact_id", contactId);
            if ("vnd.android.cursor.item/name".equals(row.getAsString("mimetype")) && contactId != null) {
                ContentValues name = new ContentValues();
                name.put("display_name", displayName(row));
                db.update("contacts", name, "_id = ?", new String[]{String.valueOf(contactId)});
            }
        }
        long id = db.insertOrThrow(table(match), null, row);
        changed(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * Neither recomputes display_name nor enforces a single is_super_primary row, both of which
     * the platform provider does on update.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = MATCHER.match(uri);
        int count = db.update(table(match), values, withId(uri, match, selection), withIdArg(uri, match, selectionArgs));
        changed(uri);
        return count;
    }

    /**
     * Deletes raw contact rows outright and leaves their data and contacts rows, where the
     * platform provider, for a caller that is not a sync adapter, only marks the raw contact
     * deleted.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = MATCHER.match(uri);
        int count;
        if (match == RAW_CONTACT_PHOTO || match == CONTACT_PHOTO) {
            File photo = photoFile(uri, match, false);
            count = photo != null && photo.delete() ? 1 : 0;
        } else {
            count = db.delete(table(match), withId(uri, match, selection), withIdArg(uri, match, selectionArgs));
        }
        changed(uri);
        return count;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        inBatch = true;
        try {
            return super.applyBatch(operations);
        } finally {
            inBatch = false;
            changed(ContactsContract.AUTHORITY_URI);
        }
    }

    private void changed(Uri uri) {
        if (!inBatch) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    /**
     * Keeps the written bytes unchanged, where the platform provider scales a display photo and
     * stores a thumbnail in the photo data row.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int match = MATCHER.match(uri);
        boolean write = mode.contains("w");
        File photo = match == RAW_CONTACT_PHOTO || match == CONTACT_PHOTO ? photoFile(uri, match, write) : null;
        if (photo == null || (!write && !photo.exists())) {
            throw new FileNotFoundException(uri.toString());
        }
        photo.getParentFile().mkdirs();
        // A write replaces the photo, as on the platform's provider.
        return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.parseMode(mode) | (write ? ParcelFileDescriptor.MODE_TRUNCATE : 0));
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"queryDefaultAccount".equals(method)) {
            return null;
        }
        Bundle result = new Bundle();
        result.putParcelable("key_default_account", defaultAccount);
        return result;
    }

    private static String table(int match) {
        if (match < 0 || TABLES[match] == null) {
            throw new IllegalArgumentException("Unsupported uri match " + match);
        }
        return TABLES[match];
    }

    private static boolean byId(int match) {
        return match == RAW_CONTACT || match == DATA_ROW || match == GROUP || match == CONTACT;
    }

    private static String withId(Uri uri, int match, String selection) {
        if (!byId(match)) {
            return selection;
        }
        return selection == null ? "_id = ?" : "(" + selection + ") AND _id = ?";
    }

    private static String[] withIdArg(Uri uri, int match, String[] selectionArgs) {
        if (!byId(match)) {
            return selectionArgs;
        }
        int size = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[size + 1];
        if (size > 0) {
            System.arraycopy(selectionArgs, 0, args, 0, size);
        }
        args[size] = String.valueOf(ContentUris.parseId(uri));
        return args;
    }

    private Long contactIdOf(Long rawContactId) {
        if (rawContactId == null) {
            return null;
        }
        try (Cursor cursor = db.query("raw_contacts", new String[]{"contact_id"}, "_id = ?", new String[]{String.valueOf(rawContactId)}, null, null, null)) {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : null;
        }
    }

    /** data1 (the display name column) when set, else prefix, given, middle, family and suffix. */
    private static String displayName(ContentValues name) {
        String displayName = name.getAsString("data1");
        if (displayName != null) {
            return displayName;
        }
        StringBuilder joined = new StringBuilder();
        for (String column : new String[]{"data4", "data2", "data5", "data3", "data6"}) {
            String part = name.getAsString(column);
            if (part != null && !part.isEmpty()) {
                joined.append(joined.length() > 0 ? " " : "").append(part);
            }
        }
        return joined.length() > 0 ? joined.toString() : null;
    }

    /** The photo file of a raw contact, or of a contact's first raw contact (with a photo unless writing). */
    private File photoFile(Uri uri, int match, boolean write) {
        File dir = new File(getContext().getFilesDir(), "contacts_display_photos");
        String id = uri.getPathSegments().get(1);
        if (match == RAW_CONTACT_PHOTO) {
            return new File(dir, id);
        }
        try (Cursor cursor = db.query("raw_contacts", new String[]{"_id"}, "contact_id = ?", new String[]{id}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                File photo = new File(dir, cursor.getString(0));
                if (write || photo.exists()) {
                    return photo;
                }
            }
        }
        return null;
    }
}
