/*
 * Queries the raw contacts of one chunk of contact ids for their account type and name, and groups
 * the results by contact id in the map passed at construction. Repeated calls over successive
 * chunks add to that one map, and an id seen again reuses its existing set.
 */
package accountlookup;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import account.ContactAccount;
import cursors.CursorHelper;

/** Collects the accounts of contacts, one chunk of contact ids per query. */
public final class AccountCollector {
    public final ContentResolver resolver;
    /** Contact id (String) → LinkedHashSet of ContactAccount. */
    public final Map accounts;
    public final int kind;

    public AccountCollector(ContentResolver resolver, Map accounts, int kind) {
        this.resolver = resolver;
        this.accounts = accounts;
        this.kind = kind;
    }

    /** Adds the accounts of the raw contacts of the chunk's contact ids (a List). */
    public void collect(Object chunk) {
        // Each id is bound as a string argument with one placeholder, so ids [7, 9] give
        // "contact_id IN (?,?) AND ..." with arguments "7" and "9".
        List ids = (List) chunk;
        StringBuilder selection = new StringBuilder("contact_id IN (");
        String[] args = new String[ids.size()];
        for (int i = 0; i < args.length; i++) {
            selection.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids.get(i));
        }
        selection.append(") AND account_type IS NOT NULL AND account_name IS NOT NULL");
        Cursor cursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI,
                new String[]{"contact_id", "account_type", "account_name"}, selection.toString(), args, null);
        // ContentResolver.query may return null; then nothing is added for this chunk.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String type = CursorHelper.readString(cursor, "account_type");
                String name = CursorHelper.readString(cursor, "account_name");
                // As getRawContactAccounts, a row without a complete account is skipped.
                if (type.isEmpty() || name.isEmpty()) {
                    continue;
                }
                String contactId = CursorHelper.readString(cursor, "contact_id");
                // The first account of a contact creates its insertion-ordered set; later rows for
                // that id add to it, and equal ContactAccount values are stored once.
                Set contactAccounts = (Set) accounts.get(contactId);
                if (contactAccounts == null) {
                    contactAccounts = new LinkedHashSet();
                    accounts.put(contactId, contactAccounts);
                }
                contactAccounts.add(new ContactAccount(type, name));
            }
        } finally {
            // Closed in finally so the cursor is released even when a read throws.
            cursor.close();
        }
    }
}
