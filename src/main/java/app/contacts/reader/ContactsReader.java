/*
 * Loads every contact in three passes. One query lists ids and display names in _id order into a
 * LinkedHashMap of MutableContact builders; data rows are then fetched for chunks of those ids and
 * applied to the matching builder by mimetype; finally account lists from PlatformCompat are
 * attached and each builder becomes a Contact. The map keeps builders in query order, so the
 * result follows _id order.
 */
package app.contacts.reader;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import account.ContactAccount;
import app.contact.MutableContact;
import app.contacts.data.ContactPhoto;
import app.contacts.data.Email;
import app.contacts.data.Event;
import app.contacts.data.Name;
import app.contacts.data.Note;
import app.contacts.data.Organization;
import app.contacts.data.Phone;
import app.contacts.data.PostalAddress;
import app.contacts.data.PropertyMetadata;
import app.contacts.data.Relation;
import app.contacts.data.SocialMedia;
import app.contacts.data.Website;
import app.platform.compat.PlatformCompat;
import collections.ListUtils;
import cursors.CursorHelper;
import labels.AddressLabels;
import labels.EmailLabels;
import labels.EventLabels;
import labels.PhoneLabels;
import labels.RelationLabels;
import labels.SocialMediaLabels;
import labels.WebsiteLabels;

/** Reads contacts from the contacts provider into Contact objects. */
public final class ContactsReader {
    /**
     * addRow reads the generic dataN columns, whose meaning depends on the row's mimetype; only
     * these columns are fetched.
     */
    private static final String[] DATA_COLUMNS = {"_id", "raw_contact_id", "contact_id", "mimetype", "is_primary",
            "data1", "data2", "data3", "data4", "data5", "data6", "data7", "data8", "data9", "data10", "data15"};

    /** "yyyy-MM-dd" or, without a year, "--MM-dd" (as Event.formatDate writes them). */
    private static final Pattern EVENT_DATE = Pattern.compile("(?:(\\d+)|-)-(\\d{1,2})-(\\d{1,2})");

    private ContactsReader() {
    }

