// Stand-in for a Google services client's shared session defaults (host: Google Play services).
package contact.sync;

public class SyncSession {
}
