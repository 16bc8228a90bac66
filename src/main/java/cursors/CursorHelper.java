package cursors;

import android.database.Cursor;

/**
 * Reads a column of the cursor's current row by name.
 */
public final class CursorHelper {
    private CursorHelper() {
    }

    /** The column's text; null when the cursor has no such column or the value is NULL. */
    public static String readString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // The index check keeps isNull off -1; the isNull check turns NULL into null, not text or
        // a number.
        if (index < 0 || cursor.isNull(index)) {
            return null;
        }
        return cursor.getString(index);
    }

    /** The column's number; null when the cursor has no such column or the value is NULL. */
    public static Long readLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) {
            return null;
        }
        // Boxed so that null can mean no value.
        return cursor.getLong(index);
    }
}
