/*
 * Holds one device contact's fields while they are being read, then turns them into a Contact
 * through toContact. Callers write the public fields and add to the lists. toContact then removes
 * duplicate phones and emails, orders every list, and packs the flags, lookup data and accounts
 * into Metadata and ContactAccounts. Two extra ContentResolver reads depend on strings in the
 * option set: "photoFullRes" loads the display photo, and "debugData" collects every data row of
 * the contact by MIME type. equals, hashCode and toString all cover every field in the same order.
 */
package app.contact;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Base64;

import com.google.android.gms.internal.auth.o_2;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Set;

import cursors.CursorHelper;
import app.contacts.data.ContactPhoto;
import app.contacts.data.Email;
import app.contacts.data.Name;
import app.contacts.data.Phone;
import labels.Label;
import app.contacts.model.Contact;
import app.contacts.model.ContactAccounts;
import app.contacts.model.LookupInfo;
import app.contacts.model.Metadata;
import app.contacts.reader.ContactLists;
import app.contacts.reader.FieldSelector;
import app.contacts.reader.KeySelector;
import checks.Checks;
import collections.EmptyList;
import collections.CollectionUtils;
import collections.ListUtils;
import collections.MapUtils;
import app.util.comparisons.SelectorComparator;
import functions.Mapper;
import v4.CloseSupport;
import app.util.ranges.NumberRange;
import app.util.ranges.NumberRangeIterator;
import text.Strings;
import app.util.tuples.ValueTriple;

/**
 * A mutable holder with public fields and no setters; nothing checks the values until toContact
 * reads them.
 */
public final class MutableContact {
    /**
     * The only final scalar field and the only one the constructor sets. hashCode calls its
     * hashCode directly, so it must not be null. The full-resolution photo read parses it with
     * Long.parseLong.
     */
    public final String contactId;
    public String displayName;
    public ContactPhoto photo;
    public Name name;
    /**
     * The list references are final, so callers fill these lists in place and every later read
     * sees the same list object.
     */
    public final List<Phone> phones = new ArrayList<>();
    public final List<Email> emails = new ArrayList<>();
    /**
     * From here on the lists are raw-typed; toContact sends each one to
     * ContactLists.distinctSorted with its own KeySelector.
     */
    public final List addresses = new ArrayList<>();
    public final List organizations = new ArrayList<>();
    public final List websites = new ArrayList<>();
    public final List socialMedias = new ArrayList<>();
    public final List events = new ArrayList<>();
    public final List relations = new ArrayList<>();
    public final List notes = new ArrayList<>();
    /**
     * These four values stay null when unknown; toContact leaves out the whole Metadata only when
     * all of them, the lookup info and the debug data are absent.
     */
    public Boolean isFavorite;
    public String customRingtone;
    public Boolean sendToVoicemail;
    public Long lastUpdatedTimestamp;
    public String lookupKey;
    /**
     * Paired with lookupKey in a LookupInfo; toContact copies it with ListUtils.toList and drops
     * the LookupInfo when this list is empty and lookupKey is null.
     */
    public final List rawContactInfos = new ArrayList<>();
    /**
     * Unlike the other lists this field is not final, so it can be replaced rather than filled; it
     * begins as EmptyList.INSTANCE.
     */
    public List accounts = EmptyList.INSTANCE;

    /**
     * Only the id is required; every nullable field starts null and every list starts empty.
     */
    public MutableContact(String contactId) {
        this.contactId = contactId;
        this.displayName = null;
        this.photo = null;
        this.name = null;
        this.isFavorite = null;
        this.customRingtone = null;
        this.sendToVoicemail = null;
        this.lastUpdatedTimestamp = null;
        this.lookupKey = null;
    }

