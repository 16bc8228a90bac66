package labels;

import android.provider.ContactsContract;

import java.util.LinkedHashMap;

import core.KeyValue;

/** Label names of events and their ContactsContract type constants. */
public final class EventLabels {
    public static final EventLabels INSTANCE = new EventLabels();

    /**
     * Insertion order is the lookup order in fromColumns, which returns the first name whose type
     * matches. Keep each type listed once, or the later name never reads back.
     */
    private static final LinkedHashMap<String, Integer> TYPES = new LinkedHashMap<>();

    static {
        TYPES.put("anniversary", ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY);
        TYPES.put("other", ContactsContract.CommonDataKinds.Event.TYPE_OTHER);
        TYPES.put("birthday", ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY);
    }

    private EventLabels() {
    }

    /** KeyValue(type, label text) for a label; see {@link Label#toColumns}. */
    public static KeyValue toTypeAndLabel(String name, String custom) {
        // A name not listed here, or a null name, is stored as TYPE_CUSTOM with the custom text,
        // or with the name when there is no custom text.
        return Label.toColumns(TYPES, ContactsContract.CommonDataKinds.BaseTypes.TYPE_CUSTOM, name, custom);
    }

    /** The label stored as {@code type} and {@code labelText}. */
    public static Label fromColumns(Integer type, String labelText) {
        return Label.fromColumns(TYPES, type, labelText);
    }
}
