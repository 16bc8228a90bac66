package labels;

import android.provider.ContactsContract;

import java.util.LinkedHashMap;

import core.KeyValue;

/** Label names of websites and their ContactsContract type constants. */
public final class WebsiteLabels {
    public static final WebsiteLabels INSTANCE = new WebsiteLabels();

    /**
     * Insertion order is the lookup order in fromColumns. A type listed twice reads back only as
     * its first name.
     */
    private static final LinkedHashMap<String, Integer> TYPES = new LinkedHashMap<>();

    static {
        TYPES.put("homepage", ContactsContract.CommonDataKinds.Website.TYPE_HOMEPAGE);
        TYPES.put("blog", ContactsContract.CommonDataKinds.Website.TYPE_BLOG);
        TYPES.put("profile", ContactsContract.CommonDataKinds.Website.TYPE_PROFILE);
        TYPES.put("home", ContactsContract.CommonDataKinds.Website.TYPE_HOME);
        TYPES.put("work", ContactsContract.CommonDataKinds.Website.TYPE_WORK);
        TYPES.put("ftp", ContactsContract.CommonDataKinds.Website.TYPE_FTP);
        TYPES.put("other", ContactsContract.CommonDataKinds.Website.TYPE_OTHER);
    }

    private WebsiteLabels() {
    }

    /** KeyValue(type, label text) for a label; see {@link Label#toColumns}. */
    public static KeyValue toColumns(String name, String custom) {
        // A known name stores its type with "" as text. Any other name is stored as TYPE_CUSTOM
        // with the custom text, or with the name.
        return Label.toColumns(TYPES, ContactsContract.CommonDataKinds.BaseTypes.TYPE_CUSTOM, name, custom);
    }

    /** The label stored as {@code type} and {@code labelText}. */
    public static Label fromColumns(Integer type, String labelText) {
        return Label.fromColumns(TYPES, type, labelText);
    }
}
