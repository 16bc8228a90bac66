// Stand-in for androidx.media's AudioAttributesImpl (host: androidx media library).
package androidx.media;

public interface AudioAttributesImpl {
    /** The platform attributes held. */
    Object b();
}
