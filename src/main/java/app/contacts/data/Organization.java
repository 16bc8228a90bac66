/*
 * Holds a contact's company details and turns them into one organization insert for the Data
 * table. toOperation links the row to a raw contact by id or by batch back reference. It writes
 * each detail only if isNotBlank accepts it, trimming it first. isNotBlank is public and static,
 * and PostalAddress uses it for the same filter on its address parts, so a change to it affects
 * both row types.
 */
package app.contacts.data;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import java.util.Objects;

import checks.Equality;
import text.Strings;

public final class Organization {
    public final String name;
    public final String jobTitle;
    public final String departmentName;
    public final String phoneticName;
    public final String jobDescription;
    public final String symbol;
    public final String officeLocation;
    public final PropertyMetadata metadata;

    public Organization(String name, String jobTitle, String departmentName, String phoneticName, String jobDescription, String symbol, String officeLocation, PropertyMetadata metadata) {
        this.name = name;
        this.jobTitle = jobTitle;
        this.departmentName = departmentName;
        this.phoneticName = phoneticName;
        this.jobDescription = jobDescription;
        this.symbol = symbol;
        this.officeLocation = officeLocation;
        this.metadata = metadata;
    }

    /**
     * Returns false for null and for any value Strings.isBlank reports as blank, and true
     * otherwise. A true result therefore also guarantees the value is non-null.
     */
    public static boolean isNotBlank(String value) {
        return (value == null || Strings.isBlank(value)) ? false : true;
    }

    /**
     * Worked case: with defaults = 3, rawContactId = 7 and backReference = 4, both are cleared.
     * raw_contact_id then comes from the result at batch index 0, the first operation.
     */
    public static ContentProviderOperation toOperation(Organization organization, Long rawContactId, int backReference, boolean yieldAllowed, int defaults) {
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
        String officeLocation = organization.officeLocation;
        String phoneticName = organization.phoneticName;
        String symbol = organization.symbol;
        String jobDescription = organization.jobDescription;
        String departmentName = organization.departmentName;
        String jobTitle = organization.jobTitle;
        String name = organization.name;
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        if (rawContactId != null) {
            builder.withValue("raw_contact_id", rawContactId);
        } else {
            builder.withValueBackReference("raw_contact_id", backReference);
        }
        if (yieldAllowed) {
            builder.withYieldAllowed(true);
        }
        // No type or label column is set, unlike Email and Phone. An Organization whose details
        // are all blank still inserts a row with only raw_contact_id and mimetype.
        ContentProviderOperation.Builder dataBuilder = builder.withValue("mimetype", "vnd.android.cursor.item/organization");
        if (isNotBlank(name)) {
            // Trimming happens only after the blank check, so a value of surrounding spaces around
            // text is stored without them, while an all-blank value is skipped entirely.
            dataBuilder.withValue("data1", name != null ? Strings.trim(name).toString() : null);
        }
        if (isNotBlank(jobTitle)) {
            dataBuilder.withValue("data4", jobTitle != null ? Strings.trim(jobTitle).toString() : null);
        }
        if (isNotBlank(departmentName)) {
            dataBuilder.withValue("data5", departmentName != null ? Strings.trim(departmentName).toString() : null);
        }
        if (isNotBlank(jobDescription)) {
            dataBuilder.withValue("data6", jobDescription != null ? Strings.trim(jobDescription).toString() : null);
        }
        if (isNotBlank(symbol)) {
            dataBuilder.withValue("data7", symbol != null ? Strings.trim(symbol).toString() : null);
        }
        if (isNotBlank(phoneticName)) {
            dataBuilder.withValue("data8", phoneticName != null ? Strings.trim(phoneticName).toString() : null);
        }
        if (isNotBlank(officeLocation)) {
            dataBuilder.withValue("data9", officeLocation != null ? Strings.trim(officeLocation).toString() : null);
        }
        return dataBuilder.build();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Organization)) {
            return false;
        }
        Organization organization = (Organization) obj;
        // Compares all seven details. metadata is excluded here and in hashCode, so equal
        // organizations share a hash.
        return Equality.areEqual(this.name, organization.name) && Equality.areEqual(this.jobTitle, organization.jobTitle) && Equality.areEqual(this.departmentName, organization.departmentName) && Equality.areEqual(this.phoneticName, organization.phoneticName) && Equality.areEqual(this.jobDescription, organization.jobDescription) && Equality.areEqual(this.symbol, organization.symbol) && Equality.areEqual(this.officeLocation, organization.officeLocation);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.name, this.jobTitle, this.departmentName, this.phoneticName, this.jobDescription, this.symbol, this.officeLocation);
    }

    @Override
    public final String toString() {
        return "Organization(name=" + this.name + ", jobTitle=" + this.jobTitle + ", departmentName=" + this.departmentName + ", phoneticName=" + this.phoneticName + ", jobDescription=" + this.jobDescription + ", symbol=" + this.symbol + ", officeLocation=" + this.officeLocation + ", metadata=" + this.metadata + ")";
    }
}
