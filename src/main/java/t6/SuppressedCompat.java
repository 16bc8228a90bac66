package t6;

import java.lang.reflect.Method;

public final class SuppressedCompat {
    /** Throwable.addSuppressed(Throwable) found by reflection; null where the runtime lacks it. */
    public static final Method addSuppressedMethod = findAddSuppressed();

    private SuppressedCompat() {
    }

    private static Method findAddSuppressed() {
        try {
            return Throwable.class.getMethod("addSuppressed", Throwable.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
