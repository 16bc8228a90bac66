/*
 * Maps relation label names to the ContactsContract Relation type constants, in the same shape as
 * the other label tables. A private ordered table is filled once at class load. Static methods
 * pass it to Label, with BaseTypes.TYPE_CUSTOM as the type for any name outside the table.
 */
package labels;

import android.provider.ContactsContract;

import java.util.LinkedHashMap;

import core.KeyValue;

/** Label names of relations and their ContactsContract type constants. */
public final class RelationLabels {
    public static final RelationLabels INSTANCE = new RelationLabels();

    /**
     * Only read after the static initializer runs. The name "brother" maps to TYPE_BROTHER, which
     * the row test finds stored in the relation's type column.
     */
    private static final LinkedHashMap<String, Integer> TYPES = new LinkedHashMap<>();

    static {
        TYPES.put("assistant", ContactsContract.CommonDataKinds.Relation.TYPE_ASSISTANT);
        TYPES.put("brother", ContactsContract.CommonDataKinds.Relation.TYPE_BROTHER);
        TYPES.put("child", ContactsContract.CommonDataKinds.Relation.TYPE_CHILD);
        TYPES.put("domesticPartner", ContactsContract.CommonDataKinds.Relation.TYPE_DOMESTIC_PARTNER);
        TYPES.put("father", ContactsContract.CommonDataKinds.Relation.TYPE_FATHER);
        TYPES.put("friend", ContactsContract.CommonDataKinds.Relation.TYPE_FRIEND);
        TYPES.put("manager", ContactsContract.CommonDataKinds.Relation.TYPE_MANAGER);
        TYPES.put("mother", ContactsContract.CommonDataKinds.Relation.TYPE_MOTHER);
        TYPES.put("parent", ContactsContract.CommonDataKinds.Relation.TYPE_PARENT);
        TYPES.put("partner", ContactsContract.CommonDataKinds.Relation.TYPE_PARTNER);
        TYPES.put("referredBy", ContactsContract.CommonDataKinds.Relation.TYPE_REFERRED_BY);
        TYPES.put("relative", ContactsContract.CommonDataKinds.Relation.TYPE_RELATIVE);
        TYPES.put("sister", ContactsContract.CommonDataKinds.Relation.TYPE_SISTER);
        TYPES.put("spouse", ContactsContract.CommonDataKinds.Relation.TYPE_SPOUSE);
    }

    private RelationLabels() {
    }

    /** KeyValue(type, label text) for a label; see {@link Label#toColumns}. */
    public static KeyValue toColumns(String name, String custom) {
        // A name outside the table with no custom text, such as "cousin", is stored under the
        // custom type with "cousin" itself as the label text.
        return Label.toColumns(TYPES, ContactsContract.CommonDataKinds.BaseTypes.TYPE_CUSTOM, name, custom);
    }

    /** The label stored as {@code type} and {@code labelText}. */
    public static Label fromColumns(Integer type, String labelText) {
        // A null type, or one matching no entry, reads back as Label("custom", labelText).
        return Label.fromColumns(TYPES, type, labelText);
    }
}
