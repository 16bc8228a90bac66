package android.support.v4.media.session;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import collections.EmptyList;
import functions.Mapper;

/** Reads one field of a map sent over the channel through a parser. */
public final class MapFieldReader {
    private MapFieldReader() {
    }

    /** The parsed value under key, or null when the key is absent or null. */
    public static Object readValue(Map map, String key, Mapper parser) {
        // The parser is only called with a present, non-null value.
        Object value = map.get(key);
        return value != null ? parser.map(value) : null;
    }

    /** Each element of the list under key, parsed; an empty list when the key is absent or null. */
    public static List readList(Map map, String key, Mapper parser) {
        // A value under the key that is not a List fails here with ClassCastException.
        List values = (List) map.get(key);
        if (values == null) {
            return EmptyList.INSTANCE;
        }
        // The result is a new list in input order. Nulls returned by the parser are kept.
        ArrayList parsed = new ArrayList(values.size());
        for (Object value : values) {
            parsed.add(parser.map(value));
        }
        return parsed;
    }
}
