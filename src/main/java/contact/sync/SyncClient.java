/*
 * Declares what a sync client offers: account, record and token queries, readiness, connection and
 * status checks, callback and listener registration, and applying changes from a source.
 */
package contact.sync;

import java.util.Set;

import callbacks.Callback;
import model.Record;
import remote.ChangeSource;
import remote.ConnectionListener;

public interface SyncClient {
    void reset();
    Set getAccounts();
    boolean isReady();
    boolean isConnected();
    Record[] getRecords();
    String getToken();
    void setCallback(Callback callback);
    void setAccountName(String name);
    boolean isEnabled();
    int getStatus();
    void setListener(ConnectionListener listener);
    void applyChanges(ChangeSource source, Set query);
}
