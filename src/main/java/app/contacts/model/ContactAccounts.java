/*
 * A pair of a property set and an account list whose equals and hashCode cover both fields, so two
 * instances compare by content.
 */
package app.contacts.model;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import checks.Equality;

/** The properties a contact was read with and the accounts (account.ContactAccount) it lives in. */
public final class ContactAccounts {
    public final Set properties;
    public final List accounts;

    public ContactAccounts(Set properties, List accounts) {
        this.properties = properties;
        this.accounts = accounts;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ContactAccounts)) return false;
        ContactAccounts that = (ContactAccounts) other;
        // Set equality ignores order while List equality does not, so the same accounts listed in
        // another order make two instances unequal.
        return Equality.areEqual(properties, that.properties) && Equality.areEqual(accounts, that.accounts);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(properties, accounts);
    }

    @Override
    public final String toString() {
        return "ContactAccounts(properties=" + properties + ", accounts=" + accounts + ")";
    }
}
