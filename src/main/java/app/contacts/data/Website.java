/*
 * Describes a contact's website URL with its label and builds a ContactsContract data-row insert
 * for it. The label is mapped to a key/value pair by WebsiteLabels, and the row is linked either
 * to a known raw contact id or, by back reference, to an earlier operation's result in the same
 * batch.
 */
package app.contacts.data;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import com.google.android.gms.internal.auth.o_2;

import java.util.Objects;

import labels.Label;
import labels.WebsiteLabels;
import core.KeyValue;

public final class Website {
    public final String url;
    public final Label label;
    public final PropertyMetadata metadata;

    public Website(String url, Label label, PropertyMetadata metadata) {
        this.url = url;
        this.label = label;
        this.metadata = metadata;
    }

    // Bits in flags mark parameters left at their defaults: 1 = rawContactId, 2 = backRef, 4 = yieldAllowed.
    public static ContentProviderOperation buildInsert(Website website, Long rawContactId, int backRef, boolean yieldAllowed, int flags) {
        // Flags override arguments; for example flags 1 with backRef 2 drops the given id and
        // links to result 2.
        if ((flags & 1) != 0) rawContactId = null;
        if ((flags & 2) != 0) backRef = 0;
        if ((flags & 4) != 0) yieldAllowed = false;
        // website.label must be non-null, as it is dereferenced here.
        KeyValue keyValuePair = WebsiteLabels.toColumns(website.label.name, website.label.custom);
        ContentProviderOperation.Builder op = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        if (rawContactId != null) {
            op.withValue("raw_contact_id", rawContactId);
        } else {
            op.withValueBackReference("raw_contact_id", backRef);
        }
        if (yieldAllowed) op.withYieldAllowed(true);
        op.withValue("mimetype", "vnd.android.cursor.item/website");
        op.withValue("data1", website.url);
        o_2.C(op, keyValuePair);
        return op.build();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Website)) return false;
        Website that = (Website) other;
        // Equality uses url and label only, matching hashCode; url must be non-null.
        return url.equals(that.url) && checks.Equality.areEqual(label, that.label);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(url, label);
    }

    @Override
    public final String toString() {
        return "Website(url=" + url + ", label=" + label + ", metadata=" + metadata + ")";
    }
}
