/*
 * Immutable holder of one group's id, title, owning account and member count; a query that skips
 * counting leaves memberCount null.
 */
package r3;

import account.ContactAccount;

/** A contacts group; account and memberCount may be null. */
public final class ContactGroup {
    public final String id;
    public final String title;
    public final ContactAccount account;
    public final Integer memberCount;

    public ContactGroup(String id, String title, ContactAccount account, Integer memberCount) {
        this.id = id;
        this.title = title;
        this.account = account;
        this.memberCount = memberCount;
    }
}
