// Stand-in for androidx.lifecycle's lifecycle event l_2 (host: androidx.lifecycle).
package androidx.lifecycle;

public enum l_2 {
    ON_PAUSE,
    ON_STOP
}
