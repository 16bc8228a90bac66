/*
 * Holds a phone number, an optional normalized form, a primary flag and a label. It turns them
 * either into one phone_v2 insert for the Data table or into an ordered map. toOperation links the
 * row to a raw contact by id or back reference, then writes the number and the values derived from
 * the label and primary flag. toMap leaves out absent optional fields instead of storing nulls.
 */
package app.contacts.data;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import com.google.android.gms.internal.auth.o_2;

import java.util.LinkedHashMap;
import java.util.Objects;

import checks.Equality;
import collections.MapUtils;
import labels.Label;
import labels.PhoneLabels;
import core.KeyValue;

public final class Phone {
    public final String number;
    public final String normalizedNumber;
    public final Boolean primary;
    public final Label label;
    public final PropertyMetadata metadata;

    /**
     * defaults is a bitmask: bit 2 drops normalizedNumber and bit 8 replaces label with
     * Label("mobile"). primary and metadata are always null through this constructor. For example,
     * defaults = 10 keeps only number and gives a mobile label. label may be null only when bit 8
     * is set.
     */
    public Phone(String number, String normalizedNumber, Label label, int defaults) {
        this(number, (defaults & 2) != 0 ? null : normalizedNumber, null, (defaults & 8) != 0 ? new Label("mobile") : label, null);
    }

    public static ContentProviderOperation toOperation(Phone phone, Long rawContactId, int backReference, boolean yieldAllowed, int defaults) {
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
        Label label = phone.label;
        KeyValue labelValues = PhoneLabels.toTypeAndLabel(label.name, label.custom);
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        if (rawContactId != null) {
            builder.withValue("raw_contact_id", rawContactId);
        } else {
            builder.withValueBackReference("raw_contact_id", backReference);
        }
        if (yieldAllowed) {
            builder.withYieldAllowed(true);
        }
        builder.withValue("mimetype", "vnd.android.cursor.item/phone_v2");
        // The number is stored as held. normalizedNumber is not written into the row, so it lives
        // only in this object and in toMap.
        builder.withValue("data1", phone.number);
        o_2.C(builder, labelValues);
        o_2.B(builder, phone.primary);
        return builder.build();
    }

    /**
     * LinkedHashMap keeps insertion order, so number and label always come first. They are
     * followed by normalizedNumber, isPrimary and metadata, each added only when non-null.
     */
    public final LinkedHashMap toMap() {
        LinkedHashMap map = MapUtils.mapOf(new KeyValue("number", this.number), new KeyValue("label", this.label.toMap()));
        String normalizedNumber = this.normalizedNumber;
        if (normalizedNumber != null) {
            map.put("normalizedNumber", normalizedNumber);
        }
        Boolean primary = this.primary;
        if (primary != null) {
            map.put("isPrimary", primary);
        }
        PropertyMetadata metadata = this.metadata;
        if (metadata != null) {
            map.put("metadata", metadata.toValues());
        }
        return map;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Phone)) {
            return false;
        }
        Phone phone = (Phone) obj;
        // Compares number, normalizedNumber, primary and label. metadata is left out here and in
        // hashCode, so equal phones share a hash.
        return Equality.areEqual(this.number, phone.number) && Equality.areEqual(this.normalizedNumber, phone.normalizedNumber) && Equality.areEqual(this.primary, phone.primary) && Equality.areEqual(this.label, phone.label);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.number, this.normalizedNumber, this.primary, this.label);
    }

    @Override
    public final String toString() {
        return "Phone(number=" + this.number + ", normalizedNumber=" + this.normalizedNumber + ", isPrimary=" + this.primary + ", label=" + this.label + ", metadata=" + this.metadata + ")";
    }

    public Phone(String number, String normalizedNumber, Boolean primary, Label label, PropertyMetadata metadata) {
        // Throws NullPointerException when label is null; both constructors end here, so
        // toOperation and toMap can read label without a check.
        label.getClass();
        this.number = number;
        this.normalizedNumber = normalizedNumber;
        this.primary = primary;
        this.label = label;
        this.metadata = metadata;
    }
}
