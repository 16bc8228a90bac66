/*
 * Holds three values as one immutable key whose equality and hash both come from all three parts,
 * so it can serve in hash maps and sets.
 */
package app.util.tuples;

import java.util.Objects;

/**
 * Three values compared as one: equal when all three parts are equal (nulls allowed).
 */
public final class ValueTriple {
    public final Object first;
    public final Object second;
    public final Object third;

    public ValueTriple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValueTriple)) {
            return false;
        }
        ValueTriple other = (ValueTriple) obj;
        return Objects.equals(first, other.first) && Objects.equals(second, other.second)
                && Objects.equals(third, other.third);
    }

    @Override
    public int hashCode() {
        // Folds the part hashes with multiplier 31, a null part counting as 0: hashes 1, 2 and 3
        // give (1*31+2)*31+3 = 1026.
        return (Objects.hashCode(first) * 31 + Objects.hashCode(second)) * 31 + Objects.hashCode(third);
    }
}
