/*
 * Maps phone label names to the ContactsContract Phone type constants and gives this table to
 * Label for both directions of the conversion. Writing uses BaseTypes.TYPE_CUSTOM for any name
 * outside the table. Reading turns any type outside it back into a custom label. The static
 * initializer fills the table once, and after that it is only read.
 */
package labels;

import android.provider.ContactsContract;

import java.util.LinkedHashMap;

import core.KeyValue;

/** Label names of phone numbers and their ContactsContract type constants. */
public final class PhoneLabels {
    public static final PhoneLabels INSTANCE = new PhoneLabels();

    /**
     * Label.fromColumns scans the names in insertion order, so if two names ever shared one
     * constant, the name put first would be the one read back.
     */
    private static final LinkedHashMap<String, Integer> TYPES = new LinkedHashMap<>();

    static {
        TYPES.put("home", ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
        TYPES.put("mobile", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        TYPES.put("work", ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
        TYPES.put("faxWork", ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK);
        TYPES.put("faxHome", ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME);
        TYPES.put("pager", ContactsContract.CommonDataKinds.Phone.TYPE_PAGER);
        TYPES.put("other", ContactsContract.CommonDataKinds.Phone.TYPE_OTHER);
        TYPES.put("callback", ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK);
        TYPES.put("car", ContactsContract.CommonDataKinds.Phone.TYPE_CAR);
        TYPES.put("companyMain", ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN);
        TYPES.put("isdn", ContactsContract.CommonDataKinds.Phone.TYPE_ISDN);
        TYPES.put("main", ContactsContract.CommonDataKinds.Phone.TYPE_MAIN);
        TYPES.put("otherFax", ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX);
        TYPES.put("radio", ContactsContract.CommonDataKinds.Phone.TYPE_RADIO);
        TYPES.put("telex", ContactsContract.CommonDataKinds.Phone.TYPE_TELEX);
        TYPES.put("ttyTdd", ContactsContract.CommonDataKinds.Phone.TYPE_TTY_TDD);
        TYPES.put("workMobile", ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE);
        TYPES.put("workPager", ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER);
        TYPES.put("assistant", ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT);
        TYPES.put("mms", ContactsContract.CommonDataKinds.Phone.TYPE_MMS);
    }

    /**
     * Private, so INSTANCE is the only object. It holds no state, because every member it could
     * reach is static.
     */
    private PhoneLabels() {
    }

    /** KeyValue(type, label text) for a label; see {@link Label#toColumns}. */
    public static KeyValue toTypeAndLabel(String name, String custom) {
        // A phone labelled ("custom", "Gym") is written with the custom type and "Gym" as its
        // label text, and it reads back as an equal Label, as the round-trip test shows.
        return Label.toColumns(TYPES, ContactsContract.CommonDataKinds.BaseTypes.TYPE_CUSTOM, name, custom);
    }

    /** The label stored as {@code type} and {@code labelText}. */
    public static Label fromColumns(Integer type, String labelText) {
        // A null type, or one missing from the table, yields Label("custom", labelText). That is
        // why a custom label survives a write and a read unchanged.
        return Label.fromColumns(TYPES, type, labelText);
    }
}
