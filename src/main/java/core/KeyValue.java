package core;

import java.util.Objects;

/**
 * A key and a value kept together, e.g. a map entry before it goes into a map or a label's
 * type and text.
 */
public final class KeyValue {
    public final Object key;
    public final Object value;

    public KeyValue(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyValue)) {
            return false;
        }
        KeyValue other = (KeyValue) obj;
        return Objects.equals(key, other.key) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        // A 31-based mix with nulls hashing to 0, so equal pairs hash alike.
        return Objects.hashCode(key) * 31 + Objects.hashCode(value);
    }

    @Override
    public String toString() {
        // e.g. (1, Home).
        return "(" + key + ", " + value + ")";
    }
}
