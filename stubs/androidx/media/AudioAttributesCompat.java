// Stand-in for androidx.media's AudioAttributesCompat (host: androidx media library).
package androidx.media;

public class AudioAttributesCompat {
    public static int b;
    public AudioAttributesImpl a;
}
