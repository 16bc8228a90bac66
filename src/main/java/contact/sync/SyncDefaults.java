/*
 * Exposes one shared SyncSession, created once when this interface initializes.
 */
package contact.sync;

public interface SyncDefaults {
    SyncSession instance = new SyncSession();
}
