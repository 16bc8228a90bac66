package labels;

import android.provider.ContactsContract;

import java.util.LinkedHashMap;

import core.KeyValue;

/** Label names of postal addresses and their ContactsContract type constants. */
public final class AddressLabels {
    /**
     * Holds no state; all methods are static.
     */
    public static final AddressLabels INSTANCE = new AddressLabels();

    /**
     * Insertion order keeps home, work, other in that order when iterated.
     */
    private static final LinkedHashMap<String, Integer> TYPES = new LinkedHashMap<>();

    static {
        TYPES.put("home", ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME);
        TYPES.put("work", ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
        TYPES.put("other", ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER);
    }

    private AddressLabels() {
    }

    /** KeyValue(type, label text) for a label; see {@link Label#toColumns}. */
    public static KeyValue toTypeAndLabel(String name, String custom) {
        // The table and TYPE_CUSTOM go to Label.toColumns, which the other label kinds share.
        return Label.toColumns(TYPES, ContactsContract.CommonDataKinds.BaseTypes.TYPE_CUSTOM, name, custom);
    }

    /** The label stored as {@code type} and {@code labelText}. */
    public static Label fromColumns(Integer type, String labelText) {
        // Reads back through the same table used for writing.
        return Label.fromColumns(TYPES, type, labelText);
    }
}
