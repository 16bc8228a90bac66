package collections;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * The size of a Collection; for any other Iterable, 10 (a guess used to pre-size results).
     */
    public static int collectionSizeOrDefault(Iterable iterable) {
        if (iterable instanceof Collection) {
            return ((Collection) iterable).size();
        }
        // Other iterables can't be sized without walking them, so 10 is assumed.
        return 10;
    }
}
