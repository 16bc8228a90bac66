/*
 * Rebuilds one contact data object from a map, choosing the class by the kind fixed at
 * construction. map reads each field by its key and casts it. A value of the wrong type throws
 * ClassCastException, and a missing key gives a null field unless the code unboxes it. The helpers
 * label and metadata rebuild the nested maps shared by most kinds, each returning null when its
 * part is absent.
 */
package parsers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import account.ContactAccount;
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
import app.contacts.model.ContactAccounts;
import app.contacts.model.LookupInfo;
import app.contacts.model.Metadata;
import collection.EmptySet;
import collections.EmptyList;
import functions.Mapper;
import labels.Label;

/**
 * Parses one part of a contact sent as a map. Keys are the field names, except "isPrimary" for
 * the primary flag (as Phone.toMap writes it) and the keys of Label.toMap,
 * PropertyMetadata.toValues and ContactAccount.toMap. Kinds: 16 photo, 17 social media, 18 event,
 * 19 relation, 20 note, 21 contact metadata, 22 accounts, 23 name, 24 phone, 25 email,
 * 26 address, 27 organization, 28 website.
 */
public final class ParserFunction implements Mapper {
    /**
     * Selects the branch in map. Every value matched by no case, not only 28, builds a Website.
     */
    public final int kind;

    public ParserFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object map(Object value) {
        // A value that is not a Map throws ClassCastException here. A null value passes the cast
        // and then fails at the first get.
        Map map = (Map) value;
        switch (kind) {
            case 16:
                return new ContactPhoto((byte[]) map.get("thumbnail"), (byte[]) map.get("fullSize"), metadata(map));
            case 17:
                return new SocialMedia((String) map.get("username"), label(map), metadata(map));
            case 18:
                // The year is optional and may arrive as any Number. For example, a Long 2021 is
                // narrowed by intValue to the Integer 2021.
                Number year = (Number) map.get("year");
                // Month and day are unboxed directly, so a map lacking either one throws
                // NullPointerException.
                return new Event(year != null ? Integer.valueOf(year.intValue()) : null, ((Number) map.get("month")).intValue(),
                        ((Number) map.get("day")).intValue(), label(map), metadata(map));
            case 19:
                return new Relation((String) map.get("name"), label(map), metadata(map));
            case 20:
                return new Note((String) map.get("note"), metadata(map));
            case 21: {
                Number timestamp = (Number) map.get("lastUpdatedTimestamp");
                Map lookup = (Map) map.get("lookupInfo");
                LookupInfo lookupInfo = null;
                // No lookupInfo gives a null LookupInfo. A lookupInfo holding only "lookupKey"
                // gets an empty rawContactInfos list, as the contact parse test expects.
                if (lookup != null) {
                    List infos = (List) lookup.get("rawContactInfos");
                    lookupInfo = new LookupInfo((String) lookup.get("lookupKey"), infos != null ? infos : EmptyList.INSTANCE);
                }
                return new Metadata((Boolean) map.get("isFavorite"), (String) map.get("customRingtone"), (Boolean) map.get("sendToVoicemail"),
                        timestamp != null ? Long.valueOf(timestamp.longValue()) : null, lookupInfo, (Map) map.get("debugData"));
            }
            case 22: {
                // The properties list is copied into a LinkedHashSet, so duplicates collapse while
                // first-seen order is kept. An absent list gives EmptySet.
                List properties = (List) map.get("properties");
                List accountMaps = (List) map.get("accounts");
                List accounts = EmptyList.INSTANCE;
                if (accountMaps != null) {
                    // Sized to the incoming list. Each entry must be a Map, read by its "type" and
                    // "name" keys.
                    accounts = new ArrayList(accountMaps.size());
                    for (Object item : accountMaps) {
                        Map account = (Map) item;
                        accounts.add(new ContactAccount((String) account.get("type"), (String) account.get("name")));
                    }
                }
                return new ContactAccounts(properties != null ? new LinkedHashSet(properties) : EmptySet.INSTANCE, accounts);
            }
            case 23:
                return new Name((String) map.get("first"), (String) map.get("middle"), (String) map.get("last"), (String) map.get("prefix"),
                        (String) map.get("suffix"), (String) map.get("phoneticFirst"), (String) map.get("phoneticMiddle"),
                        (String) map.get("phoneticLast"), (String) map.get("nickname"), metadata(map));
            case 24:
                // The primary flag comes from "isPrimary" rather than a field name, and it stays
                // null when the key is absent.
                return new Phone((String) map.get("number"), (String) map.get("normalizedNumber"), (Boolean) map.get("isPrimary"), label(map), metadata(map));
            case 25:
                return new Email((String) map.get("address"), (Boolean) map.get("isPrimary"), label(map), metadata(map));
            case 26:
                return new PostalAddress((String) map.get("formatted"), label(map), (String) map.get("street"), (String) map.get("city"),
                        (String) map.get("state"), (String) map.get("postalCode"), (String) map.get("country"), (String) map.get("poBox"),
                        (String) map.get("neighborhood"), metadata(map));
            case 27:
                return new Organization((String) map.get("name"), (String) map.get("jobTitle"), (String) map.get("departmentName"),
                        (String) map.get("phoneticName"), (String) map.get("jobDescription"), (String) map.get("symbol"),
                        (String) map.get("officeLocation"), metadata(map));
            default:
                return new Website((String) map.get("url"), label(map), metadata(map));
        }
    }

    /** The "label" part, as Label.toMap writes it; null when absent. */
    private static Label label(Map map) {
        // A label map without "custom" gives a null custom, matching Label.toMap, which leaves
        // that key out. So a round trip yields an equal Label.
        Map label = (Map) map.get("label");
        return label != null ? new Label((String) label.get("name"), (String) label.get("custom")) : null;
    }

    /** The "metadata" part, as PropertyMetadata.toValues writes it; null when absent. */
    private static PropertyMetadata metadata(Map map) {
        Map metadata = (Map) map.get("metadata");
        // Both ids are cast to String, so numeric ids must already arrive as text, such as the "4"
        // and "2" the parse test passes.
        return metadata != null ? new PropertyMetadata((String) metadata.get("dataId"), (String) metadata.get("rawContactId")) : null;
    }
}
