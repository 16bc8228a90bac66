/*
 * Holds a postal address both as a formatted line and as separate parts, with a label, and turns
 * it into one postal-address_v2 insert for the Data table. toOperation links the row to a raw
 * contact by id or by batch back reference. It writes each non-blank part to its own column, then
 * adds the values AddressLabels derives from the label. The formatted text and the parts are
 * stored independently; nothing here builds one from the other, so they can disagree.
 */
package app.contacts.data;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import com.google.android.gms.internal.auth.o_2;

import java.util.Objects;

import checks.Equality;
import labels.AddressLabels;
import labels.Label;
import text.Strings;
import core.KeyValue;

public final class PostalAddress {
    public final String formatted;
    public final Label label;
    public final String street;
    public final String city;
    public final String state;
    public final String postalCode;
    public final String country;
    public final String poBox;
    public final String neighborhood;
    public final PropertyMetadata metadata;

    public PostalAddress(String formatted, Label label, String street, String city, String state, String postalCode, String country, String poBox, String neighborhood, PropertyMetadata metadata) {
        // Throws NullPointerException when label is null, so toOperation can read label.name and
        // label.custom without a check.
        label.getClass();
        this.formatted = formatted;
        this.label = label;
        this.street = street;
        this.city = city;
        this.state = state;
        this.postalCode = postalCode;
        this.country = country;
        this.poBox = poBox;
        this.neighborhood = neighborhood;
        this.metadata = metadata;
    }

    /**
     * Worked case: with defaults = 6 and rawContactId = 12, backReference becomes 0 and
     * yieldAllowed false. The id still wins, so the zeroed back reference is never used.
     */
    public static ContentProviderOperation toOperation(PostalAddress postalAddress, Long rawContactId, int backReference, boolean yieldAllowed, int defaults) {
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
        String country = postalAddress.country;
        String postalCode = postalAddress.postalCode;
        String state = postalAddress.state;
        String city = postalAddress.city;
        String neighborhood = postalAddress.neighborhood;
        String poBox = postalAddress.poBox;
        String street = postalAddress.street;
        String formatted = postalAddress.formatted;
        Label label = postalAddress.label;
        KeyValue labelValues = AddressLabels.toTypeAndLabel(label.name, label.custom);
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        if (rawContactId != null) {
            builder.withValue("raw_contact_id", rawContactId);
        } else {
            builder.withValueBackReference("raw_contact_id", backReference);
        }
        if (yieldAllowed) {
            builder.withYieldAllowed(true);
        }
        // withValue returns the same builder, so the parts below land on the row already linked to
        // its raw contact. A blank part is skipped rather than stored empty: an address with only
        // a city writes just data7 besides the label values.
        ContentProviderOperation.Builder dataBuilder = builder.withValue("mimetype", "vnd.android.cursor.item/postal-address_v2");
        // Each part is written only when Organization.isNotBlank accepts it; the part is trimmed first, so leading
        // and trailing spaces never reach the stored columns.
        if (Organization.isNotBlank(formatted)) {
            dataBuilder.withValue("data1", formatted != null ? Strings.trim(formatted).toString() : null);
        }
        if (Organization.isNotBlank(street)) {
            dataBuilder.withValue("data4", street != null ? Strings.trim(street).toString() : null);
        }
        if (Organization.isNotBlank(poBox)) {
            dataBuilder.withValue("data5", poBox != null ? Strings.trim(poBox).toString() : null);
        }
        if (Organization.isNotBlank(neighborhood)) {
            dataBuilder.withValue("data6", neighborhood != null ? Strings.trim(neighborhood).toString() : null);
        }
        if (Organization.isNotBlank(city)) {
            dataBuilder.withValue("data7", city != null ? Strings.trim(city).toString() : null);
        }
        if (Organization.isNotBlank(state)) {
            dataBuilder.withValue("data8", state != null ? Strings.trim(state).toString() : null);
        }
        if (Organization.isNotBlank(postalCode)) {
            dataBuilder.withValue("data9", postalCode != null ? Strings.trim(postalCode).toString() : null);
        }
        if (Organization.isNotBlank(country)) {
            dataBuilder.withValue("data10", country != null ? Strings.trim(country).toString() : null);
        }
        // The label values are added last, on the same builder as the parts, through the same
        // o_2.C call that Email, Event and Phone use.
        o_2.C(dataBuilder, labelValues);
        return dataBuilder.build();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PostalAddress)) {
            return false;
        }
        PostalAddress postalAddress = (PostalAddress) obj;
        // PropertyMetadata is left out here and in hashCode, so the two stay consistent with each other.
        return Equality.areEqual(this.formatted, postalAddress.formatted) && Equality.areEqual(this.label, postalAddress.label) && Equality.areEqual(this.street, postalAddress.street) && Equality.areEqual(this.city, postalAddress.city) && Equality.areEqual(this.state, postalAddress.state) && Equality.areEqual(this.postalCode, postalAddress.postalCode) && Equality.areEqual(this.country, postalAddress.country) && Equality.areEqual(this.poBox, postalAddress.poBox) && Equality.areEqual(this.neighborhood, postalAddress.neighborhood);
    }

    @Override
    public final int hashCode() {
        // Uses the same nine values as equals, label included and metadata left out, so equal
        // addresses share a hash.
        return Objects.hash(this.formatted, this.label, this.street, this.city, this.state, this.postalCode, this.country, this.poBox, this.neighborhood);
    }

    @Override
    public final String toString() {
        // The text starts with Address, not PostalAddress, so log searches or test expectations
        // built on this string must use that prefix.
        return "Address(formatted=" + this.formatted + ", label=" + this.label + ", street=" + this.street + ", city=" + this.city + ", state=" + this.state + ", postalCode=" + this.postalCode + ", country=" + this.country + ", poBox=" + this.poBox + ", neighborhood=" + this.neighborhood + ", metadata=" + this.metadata + ")";
    }
}