    /**
     * Every contact (by _id) with its data rows, built through MutableContact.toContact with the
     * requested properties. The three trailing arguments are unused (null at the only call).
     */
    public static List queryContactsPage(ContentResolver resolver, Set properties, Object offset, Object limit, Object filter) {
        LinkedHashMap<String, MutableContact> contacts = new LinkedHashMap<>();
        // Sorting by _id fixes the map's order and so the order of the returned list.
        Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, new String[]{"_id", "display_name"}, null, null, "_id");
        // A null cursor leaves the map empty, so no contacts are built.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String id = CursorHelper.readString(cursor, "_id");
                    MutableContact contact = new MutableContact(id);
                    contact.displayName = CursorHelper.readString(cursor, "display_name");
                    // A repeated _id would replace the earlier builder but keep its first position
                    // in the LinkedHashMap.
                    contacts.put(id, contact);
                }
            } finally {
                cursor.close();
            }
        }
        // Copied to a list because the ids are both chunked and passed to the account lookup.
        List ids = new ArrayList(contacts.keySet());
        // Ids go as bound arguments, 900 at a time, below SQLite's limit of 999.
        for (Object chunk : ListUtils.chunked(ids, 900)) {
            List chunkIds = (List) chunk;
            StringBuilder selection = new StringBuilder("contact_id IN (");
            for (int i = 0; i < chunkIds.size(); i++) {
                // One placeholder per id: a chunk of 3 ids gives "contact_id IN (?,?,?)" with the
                // ids as the bound arguments.
                selection.append(i == 0 ? "?" : ",?");
            }
            selection.append(")");
            // Data rows come in _id order, so each contact's properties are added in row order,
            // and for the name and photo cases a later row replaces an earlier one.
            Cursor data = resolver.query(ContactsContract.Data.CONTENT_URI, DATA_COLUMNS, selection.toString(),
                    (String[]) chunkIds.toArray(new String[0]), "_id");
            if (data == null) {
                // When this chunk's query returns null, its contacts keep only their id and
                // display name.
                continue;
            }
            try {
                while (data.moveToNext()) {
                    // Rows whose contact_id was not in the first query are ignored.
                    MutableContact contact = contacts.get(CursorHelper.readString(data, "contact_id"));
                    if (contact != null) {
                        addRow(contact, data);
                    }
                }
            } finally {
                data.close();
            }
        }
        // Returns a map from contact id to a list of maps with "type" and "name" keys, turned into
        // ContactAccount values below.
        Map accounts = PlatformCompat.loadAccountsForContacts(resolver, ids);
        List result = new ArrayList(contacts.size());
        for (MutableContact contact : contacts.values()) {
            List accountMaps = (List) accounts.get(contact.contactId);
            // A contact with no entry keeps whatever accounts its builder already had.
            if (accountMaps != null) {
                List contactAccounts = new ArrayList();
                for (Object item : accountMaps) {
                    Map account = (Map) item;
                    contactAccounts.add(new ContactAccount((String) account.get("type"), (String) account.get("name")));
                }
                contact.accounts = contactAccounts;
            }
            // Built in map order, so the result keeps _id order.
            result.add(contact.toContact(properties, resolver));
        }
        return result;
    }

    /** Adds one data row to the contact by its mimetype; other mimetypes are skipped. */
    private static void addRow(MutableContact contact, Cursor row) {
        String mimetype = CursorHelper.readString(row, "mimetype");
        if (mimetype == null) {
            return;
        }
        // Every kind gets this metadata, the row's _id and raw contact id; the _id is the data id
        // that KeySelector returns as a sort key.
        PropertyMetadata metadata = new PropertyMetadata(CursorHelper.readString(row, "_id"), CursorHelper.readString(row, "raw_contact_id"));
        String data1 = CursorHelper.readString(row, "data1");
        // data2 as the type code and data3 as the label text, the layout the labelled kinds below
        // pass to their label helpers; IM rows read their own columns instead.
        Integer type = readInt(row, "data2");
        String labelText = CursorHelper.readString(row, "data3");
        // Captured before the switch so the name and nickname cases can merge with what an earlier
        // row set.
        Name name = contact.name;
        switch (mimetype) {
            case "vnd.android.cursor.item/name":
                // A structured-name row replaces the name but keeps the nickname that an earlier
                // nickname row put there.
                contact.name = new Name(col(row, "data2"), col(row, "data5"), col(row, "data3"), col(row, "data4"), col(row, "data6"),
                        col(row, "data7"), col(row, "data8"), col(row, "data9"), name != null ? name.nickname : null, metadata);
                break;
            case "vnd.android.cursor.item/nickname":
                // A nickname row keeps every other part and the metadata of an earlier name row,
                // or else starts a name holding only the nickname, so the two rows merge whichever
                // comes first.
                contact.name = name == null
                        ? new Name(null, null, null, null, null, null, null, null, data1, metadata)
                        : new Name(name.first, name.middle, name.last, name.prefix, name.suffix, name.phoneticFirst,
                        name.phoneticMiddle, name.phoneticLast, data1, name.metadata);
                break;
            case "vnd.android.cursor.item/phone_v2":
                // Phone rows are added even when data1 is null, unlike the email, website, IM,
                // relation and note rows.
                contact.phones.add(new Phone(data1, col(row, "data4"), isPrimary(row), PhoneLabels.fromColumns(type, labelText), metadata));
                break;
            case "vnd.android.cursor.item/email_v2":
                if (data1 != null) {
                    contact.emails.add(new Email(data1, isPrimary(row), EmailLabels.fromColumns(type, labelText), metadata));
                }
                break;
            case "vnd.android.cursor.item/postal-address_v2":
                contact.addresses.add(new PostalAddress(data1, AddressLabels.fromColumns(type, labelText), col(row, "data4"), col(row, "data7"),
                        col(row, "data8"), col(row, "data9"), col(row, "data10"), col(row, "data5"), col(row, "data6"), metadata));
                break;
            case "vnd.android.cursor.item/organization":
                contact.organizations.add(new Organization(data1, col(row, "data4"), col(row, "data5"), col(row, "data8"),
                        col(row, "data6"), col(row, "data7"), col(row, "data9"), metadata));
                break;
            case "vnd.android.cursor.item/website":
                if (data1 != null) {
                    contact.websites.add(new Website(data1, WebsiteLabels.fromColumns(type, labelText), metadata));
                }
                break;
            case "vnd.android.cursor.item/im":
                if (data1 != null) {
                    // IM rows take their label from data5 and data6 rather than data2 and data3.
                    contact.socialMedias.add(new SocialMedia(data1, SocialMediaLabels.fromColumns(readInt(row, "data5"), col(row, "data6")), metadata));
                }
                break;
            case "vnd.android.cursor.item/contact_event":
                // The whole value must match EVENT_DATE: "1990-05-17" gives year 1990, month 5,
                // day 17; "--05-17" gives a null year; any other text drops the row.
                Matcher date = data1 != null ? EVENT_DATE.matcher(data1) : null;
                if (date != null && date.matches()) {
                    Integer year = date.group(1) != null ? Integer.valueOf(date.group(1)) : null;
                    contact.events.add(new Event(year, Integer.parseInt(date.group(2)), Integer.parseInt(date.group(3)),
                            EventLabels.fromColumns(type, labelText), metadata));
                }
                break;
            case "vnd.android.cursor.item/relation":
                if (data1 != null) {
                    contact.relations.add(new Relation(data1, RelationLabels.fromColumns(type, labelText), metadata));
                }
                break;
            case "vnd.android.cursor.item/note":
                if (data1 != null) {
                    contact.notes.add(new Note(data1, metadata));
                }
                break;
            case "vnd.android.cursor.item/photo":
                // data15 is in DATA_COLUMNS, so the column lookup finds it; only a non-null
                // thumbnail replaces the photo, and a later photo row overrides an earlier one.
                byte[] thumbnail = row.getBlob(row.getColumnIndexOrThrow("data15"));
                if (thumbnail != null) {
                    contact.photo = new ContactPhoto(thumbnail, null, metadata);
                }
                break;
            default:
                break;
        }
    }

    private static String col(Cursor row, String column) {
        return CursorHelper.readString(row, column);
    }

    private static Integer readInt(Cursor row, String column) {
        Long value = CursorHelper.readLong(row, column);
        // intValue narrows the long, so a value beyond int range wraps; a null column stays null.
        return value != null ? Integer.valueOf(value.intValue()) : null;
    }

    private static Boolean isPrimary(Cursor row) {
        Long primary = CursorHelper.readLong(row, "is_primary");
        // Any non-zero value counts as primary; a null column gives false, never null.
        return primary != null && primary.longValue() != 0;
    }
}
