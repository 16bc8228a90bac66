/*
 * Maps a property item to the value that orders it, with kind choosing both the item's class and
 * the key. Each case casts, so the kind must match the list being sorted, or the cast throws
 * ClassCastException. Kinds 18 and 23 return the Boolean primary flag, which FieldSelector kind 0
 * turns into 0 or 1; every other kind, any unlisted value included since it falls to the
 * PostalAddress case, returns the metadata's data id.
 */
package app.contacts.reader;

import app.contacts.data.Email;
import app.contacts.data.Event;
import app.contacts.data.Note;
import app.contacts.data.Organization;
import app.contacts.data.Phone;
import app.contacts.data.PostalAddress;
import app.contacts.data.PropertyMetadata;
import app.contacts.data.Relation;
import app.contacts.data.SocialMedia;
import app.contacts.data.Website;
import functions.Mapper;

/**
 * Picks a contact property's sort key: kinds 18 / 23 the email's / phone's primary flag, the other
 * kinds the item's metadata data id (null without metadata).
 */
public final class KeySelector implements Mapper {
    public final int kind;

    public KeySelector(int kind) {
        this.kind = kind;
    }

    @Override
    public Object map(Object item) {
        PropertyMetadata metadata;
        switch (kind) {
            case 18:
                return ((Email) item).primary;
            case 23:
                return ((Phone) item).primary;
            case 19:
                metadata = ((Organization) item).metadata;
                break;
            case 20:
                metadata = ((Email) item).metadata;
                break;
            case 21:
                metadata = ((Website) item).metadata;
                break;
            case 22:
                metadata = ((Relation) item).metadata;
                break;
            case 24:
                metadata = ((Phone) item).metadata;
                break;
            case 25:
                metadata = ((Note) item).metadata;
                break;
            case 26:
                metadata = ((Event) item).metadata;
                break;
            case 27:
                metadata = ((SocialMedia) item).metadata;
                break;
            default:
                metadata = ((PostalAddress) item).metadata;
                break;
        }
        // Missing metadata yields null, which FieldSelector kind 1 turns into "", sorting such
        // items before any item with a non-empty data id.
        return metadata != null ? metadata.dataId : null;
    }
}
