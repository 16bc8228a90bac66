/*
 * Describes a relation and turns it into a ContactsContract data-row insert. buildInsert maps the
 * label to column values through RelationLabels and points the row at either a known raw contact
 * or an earlier operation's result in the same batch.
 */
package app.contacts.data;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import com.google.android.gms.internal.auth.o_2;

import java.util.Objects;

import labels.Label;
import labels.RelationLabels;
import core.KeyValue;

public final class Relation {
    public final String name;
    public final Label label;
    public final PropertyMetadata metadata;

    public Relation(String name, Label label, PropertyMetadata metadata) {
        this.name = name;
        this.label = label;
        this.metadata = metadata;
    }

    // Bits in flags mark parameters left at their defaults: 1 = rawContactId, 2 = backRef, 4 = yieldAllowed.
    public static ContentProviderOperation buildInsert(Relation relation, Long rawContactId, int backRef, boolean yieldAllowed, int flags) {
        // Flag bits override the passed values, so flags 7 gives a back reference to result 0 with
        // no yield point.
        if ((flags & 1) != 0) rawContactId = null;
        if ((flags & 2) != 0) backRef = 0;
        if ((flags & 4) != 0) yieldAllowed = false;
        // label must be non-null; it is dereferenced here.
        KeyValue keyValuePair = RelationLabels.toColumns(relation.label.name, relation.label.custom);
        ContentProviderOperation.Builder op = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        if (rawContactId != null) {
            op.withValue("raw_contact_id", rawContactId);
        } else {
            // With no raw contact id, the id is taken from the result of the batch operation at
            // index backRef.
            op.withValueBackReference("raw_contact_id", backRef);
        }
        if (yieldAllowed) op.withYieldAllowed(true);
        op.withValue("mimetype", "vnd.android.cursor.item/relation");
        op.withValue("data1", relation.name);
        o_2.C(op, keyValuePair);
        return op.build();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Relation)) return false;
        Relation that = (Relation) other;
        // Metadata is ignored, so equal name and label mean equal relations.
        return name.equals(that.name) && checks.Equality.areEqual(label, that.label);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(name, label);
    }

    @Override
    public final String toString() {
        return "Relation(name=" + name + ", label=" + label + ", metadata=" + metadata + ")";
    }
}
