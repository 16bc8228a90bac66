/*
 * A contact read from the provider: identity, display name, photo, structured name, one list per
 * property kind and two Android-side records, all in final fields. equals compares fourteen fields
 * in declaration order with Equality.areEqual and stops at the first mismatch, and hashCode hashes
 * the same fourteen, so the two stay consistent. toString, unlike them, includes metadata.
 */
package app.contacts.model;

import java.util.List;
import java.util.Objects;

import app.contacts.data.ContactPhoto;
import app.contacts.data.Name;
import checks.Equality;

/**
 * A contact as the app sees it. Equality and hashing cover everything but {@link #metadata} (the
 * accounts part), so an unchanged contact hashes the same on every read.
 */
public final class Contact {
    public final String id;
    public final String displayName;
    public final ContactPhoto photo;
    public final Name name;
    /**
     * Lists are stored as passed, so equality depends on their element order: the same phones in
     * another order make two contacts unequal.
     */
    public final List phones;
    public final List emails;
    public final List addresses;
    public final List organizations;
    public final List websites;
    public final List socialMedias;
    public final List events;
    public final List relations;
    public final List notes;
    /**
     * Contact-level flags and lookup info; unlike metadata it takes part in equals and hashCode.
     */
    public final Metadata android;
    /**
     * Two contacts differing only here, for example in their accounts, are equal and hash alike.
     */
    public final ContactAccounts metadata;

    public Contact(String id, String displayName, ContactPhoto photo, Name name, List phones, List emails, List addresses, List organizations, List websites, List socialMedias, List events, List relations, List notes, Metadata android, ContactAccounts metadata) {
        this.id = id;
        this.displayName = displayName;
        this.photo = photo;
        this.name = name;
        this.phones = phones;
        this.emails = emails;
        this.addresses = addresses;
        this.organizations = organizations;
        this.websites = websites;
        this.socialMedias = socialMedias;
        this.events = events;
        this.relations = relations;
        this.notes = notes;
        this.android = android;
        this.metadata = metadata;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof Contact)) return false;
        Contact that = (Contact) other;
        return Equality.areEqual(id, that.id) && Equality.areEqual(displayName, that.displayName)
                && Equality.areEqual(photo, that.photo) && Equality.areEqual(name, that.name)
                && Equality.areEqual(phones, that.phones) && Equality.areEqual(emails, that.emails)
                && Equality.areEqual(addresses, that.addresses) && Equality.areEqual(organizations, that.organizations)
                && Equality.areEqual(websites, that.websites) && Equality.areEqual(socialMedias, that.socialMedias)
                && Equality.areEqual(events, that.events) && Equality.areEqual(relations, that.relations)
                && Equality.areEqual(notes, that.notes) && Equality.areEqual(android, that.android);
    }

    @Override
    public final int hashCode() {
        // Objects.hash accepts null elements, so any field may be null here.
        return Objects.hash(id, displayName, photo, name, phones, emails, addresses, organizations, websites, socialMedias, events, relations, notes, android);
    }

    @Override
    public final String toString() {
        return "Contact(id=" + id + ", displayName=" + displayName + ", photo=" + photo + ", name=" + name + ", phones=" + phones + ", emails=" + emails + ", addresses=" + addresses + ", organizations=" + organizations + ", websites=" + websites + ", socialMedias=" + socialMedias + ", events=" + events + ", relations=" + relations + ", notes=" + notes + ", android=" + android + ", metadata=" + metadata + ")";
    }
}
