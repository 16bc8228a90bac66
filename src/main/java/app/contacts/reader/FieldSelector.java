package app.contacts.reader;

import functions.Mapper;

/**
 * Turns a selector's value into a sort field: kind 0 puts primaries first (0 for TRUE, else 1),
 * kind 1 gives the string itself, "" for null.
 */
public final class FieldSelector implements Mapper {
    public final Mapper selector;
    public final int kind;

    public FieldSelector(Mapper selector, int kind) {
        this.selector = selector;
        this.kind = kind;
    }

    @Override
    public Object map(Object item) {
        Object value = selector.map(item);
        if (kind == 0) {
            // TRUE maps to 0, so primaries sort first in ascending order. FALSE and null both map
            // to 1.
            return Boolean.TRUE.equals(value) ? 0 : 1;
        }
        // Every kind other than 0 casts the value to String. The "" for null makes items without a
        // data id sort first.
        return value != null ? (String) value : "";
    }
}
