/*
 * Wraps one note text and turns it into a single note insert for the Data table, linked to its raw
 * contact by id or by batch back reference. The text goes into data1 exactly as held, with no
 * trimming or blank check, unlike the name, organization and address rows.
 */
package app.contacts.data;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import java.util.Objects;

import checks.Equality;

public final class Note {
    public final String note;
    public final PropertyMetadata metadata;

    public Note(String note, PropertyMetadata metadata) {
        // Throws NullPointerException when note is null, so toOperation never writes a null data1.
        note.getClass();
        this.note = note;
        this.metadata = metadata;
    }

    public static ContentProviderOperation toOperation(Note note, Long rawContactId, int backReference, boolean yieldAllowed, int defaults) {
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
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        if (rawContactId != null) {
            builder.withValue("raw_contact_id", rawContactId);
        } else {
            builder.withValueBackReference("raw_contact_id", backReference);
        }
        if (yieldAllowed) {
            builder.withYieldAllowed(true);
        }
        ContentProviderOperation.Builder dataBuilder = builder.withValue("mimetype", "vnd.android.cursor.item/note");
        dataBuilder.withValue("data1", note.note);
        return dataBuilder.build();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Note)) {
            return false;
        }
        // Only the note text is compared. metadata is ignored here and in hashCode, so two notes
        // with the same text are equal whatever their metadata.
        return Equality.areEqual(this.note, ((Note) obj).note);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.note);
    }

    @Override
    public final String toString() {
        return "Note(note=" + this.note + ", metadata=" + this.metadata + ")";
    }
}
