/*
 * Reads one page of contacts through the context's content resolver, using default query options,
 * and turns it into a map from each contact id to that contact's hash code. The constructor checks
 * all three arguments for null but keeps only the context.
 */
package app.contacts;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import app.contacts.model.Contact;

import core.KeyValue;

import collections.MapUtils;

import app.contacts.reader.ContactsReader;
import o3.QueryOptions;

import snapshot.SnapshotSource;

public final class ContactLoader implements SnapshotSource {
    public final Context context;

    public ContactLoader(
            final Context context,
            final ExecutorService workerExecutor,
            final Handler mainHandler
    ) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(workerExecutor);
        Objects.requireNonNull(mainHandler);

        this.context = context;
    }

    public Map<String, Integer> snapshot() {
        final Iterable contactsPage = ContactsReader.queryContactsPage(
                Objects.requireNonNull(context.getContentResolver()),
                QueryOptions.DEFAULT,
                null,
                null,
                null
        );

        final List<KeyValue> entries = new ArrayList<>();
        // The page comes back as a raw Iterable and is cast, so each element is taken to be a
        // Contact. Contacts with a null id are left out of the map.
        for (final Contact contact : (Iterable<Contact>) contactsPage) {
            if (contact.id != null) {
                entries.add(new KeyValue(contact.id, contact.hashCode()));
            }
        }

        return MapUtils.toMap(entries);
    }
}
