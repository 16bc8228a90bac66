package com.google.android.gms.internal.auth;

/**
 * Something that yields a value on request.
 */
public interface ValueSource {
    /**
     * May be asked repeatedly; LazyValue wraps one to ask once.
     */
    Object current();
}