    /**
     * The option set picks the optional work: "photoFullRes" and "debugData" each trigger a
     * ContentResolver read, and the whole set is also passed to ContactAccounts. Phones and emails
     * are de-duplicated here, and the other lists go through ContactLists.distinctSorted.
     */
    public final Contact toContact(Set set, ContentResolver contentResolver) {
        try {
            byte[] fullResPhoto;
            boolean keep;
            // Throws a NullPointerException for a null option set before any query is made.
            set.getClass();
            String displayName = this.displayName;
            LinkedHashMap debugData = null;
            boolean wantsFullRes = set.contains("photoFullRes");
            ContactPhoto photo = this.photo;
            String contactId = this.contactId;
            if (wantsFullRes) {
                contactId.getClass();
                Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
                Uri photoUri = Uri.withAppendedPath(contactUri, "display_photo");
                try {
                    // A null descriptor and a FileNotFoundException both mean there is no display
                    // photo, and both leave fullResPhoto null.
                    AssetFileDescriptor descriptor = contentResolver.openAssetFileDescriptor(photoUri, "r");
                    if (descriptor != null) {
                        // Stream and descriptor are closed even when reading fails
                        try {
                            FileInputStream stream = descriptor.createInputStream();
                            try {
                                // Throws a NullPointerException if createInputStream gave null,
                                // before the stream is passed on.
                                stream.getClass();
                                fullResPhoto = o_2.z(stream);
                            } catch (Throwable th) {
                                CloseSupport.closeFinally(stream, th);
                                throw th;
                            }
                            // The catch above closes only when reading throws, so this close on
                            // the success path means the stream is released once on either path.
                            stream.close();
                        } catch (Throwable th) {
                            CloseSupport.closeFinally(descriptor, th);
                            throw th;
                        }
                        descriptor.close();
                    } else {
                        fullResPhoto = null;
                    }
                } catch (FileNotFoundException notFound) {
                    fullResPhoto = null;
                }
                // Without a full-resolution photo the existing photo is kept
                if (fullResPhoto != null && photo != null) {
                    // Keeps the existing thumbnail and metadata and swaps in only the
                    // full-resolution bytes.
                    photo = new ContactPhoto(photo.thumbnail, fullResPhoto, photo.metadata);
                } else if (fullResPhoto != null && photo == null) {
                    // With no earlier photo the full-resolution bytes stand alone, with no
                    // thumbnail and the fixed value 5 as the third argument.
                    photo = new ContactPhoto(null, fullResPhoto, 5);
                } else if (fullResPhoto != null || photo == null) {
                    photo = null;
                }
            }
            Name name = this.name;
            List<Phone> phones = this.phones;
            // Phones with the same number and label are kept once
            HashSet seenPhones = new HashSet();
            ArrayList uniquePhones = new ArrayList();
            for (Phone phone : phones) {
                String number = phone.number;
                keep = true;
                // A phone with no number skips the set and is always kept, so several number-less
                // entries can all remain.
                if (number != null) {
                    Label label = phone.label;
                    // The key is the raw number plus the label's name and custom text. "555 1234"
                    // and "5551234" stay distinct, and so does one number under two different
                    // labels. A second identical triple makes add return false, and that later
                    // phone is dropped.
                    keep = seenPhones.add(new ValueTriple(number, label.name, label.custom));
                }
                if (keep) {
                    uniquePhones.add(phone);
                }
            }
            // Duplicates are removed before sorting, so the phone that comes first in insertion
            // order is the one kept. The comparator is built from two field selectors.
            List sortedPhones = ListUtils.sortedWith(uniquePhones, new SelectorComparator(0, new Mapper[]{new FieldSelector(new KeySelector(23), 0), new FieldSelector(new KeySelector(24), 1)}));
            List<Email> emails = this.emails;
            // Emails are compared trimmed and lower-cased; empty addresses are always kept
            HashSet seenEmails = new HashSet();
            ArrayList uniqueEmails = new ArrayList();
            Iterator iterator = emails.iterator();
            while (iterator.hasNext()) {
                Email email = (Email) iterator.next();
                // Only the comparison key is trimmed and lower-cased; the Email kept in the result
                // still holds its original text.
                String trimmed = Strings.trim(email.address).toString();
                Locale locale = Locale.ROOT;
                // Locale.ROOT keeps the lower-casing independent of the device language, so for
                // example a Turkish locale cannot turn "I" into a dotless i.
                String lowerCase = trimmed.toLowerCase(locale);
                if (lowerCase.length() == 0) {
                    keep = true;
                } else {
                    Label label = email.label;
                    keep = seenEmails.add(new ValueTriple(lowerCase, label.name, label.custom));
                }
                if (keep) {
                    uniqueEmails.add(email);
                }
            }
            List sortedEmails = ListUtils.sortedWith(uniqueEmails, new SelectorComparator(0, new Mapper[]{new FieldSelector(new KeySelector(18), 0), new FieldSelector(new KeySelector(20), 1)}));
            List addresses = this.addresses;
            // Each remaining list is handed to distinctSorted with its own KeySelector argument;
            // these arguments differ from list to list and are not interchangeable.
            List cleanAddresses = ContactLists.distinctSorted(addresses, new KeySelector(28));
            List organizations = this.organizations;
            List cleanOrganizations = ContactLists.distinctSorted(organizations, new KeySelector(19));
            List websites = this.websites;
            List cleanWebsites = ContactLists.distinctSorted(websites, new KeySelector(21));
            List socialMedias = this.socialMedias;
            List cleanSocialMedias = ContactLists.distinctSorted(socialMedias, new KeySelector(27));
            List events = this.events;
            List cleanEvents = ContactLists.distinctSorted(events, new KeySelector(26));
            List relations = this.relations;
            List cleanRelations = ContactLists.distinctSorted(relations, new KeySelector(22));
            List notes = this.notes;
            List cleanNotes = ContactLists.distinctSorted(notes, new KeySelector(25));
            // Debug data is read only on request, because it costs one query over every data row
            // of the contact.
            if (set.contains("debugData")) {
                contactId.getClass();
                // Every data row as a column map, grouped by MIME type
                LinkedHashMap rowsByMimeType = new LinkedHashMap();
                // A null projection returns all columns, and the id is bound as a selection
                // argument rather than written into the SQL text. A null cursor means no debug
                // rows.
                Cursor query = contentResolver.query(ContactsContract.Data.CONTENT_URI, null, "contact_id = ?", new String[]{contactId}, null);
                if (query != null) {
                    try {
                        if (query.moveToFirst()) {
                            while (true) {
                                int columnCount = query.getColumnCount();
                                NumberRange columns;
                                // Only Integer.MIN_VALUE takes this branch, where subtracting one
                                // would overflow; any real column count builds the range 0 to
                                // count minus one.
                                if (columnCount <= Integer.MIN_VALUE) {
                                    columns = NumberRange.EMPTY;
                                } else {
                                    columns = new NumberRange(0, columnCount - 1, 1);
                                }
                                // The map is sized from the column count, with 16 as the lowest
                                // capacity.
                                int capacity = MapUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(columns));
                                if (capacity < 16) {
                                    capacity = 16;
                                }
                                LinkedHashMap row = new LinkedHashMap(capacity);
                                // The iterator is stepped by hand: it reads next, then either
                                // clears hasNext at the last value or moves next forward by step.
                                // For three columns that yields 0, 1 and 2, then stops.
                                NumberRangeIterator columnIterator = (NumberRangeIterator) columns.iterator();
                                while (columnIterator.hasNext) {
                                    int column = columnIterator.next;
                                    if (column == columnIterator.last) {
                                        if (!columnIterator.hasNext) {
                                            throw new NoSuchElementException();
                                        }
                                        columnIterator.hasNext = false;
                                    } else {
                                        columnIterator.next = columnIterator.step + column;
                                    }
                                    String columnName = query.getColumnName(column);
                                    // The cursor type picks the Java value: NULL gives null,
                                    // INTEGER a Long, FLOAT a Double, STRING and any unknown type
                                    // a getString result, and BLOB uses NO_WRAP so the text has no
                                    // line breaks.
                                    int type = query.getType(column);
                                    // Blobs are stored as Base64 text
                                    row.put(columnName, type != Cursor.FIELD_TYPE_NULL ? type != Cursor.FIELD_TYPE_INTEGER ? type != Cursor.FIELD_TYPE_FLOAT ? type != Cursor.FIELD_TYPE_STRING ? type != Cursor.FIELD_TYPE_BLOB ? query.getString(column) : Base64.encodeToString(query.getBlob(column), Base64.NO_WRAP) : query.getString(column) : Double.valueOf(query.getDouble(column)) : Long.valueOf(query.getLong(column)) : null);
                                }
                                // A row with a missing or empty mimetype is still built, but it is
                                // never stored, because groupKey is then null.
                                String mimeType = CursorHelper.readString(query, "mimetype");
                                if (mimeType == null) {
                                    mimeType = "";
                                }
                                String groupKey = mimeType.length() > 0 ? mimeType : null;
                                if (groupKey != null) {
                                    // The LinkedHashMap keeps MIME types in the order the cursor
                                    // first meets them, and each list keeps its rows in cursor
                                    // order.
                                    List rows = (List) rowsByMimeType.get(groupKey);
                                    if (rows == null) {
                                        rows = new ArrayList();
                                        rowsByMimeType.put(groupKey, rows);
                                    }
                                    rows.add(row);
                                }
                                // The cursor is read from the first row to the last; an empty
                                // cursor fails moveToFirst and skips the loop.
                                if (!query.moveToNext()) {
                                    break;
                                }
                            }
                        }
                    } catch (Throwable th) {
                        // Closes the cursor when reading fails and rethrows the error; a
                        // successful read closes it just below.
                        CloseSupport.closeFinally(query, th);
                        throw th;
                    }
                    query.close();
                }
                // An empty map stays out of the result, so a contact with no typed data rows adds
                // no debug data.
                if (!rowsByMimeType.isEmpty()) {
                    debugData = rowsByMimeType;
                }
            }
            LookupInfo lookupInfo = new LookupInfo(this.lookupKey, ListUtils.toList(this.rawContactInfos));
            // No lookup key and no raw contact infos means there is nothing to look up, so no
            // LookupInfo is attached.
            if (this.lookupKey == null && lookupInfo.rawContactInfos.isEmpty()) {
                lookupInfo = null;
            }
            Metadata metadata = new Metadata(this.isFavorite, this.customRingtone, this.sendToVoicemail, this.lastUpdatedTimestamp, lookupInfo, debugData);
            // Metadata is dropped only when every value it would hold is absent. A single value
            // set, even isFavorite set to false, keeps it.
            if (this.isFavorite == null && this.customRingtone == null && this.sendToVoicemail == null && this.lastUpdatedTimestamp == null && (lookupInfo == null || (lookupInfo.lookupKey == null && lookupInfo.rawContactInfos.isEmpty())) && debugData == null) {
                metadata = null;
            }
            List accounts = this.accounts;
            // Throws a NullPointerException if a caller set accounts to null.
            accounts.getClass();
            ContactAccounts contactAccounts = new ContactAccounts(set, accounts);
            return new Contact(contactId, displayName, photo, name, sortedPhones, sortedEmails, cleanAddresses, cleanOrganizations, cleanWebsites, cleanSocialMedias, cleanEvents, cleanRelations, cleanNotes, metadata, contactAccounts);
        } catch (Throwable thrown) {
            // Every failure, checked ones included, is rethrown as the same object rather than
            // wrapped, so callers see the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Compares every field in declaration order and returns false at the first one that differs,
     * so two contacts are equal only if all of their fields match.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MutableContact)) {
            return false;
        }
        MutableContact mutableContact = (MutableContact) obj;
        if (!Checks.areEqual(this.contactId, mutableContact.contactId)) {
            return false;
        }
        if (!Checks.areEqual(this.displayName, mutableContact.displayName)) {
            return false;
        }
        if (!Checks.areEqual(this.photo, mutableContact.photo)) {
            return false;
        }
        if (!Checks.areEqual(this.name, mutableContact.name)) {
            return false;
        }
        if (!Checks.areEqual(this.phones, mutableContact.phones)) {
            return false;
        }
        if (!Checks.areEqual(this.emails, mutableContact.emails)) {
            return false;
        }
        if (!Checks.areEqual(this.addresses, mutableContact.addresses)) {
            return false;
        }
        if (!Checks.areEqual(this.organizations, mutableContact.organizations)) {
            return false;
        }
        if (!Checks.areEqual(this.websites, mutableContact.websites)) {
            return false;
        }
        if (!Checks.areEqual(this.socialMedias, mutableContact.socialMedias)) {
            return false;
        }
        if (!Checks.areEqual(this.events, mutableContact.events)) {
            return false;
        }
        if (!Checks.areEqual(this.relations, mutableContact.relations)) {
            return false;
        }
        if (!Checks.areEqual(this.notes, mutableContact.notes)) {
            return false;
        }
        if (!Checks.areEqual(this.isFavorite, mutableContact.isFavorite)) {
            return false;
        }
        if (!Checks.areEqual(this.customRingtone, mutableContact.customRingtone)) {
            return false;
        }
        if (!Checks.areEqual(this.sendToVoicemail, mutableContact.sendToVoicemail)) {
            return false;
        }
        if (!Checks.areEqual(this.lastUpdatedTimestamp, mutableContact.lastUpdatedTimestamp)) {
            return false;
        }
        if (!Checks.areEqual(this.lookupKey, mutableContact.lookupKey)) {
            return false;
        }
        if (!Checks.areEqual(this.rawContactInfos, mutableContact.rawContactInfos)) {
            return false;
        }
        if (!Checks.areEqual(this.accounts, mutableContact.accounts)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual multiply-by-31 scheme over the same fields equals compares, with 0 for
        // each null field. This keeps equal contacts at equal hashes. Changing a list's contents
        // changes the hash, so a contact used as a map key must not be changed afterwards.
        int result = this.contactId.hashCode() * 31;
        String displayName = this.displayName;
        int lookupKeyHash = 0;
        int displayNameHash;
        if (displayName == null) {
            displayNameHash = 0;
        } else {
            displayNameHash = displayName.hashCode();
        }
        result = (result + displayNameHash) * 31;
        ContactPhoto contactPhoto = this.photo;
        int photoHash;
        if (contactPhoto == null) {
            photoHash = 0;
        } else {
            photoHash = contactPhoto.hashCode();
        }
        result = (result + photoHash) * 31;
        Name name = this.name;
        int nameHash;
        if (name == null) {
            nameHash = 0;
        } else {
            nameHash = name.hashCode();
        }
        result = this.phones.hashCode() + ((result + nameHash) * 31);
        result = this.emails.hashCode() + (result * 31);
        result = this.addresses.hashCode() + (result * 31);
        result = this.organizations.hashCode() + (result * 31);
        result = this.websites.hashCode() + (result * 31);
        result = this.socialMedias.hashCode() + (result * 31);
        result = this.events.hashCode() + (result * 31);
        result = this.relations.hashCode() + (result * 31);
        result = this.notes.hashCode() + (result * 31);
        Boolean favorite = this.isFavorite;
        int favoriteHash;
        if (favorite == null) {
            favoriteHash = 0;
        } else {
            favoriteHash = favorite.hashCode();
        }
        result = (result + favoriteHash) * 31;
        String ringtone = this.customRingtone;
        int ringtoneHash;
        if (ringtone == null) {
            ringtoneHash = 0;
        } else {
            ringtoneHash = ringtone.hashCode();
        }
        result = (result + ringtoneHash) * 31;
        Boolean voicemail = this.sendToVoicemail;
        int voicemailHash;
        if (voicemail == null) {
            voicemailHash = 0;
        } else {
            voicemailHash = voicemail.hashCode();
        }
        result = (result + voicemailHash) * 31;
        Long timestamp = this.lastUpdatedTimestamp;
        int timestampHash;
        if (timestamp == null) {
            timestampHash = 0;
        } else {
            timestampHash = timestamp.hashCode();
        }
        result = (result + timestampHash) * 31;
        String lookupKey = this.lookupKey;
        if (lookupKey != null) {
            lookupKeyHash = lookupKey.hashCode();
        }
        // lookupKey, rawContactInfos and accounts are folded in last, in field order, and the
        // running total may overflow int, which is harmless for a hash.
        return this.accounts.hashCode() + ((this.rawContactInfos.hashCode() + ((result + lookupKeyHash) * 31)) * 31);
    }

    /**
     * Prints every field, lists included, in the form ClassName(field=value, ...).
     */
    @Override
    public final String toString() {
        String displayName = this.displayName;
        ContactPhoto contactPhoto = this.photo;
        Name name = this.name;
        Boolean favorite = this.isFavorite;
        String ringtone = this.customRingtone;
        Boolean voicemail = this.sendToVoicemail;
        Long timestamp = this.lastUpdatedTimestamp;
        String lookupKey = this.lookupKey;
        List accounts = this.accounts;
        StringBuilder builder = new StringBuilder("MutableContact(contactId=");
        builder.append(this.contactId);
        builder.append(", displayName=");
        builder.append(displayName);
        builder.append(", photo=");
        builder.append(contactPhoto);
        builder.append(", name=");
        builder.append(name);
        builder.append(", phones=");
        builder.append(this.phones);
        builder.append(", emails=");
        builder.append(this.emails);
        builder.append(", addresses=");
        builder.append(this.addresses);
        builder.append(", organizations=");
        builder.append(this.organizations);
        builder.append(", websites=");
        builder.append(this.websites);
        builder.append(", socialMedias=");
        builder.append(this.socialMedias);
        builder.append(", events=");
        builder.append(this.events);
        builder.append(", relations=");
        builder.append(this.relations);
        builder.append(", notes=");
        builder.append(this.notes);
        builder.append(", isFavorite=");
        builder.append(favorite);
        builder.append(", customRingtone=");
        builder.append(ringtone);
        builder.append(", sendToVoicemail=");
        builder.append(voicemail);
        builder.append(", lastUpdatedTimestamp=");
        builder.append(timestamp);
        builder.append(", lookupKey=");
        builder.append(lookupKey);
        builder.append(", rawContactInfos=");
        builder.append(this.rawContactInfos);
        builder.append(", accounts=");
        builder.append(accounts);
        builder.append(")");
        return builder.toString();
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked at run time, so a checked exception passes
        // through unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...), so the compiler sees that the path ends.
        throw (T) thrown;
    }
}
