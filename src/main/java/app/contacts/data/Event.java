/*
 * Holds a dated contact event with a label and turns it into one contact_event insert for the Data
 * table. toOperation links the row to a raw contact by id or by batch back reference, stores the
 * text from formatDate in data1, and adds the values EventLabels derives from the label. year may
 * be null for a date without a known year. month and day are stored as given, with no range check.
 */
package app.contacts.data;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import com.google.android.gms.internal.auth.o_2;

import java.util.Objects;

import checks.Equality;
import labels.EventLabels;
import labels.Label;
import core.KeyValue;

public final class Event {
    public final Integer year;
    public final int month;
    public final int day;
    public final Label label;
    public final PropertyMetadata metadata;

    public Event(Integer year, int month, int day, Label label, PropertyMetadata metadata) {
        // Throws NullPointerException when label is null, so toOperation can read its name and
        // custom text unchecked.
        label.getClass();
        this.year = year;
        this.month = month;
        this.day = day;
        this.label = label;
        this.metadata = metadata;
    }

    public static ContentProviderOperation toOperation(Event event, Long rawContactId, int backReference, boolean yieldAllowed, int defaults) {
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
        Label label = event.label;
        KeyValue labelValues = EventLabels.toTypeAndLabel(label.name, label.custom);
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        if (rawContactId != null) {
            builder.withValue("raw_contact_id", rawContactId);
        } else {
            builder.withValueBackReference("raw_contact_id", backReference);
        }
        if (yieldAllowed) {
            builder.withYieldAllowed(true);
        }
        builder.withValue("mimetype", "vnd.android.cursor.item/contact_event");
        // data1 holds date text, not a timestamp, so the row's shape depends on whether year is
        // set.
        builder.withValue("data1", event.formatDate());
        o_2.C(builder, labelValues);
        return builder.build();
    }

    /**
     * Pads each part with zeros: year 1990, month 3, day 7 gives 1990-03-07, and the same date
     * with a null year gives --03-07. A year above 9999 prints all its digits, so the width is not
     * fixed.
     */
    public final String formatDate() {
        if (this.year != null) {
            return String.format("%04d-%02d-%02d", this.year, this.month, this.day);
        }
        // Without a year the date is written as --MM-dd.
        return String.format("--%02d-%02d", this.month, this.day);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Event)) {
            return false;
        }
        Event event = (Event) obj;
        // Compares year, which may be null, plus month, day and label. metadata is left out here
        // and in hashCode, so equal events share a hash.
        return Equality.areEqual(this.year, event.year) && this.month == event.month && this.day == event.day && Equality.areEqual(this.label, event.label);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.year, this.month, this.day, this.label);
    }

    @Override
    public final String toString() {
        return "Event(year=" + this.year + ", month=" + this.month + ", day=" + this.day + ", label=" + this.label + ", metadata=" + this.metadata + ")";
    }
}
