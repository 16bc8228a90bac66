/*
 * Holds the parts of a person's name plus a nickname, and builds two separate Data rows from them:
 * a structured-name row and a nickname row. toNameOperation writes only the parts that trimOrNull
 * keeps, so blank parts leave their columns unset. toNicknameOperation writes the trimmed nickname
 * as a row of its own. The constructor checks no field; the name row accepts any part being null,
 * but the nickname row needs a non-null nickname.
 */
package app.contacts.data;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import java.util.Objects;

import checks.Equality;
import text.Strings;

public final class Name {
    public final String first;
    public final String middle;
    public final String last;
    public final String prefix;
    public final String suffix;
    public final String phoneticFirst;
    public final String phoneticMiddle;
    public final String phoneticLast;
    public final String nickname;
    public final PropertyMetadata metadata;

    public Name(String first, String middle, String last, String prefix, String suffix, String phoneticFirst, String phoneticMiddle, String phoneticLast, String nickname, PropertyMetadata metadata) {
        this.first = first;
        this.middle = middle;
        this.last = last;
        this.prefix = prefix;
        this.suffix = suffix;
        this.phoneticFirst = phoneticFirst;
        this.phoneticMiddle = phoneticMiddle;
        this.phoneticLast = phoneticLast;
        this.nickname = nickname;
        this.metadata = metadata;
    }

    /**
     * Returns null for null input or when Strings.trim yields an empty result; otherwise returns
     * the trimmed text. This lets callers treat missing and blank parts alike.
     */
    public static String trimOrNull(String value) {
        String trimmed;
        if (value == null || (trimmed = Strings.trim(value).toString()) == null || trimmed.length() <= 0) {
            return null;
        }
        return trimmed;
    }

    /**
     * Unlike the static toOperation methods of the other entries, this takes no defaults mask; the
     * caller passes rawContactId, backReference and yieldAllowed directly. With every part null,
     * the row still carries raw_contact_id and mimetype but no name columns.
     */
    public final ContentProviderOperation toNameOperation(Long rawContactId, int backReference, boolean yieldAllowed) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        if (rawContactId != null) {
            builder.withValue("raw_contact_id", rawContactId);
        } else {
            builder.withValueBackReference("raw_contact_id", backReference);
        }
        if (yieldAllowed) {
            builder.withYieldAllowed(true);
        }
        // withValue returns the same builder, so dataBuilder and builder are one object and the
        // earlier raw_contact_id and yield settings stay in place.
        ContentProviderOperation.Builder dataBuilder = builder.withValue("mimetype", "vnd.android.cursor.item/name");
        String first = trimOrNull(this.first);
        if (first != null) {
            dataBuilder.withValue("data2", first);
        }
        if (trimOrNull(this.middle) != null) {
            dataBuilder.withValue("data5", trimOrNull(this.middle));
        }
        if (trimOrNull(this.last) != null) {
            dataBuilder.withValue("data3", trimOrNull(this.last));
        }
        if (trimOrNull(this.prefix) != null) {
            dataBuilder.withValue("data4", trimOrNull(this.prefix));
        }
        if (trimOrNull(this.suffix) != null) {
            dataBuilder.withValue("data6", trimOrNull(this.suffix));
        }
        if (trimOrNull(this.phoneticFirst) != null) {
            dataBuilder.withValue("data7", trimOrNull(this.phoneticFirst));
        }
        if (trimOrNull(this.phoneticMiddle) != null) {
            dataBuilder.withValue("data8", trimOrNull(this.phoneticMiddle));
        }
        if (trimOrNull(this.phoneticLast) != null) {
            dataBuilder.withValue("data9", trimOrNull(this.phoneticLast));
        }
        return dataBuilder.build();
    }

    public final ContentProviderOperation toNicknameOperation(Long rawContactId, int backReference, boolean yieldAllowed) {
        String nickname = this.nickname;
        // Throws NullPointerException when nickname is null, so call this only for a Name with a
        // nickname set. An empty or all-space nickname is still written, as whatever Strings.trim
        // returns.
        nickname.getClass();
        String trimmed = Strings.trim(nickname).toString();
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        if (rawContactId != null) {
            builder.withValue("raw_contact_id", rawContactId);
        } else {
            builder.withValueBackReference("raw_contact_id", backReference);
        }
        if (yieldAllowed) {
            builder.withYieldAllowed(true);
        }
        ContentProviderOperation.Builder dataBuilder = builder.withValue("mimetype", "vnd.android.cursor.item/nickname");
        dataBuilder.withValue("data1", trimmed);
        return dataBuilder.build();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Name)) {
            return false;
        }
        Name name = (Name) obj;
        // Covers all nine text parts, nickname included, but not metadata. hashCode uses the same
        // nine values, so equal names share a hash.
        return Equality.areEqual(this.first, name.first) && Equality.areEqual(this.middle, name.middle) && Equality.areEqual(this.last, name.last) && Equality.areEqual(this.prefix, name.prefix) && Equality.areEqual(this.suffix, name.suffix) && Equality.areEqual(this.phoneticFirst, name.phoneticFirst) && Equality.areEqual(this.phoneticMiddle, name.phoneticMiddle) && Equality.areEqual(this.phoneticLast, name.phoneticLast) && Equality.areEqual(this.nickname, name.nickname);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.first, this.middle, this.last, this.prefix, this.suffix, this.phoneticFirst, this.phoneticMiddle, this.phoneticLast, this.nickname);
    }

    @Override
    public final String toString() {
        return "Name(first=" + this.first + ", middle=" + this.middle + ", last=" + this.last + ", prefix=" + this.prefix + ", suffix=" + this.suffix + ", phoneticFirst=" + this.phoneticFirst + ", phoneticMiddle=" + this.phoneticMiddle + ", phoneticLast=" + this.phoneticLast + ", nickname=" + this.nickname + ", metadata=" + this.metadata + ")";
    }

    /**
     * Builds a Name with every part and metadata null. toNameOperation on it yields a row with no
     * name columns, and toNicknameOperation on it throws.
     */
    public Name() {
        this(null, null, null, null, null, null, null, null, null, null);
    }
}
