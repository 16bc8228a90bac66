/*
 * Holds a contact photo as optional thumbnail and full-size byte arrays with metadata. Equality
 * and hashing use only the arrays, with a cheap sampled hash rejecting mismatches before a full
 * byte comparison.
 */
package app.contacts.data;

import java.util.Arrays;
import java.util.Objects;

public final class ContactPhoto {
    public final byte[] thumbnail;
    public final byte[] fullSize;
    public final PropertyMetadata metadata;

    // Bits in flags mark parameters left at their defaults: 1 = thumbnail, 2 = fullSize.
    public ContactPhoto(byte[] thumbnail, byte[] fullSize, int flags) {
        // Each set bit nulls its argument, and metadata is always null here; flags 3 yields a
        // photo with neither image.
        this((flags & 1) != 0 ? null : thumbnail, (flags & 2) != 0 ? null : fullSize, null);
    }

    public ContactPhoto(byte[] thumbnail, byte[] fullSize, PropertyMetadata metadata) {
        this.thumbnail = thumbnail;
        this.fullSize = fullSize;
        this.metadata = metadata;
    }

    // Cheap hash from the length and the first, last and middle bytes.
    public static final int contentHash(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return 0;
        // For {1, 2, 3} this hashes 3, 1, 3 and bytes[1] = 2; arrays differing only elsewhere
        // collide, so equals still compares contents.
        return Objects.hash(
                bytes.length,
                bytes[0],
                bytes[bytes.length - 1],
                bytes[bytes.length / 2]
        );
    }

    /**
     * Per field, this photo's non-null value wins, else other's is taken; other is read only when
     * a field here is null.
     */
    public final ContactPhoto merge(ContactPhoto other) {
        return new ContactPhoto(
                thumbnail != null ? thumbnail : other.thumbnail,
                fullSize != null ? fullSize : other.fullSize,
                metadata != null ? metadata : other.metadata
        );
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ContactPhoto)) return false;
        ContactPhoto that = (ContactPhoto) other;
        // Unequal sampled hashes prove the arrays differ, skipping the full comparison; metadata
        // is never compared.
        if (that.hashCode() != hashCode()) return false;
        return checks.Equality.areEqual(thumbnail != null ? Integer.valueOf(thumbnail.length) : null,
                that.thumbnail != null ? Integer.valueOf(that.thumbnail.length) : null)
                && checks.Equality.areEqual(fullSize != null ? Integer.valueOf(fullSize.length) : null,
                that.fullSize != null ? Integer.valueOf(that.fullSize.length) : null)
                && Arrays.equals(thumbnail, that.thumbnail)
                && Arrays.equals(fullSize, that.fullSize);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(contentHash(thumbnail),
                contentHash(fullSize));
    }

    @Override
    public final String toString() {
        return "Photo(thumbnail=" + Arrays.toString(thumbnail) +
                ", fullSize=" + Arrays.toString(fullSize) +
                ", metadata=" + metadata + ")";
    }
}
