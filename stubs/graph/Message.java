// Stand-in for a type only named by PlatformCompat's abstract members; nothing in this app reaches it (host: platform subclasses).
package graph;

public interface Message {
}
