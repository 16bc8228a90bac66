package labels;

import android.provider.ContactsContract;

import java.util.LinkedHashMap;

import core.KeyValue;

/** Label names of email addresses and their ContactsContract type constants. */
public final class EmailLabels {
    /**
     * Holds no state; all methods are static.
     */
    public static final EmailLabels INSTANCE = new EmailLabels();

    /**
     * Insertion order keeps home, work, other, mobile in that order when iterated.
     */
    private static final LinkedHashMap<String, Integer> TYPES = new LinkedHashMap<>();

    static {
        TYPES.put("home", ContactsContract.CommonDataKinds.Email.TYPE_HOME);
        TYPES.put("work", ContactsContract.CommonDataKinds.Email.TYPE_WORK);
        TYPES.put("other", ContactsContract.CommonDataKinds.Email.TYPE_OTHER);
        // mobile is a label for email only, not for postal addresses.
        TYPES.put("mobile", ContactsContract.CommonDataKinds.Email.TYPE_MOBILE);
    }

    private EmailLabels() {
    }

    /** KeyValue(type, label text) for a label; see {@link Label#toColumns}. */
    public static KeyValue toTypeAndLabel(String name, String custom) {
        // The table and TYPE_CUSTOM go to Label.toColumns, as for addresses.
        return Label.toColumns(TYPES, ContactsContract.CommonDataKinds.BaseTypes.TYPE_CUSTOM, name, custom);
    }

    /** The label stored as {@code type} and {@code labelText}. */
    public static Label fromColumns(Integer type, String labelText) {
        return Label.fromColumns(TYPES, type, labelText);
    }
}
