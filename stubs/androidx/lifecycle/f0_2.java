// Stand-in for androidx.lifecycle's process lifecycle owner f0_2 (host: androidx.lifecycle).
package androidx.lifecycle;

public final class f0_2 {
    public int a;
    public int b;
    public boolean c;
    public boolean d;
    public final u_2 f = new u_2();
}
