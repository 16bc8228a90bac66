package snapshot;

import java.util.Map;

/** Gives the address book's current state: contact id → hash of the contact. */
public interface SnapshotSource {
    /**
     * Contact ids are strings. Two equal maps mean there is no change to report.
     */
    Map<String, Integer> snapshot();
}
