/*
 * Holds one email address with its primary flag, label and metadata, and turns it into a single
 * insert operation for the contacts Data table. toOperation first picks the raw contact the row
 * belongs to: either a known id or a back reference to an earlier operation in the same batch. It
 * then writes the mimetype, the address, and the values that EmailLabels derives from the label
 * and primary flag.
 */
package app.contacts.data;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import com.google.android.gms.internal.auth.o_2;

import java.util.Objects;

import checks.Equality;
import labels.EmailLabels;
import labels.Label;
import core.KeyValue;

/**
 * Immutable email entry that becomes one email_v2 data row. PropertyMetadata is left out of equality and
 * hashing.
 */
public final class Email {
    public final String address;
    public final Boolean primary;
    public final Label label;
    public final PropertyMetadata metadata;

    public Email(String address, Boolean primary, Label label, PropertyMetadata metadata) {
        // Throws NullPointerException when label is null, so toOperation can read label.name and
        // label.custom without a check.
        label.getClass();
        this.address = address;
        this.primary = primary;
        this.label = label;
        this.metadata = metadata;
    }

    /**
     * Worked case: with defaults = 5 and rawContactId = 42, bits 1 and 4 drop the id and
     * yieldAllowed while backReference is kept, so the row is linked by back reference.
     */
    public static ContentProviderOperation toOperation(Email email, Long rawContactId, int backReference, boolean yieldAllowed, int defaults) {
        // Each set bit in defaults puts the matching argument back to its default value.
        if ((defaults & 1) != 0) {
            rawContactId = null;
        }
        if ((defaults & 2) != 0) {
            backReference = 0;
        }
        if ((defaults & 4) != 0) {
            yieldAllowed = false;
        }
        Label label = email.label;
        KeyValue labelValues = EmailLabels.toTypeAndLabel(label.name, label.custom);
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        // A concrete id wins. Only when it is null is raw_contact_id taken from the result of the
        // batch operation at index backReference, which must be an earlier operation in the same
        // batch.
        if (rawContactId != null) {
            builder.withValue("raw_contact_id", rawContactId);
        } else {
            builder.withValueBackReference("raw_contact_id", backReference);
        }
        if (yieldAllowed) {
            builder.withYieldAllowed(true);
        }
        builder.withValue("mimetype", "vnd.android.cursor.item/email_v2");
        builder.withValue("data1", email.address);
        o_2.C(builder, labelValues);
        o_2.B(builder, email.primary);
        return builder.build();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Email)) {
            return false;
        }
        Email email = (Email) obj;
        return Equality.areEqual(this.address, email.address) && Equality.areEqual(this.primary, email.primary) && Equality.areEqual(this.label, email.label);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.address, this.primary, this.label);
    }

    @Override
    public final String toString() {
        return "Email(address=" + this.address + ", isPrimary=" + this.primary + ", label=" + this.label + ", metadata=" + this.metadata + ")";
    }
}
