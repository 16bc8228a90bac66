/*
 * A pair of a lookup key and a list of raw-contact infos whose equals, hashCode and toString cover
 * both fields; nested in Metadata, it takes part in Contact equality.
 */
package app.contacts.model;

import java.util.List;
import java.util.Objects;

import checks.Equality;

/** A contact's lookup key and its raw contacts' infos. */
public final class LookupInfo {
    public final String lookupKey;
    public final List rawContactInfos;

    public LookupInfo(String lookupKey, List rawContactInfos) {
        this.lookupKey = lookupKey;
        this.rawContactInfos = rawContactInfos;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LookupInfo)) return false;
        LookupInfo that = (LookupInfo) other;
        // The list compares element by element in order, so the same infos in another order are
        // unequal.
        return Equality.areEqual(lookupKey, that.lookupKey) && Equality.areEqual(rawContactInfos, that.rawContactInfos);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(lookupKey, rawContactInfos);
    }

    @Override
    public final String toString() {
        return "LookupInfo(lookupKey=" + lookupKey + ", rawContactInfos=" + rawContactInfos + ")";
    }
}
