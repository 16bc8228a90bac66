package com.google.android.gms.internal.auth;

import java.io.Serializable;

/**
 * The serializable form of {@link LazyValue}: asks the delegate once, on the first
 * {@link #get()}, and keeps the value.
 */
public final class SerializableLazyValue implements ValueSource, Serializable {
    public final ValueSource delegate;
    private boolean computed;
    private Object value;

    public SerializableLazyValue(ValueSource delegate) {
        this.delegate = delegate;
    }

    public synchronized Object get() {
        // computed marks the fetch, so a null value is kept; synchronized, so concurrent first
        // calls ask the delegate once.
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
