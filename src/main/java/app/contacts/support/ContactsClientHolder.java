/*
 * Keeps one process-wide ContactsClient, built on the first call from the application context,
 * falling back to the given context. Access is synchronized on the singleton, so concurrent first
 * calls create only one client.
 */
package app.contacts.support;

import android.content.Context;

import m4.ContactsClient;

public final class ContactsClientHolder {
    public static final ContactsClientHolder INSTANCE = new ContactsClientHolder();
    public ContactsClient client;

    public static ContactsClient getClient(Context context) {
        synchronized (INSTANCE) {
            if (INSTANCE.client == null) {
                Context appCtx = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                INSTANCE.client = new ContactsClient(appCtx, false);
            }

            return INSTANCE.client;
        }
    }
}
