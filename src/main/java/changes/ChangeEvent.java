/*
 * Pairs a change kind with a contact id as a value object: two events are equal when both fields
 * match, and the hash is built from the same two fields.
 */
package changes;

import java.util.Objects;

import checks.Equality;

/** One contact's change between two snapshots. */
public final class ChangeEvent {
    public final ChangeType type;
    public final String contactId;

    public ChangeEvent(ChangeType type, String contactId) {
        this.type = type;
        this.contactId = contactId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ChangeEvent)) return false;
        ChangeEvent that = (ChangeEvent) other;
        // Equality.areEqual counts two nulls as equal, so two events of one type with null ids
        // compare equal.
        return Equality.areEqual(type, that.type) && Equality.areEqual(contactId, that.contactId);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(type, contactId);
    }

    @Override
    public final String toString() {
        return "ChangeEvent(type=" + type + ", contactId=" + contactId + ")";
    }
}
