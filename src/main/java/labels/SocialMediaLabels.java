package labels;

import android.provider.ContactsContract;

import java.util.LinkedHashMap;

import core.KeyValue;

/** Label names of social media (IM protocols) and their ContactsContract type constants. */
public final class SocialMediaLabels {
    public static final SocialMediaLabels INSTANCE = new SocialMediaLabels();

    /**
     * Insertion order is the lookup order in fromColumns. Each protocol constant should be listed
     * once.
     */
    private static final LinkedHashMap<String, Integer> TYPES = new LinkedHashMap<>();

    static {
        TYPES.put("aim", ContactsContract.CommonDataKinds.Im.PROTOCOL_AIM);
        TYPES.put("msn", ContactsContract.CommonDataKinds.Im.PROTOCOL_MSN);
        TYPES.put("yahoo", ContactsContract.CommonDataKinds.Im.PROTOCOL_YAHOO);
        TYPES.put("skype", ContactsContract.CommonDataKinds.Im.PROTOCOL_SKYPE);
        TYPES.put("qq", ContactsContract.CommonDataKinds.Im.PROTOCOL_QQ);
        TYPES.put("googleTalk", ContactsContract.CommonDataKinds.Im.PROTOCOL_GOOGLE_TALK);
        TYPES.put("icq", ContactsContract.CommonDataKinds.Im.PROTOCOL_ICQ);
        TYPES.put("jabber", ContactsContract.CommonDataKinds.Im.PROTOCOL_JABBER);
        TYPES.put("netmeeting", ContactsContract.CommonDataKinds.Im.PROTOCOL_NETMEETING);
    }

    private SocialMediaLabels() {
    }

    /** KeyValue(type, label text) for a label; see {@link Label#toColumns}. */
    public static KeyValue toColumns(String name, String custom) {
        // IM rows use PROTOCOL_CUSTOM (-1), not TYPE_CUSTOM (0). ("custom", "Mastodon") is stored
        // as (-1, "Mastodon") and reads back equal.
        return Label.toColumns(TYPES, ContactsContract.CommonDataKinds.Im.PROTOCOL_CUSTOM, name, custom);
    }

    /** The label stored as {@code type} and {@code labelText}. */
    public static Label fromColumns(Integer type, String labelText) {
        // A null protocol, or one not listed, reads as "custom" with labelText.
        return Label.fromColumns(TYPES, type, labelText);
    }
}
