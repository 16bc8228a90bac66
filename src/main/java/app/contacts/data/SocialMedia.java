/*
 * Describes a messaging handle with its label and builds a ContactsContract data-row insert under
 * the im mimetype. The label becomes a key/value pair via SocialMediaLabels, written into data5
 * and data6 beside the username in data1, and the row is linked to a raw contact id or to an
 * earlier operation's result in the same batch.
 */
package app.contacts.data;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import java.util.Objects;

import labels.Label;
import labels.SocialMediaLabels;
import core.KeyValue;

public final class SocialMedia {
    public final String username;
    public final Label label;
    public final PropertyMetadata metadata;

    public SocialMedia(String username, Label label, PropertyMetadata metadata) {
        this.username = username;
        this.label = label;
        this.metadata = metadata;
    }

    // Bits in flags mark parameters left at their defaults: 1 = rawContactId, 2 = backRef, 4 = yieldAllowed.
    public static ContentProviderOperation buildInsert(SocialMedia socialMedia, Long rawContactId, int backRef, boolean yieldAllowed, int flags) {
        // Flag bits override the passed values; flags 3 links the row by back reference to result
        // 0.
        if ((flags & 1) != 0) rawContactId = null;
        if ((flags & 2) != 0) backRef = 0;
        if ((flags & 4) != 0) yieldAllowed = false;
        KeyValue keyValuePair = SocialMediaLabels.toColumns(socialMedia.label.name, socialMedia.label.custom);
        ContentProviderOperation.Builder op = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        if (rawContactId != null) {
            op.withValue("raw_contact_id", rawContactId);
        } else {
            // The batch fills raw_contact_id from the result of operation number backRef, so that
            // operation must come earlier.
            op.withValueBackReference("raw_contact_id", backRef);
        }
        if (yieldAllowed) op.withYieldAllowed(true);
        op.withValue("mimetype", "vnd.android.cursor.item/im");
        op.withValue("data1", socialMedia.username);
        op.withValue("data5", keyValuePair.key);
        op.withValue("data6", keyValuePair.value);
        return op.build();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SocialMedia)) return false;
        SocialMedia that = (SocialMedia) other;
        // username must be non-null here; metadata is not compared.
        return username.equals(that.username) && checks.Equality.areEqual(label, that.label);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(username, label);
    }

    @Override
    public final String toString() {
        return "SocialMedia(username=" + username + ", label=" + label + ", metadata=" + metadata + ")";
    }
}
