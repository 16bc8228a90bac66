// Stand-in for Android's media store, authority media, audio table (host: Android media provider).
package providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * SQLite table audio behind content://media/<volume>/audio/media and .../audio/media/<id>;
 * selections and arguments go straight to SQLite.
 */
public final class MediaStoreProviderStub extends ContentProvider {
    private static final int AUDIO = 1;
    private static final int AUDIO_ROW = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("media", "*/audio/media", AUDIO);
        MATCHER.addURI("media", "*/audio/media/#", AUDIO_ROW);
    }

    public SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // Creates an in-memory database with only these audio columns, so rows are lost with the
        // provider, unlike Android's media store, which keeps them on disk and has many more
        // columns.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, is_ringtone INTEGER, is_notification INTEGER, is_alarm INTEGER,"
                + " title TEXT, artist TEXT, album TEXT, duration INTEGER, _display_name TEXT, _size INTEGER, date_added INTEGER,"
                + " date_modified INTEGER, mime_type TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (match(uri) == AUDIO_ROW) {
            return db.query("audio", projection, and(selection), withId(uri, selectionArgs), null, null, sortOrder);
        }
        return db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        match(uri);
        return ContentUris.withAppendedId(uri, db.insertOrThrow("audio", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (match(uri) == AUDIO_ROW) {
            return db.update("audio", values, and(selection), withId(uri, selectionArgs));
        }
        return db.update("audio", values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (match(uri) == AUDIO_ROW) {
            return db.delete("audio", and(selection), withId(uri, selectionArgs));
        }
        return db.delete("audio", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, whereas Android's media provider reports a MIME type for audio
        // collection and item URIs.
        return null;
    }

    private static int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unsupported uri " + uri);
        }
        return match;
    }

    private static String and(String selection) {
        return selection == null ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    private static String[] withId(Uri uri, String[] selectionArgs) {
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[n + 1];
        args[0] = String.valueOf(ContentUris.parseId(uri));
        for (int i = 0; i < n; i++) {
            args[i + 1] = selectionArgs[i];
        }
        return args;
    }
}
