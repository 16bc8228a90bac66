package com.google.android.gms.internal.auth;

/**
 * Asks {@link #delegate} for its value once, on the first {@link #get()}, and keeps it.
 */
public final class LazyValue implements ValueSource {
    public ValueSource delegate;
    private boolean computed;
    private Object value;

    /**
     * synchronized, so concurrent first calls ask delegate once; a null value is kept too.
     */
    public synchronized Object get() {
        if (!computed) {
            value = delegate.current();
            computed = true;
        }
        return value;
    }

    @Override
    public Object current() {
        return get();
    }
}
