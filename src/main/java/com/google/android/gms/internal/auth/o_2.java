package com.google.android.gms.internal.auth;

import android.content.ContentProviderOperation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import collections.ListBuilder;
import core.KeyValue;
import q6.ScopeContext;
import q6.ScopeElement;

/**
 * Small shared helpers: list building, stream reading, and the label / primary columns of a
 * contacts data insert.
 */
public final class o_2 {
    private o_2() {
    }

    /** A new empty list to fill. */
    public static ListBuilder k() {
        return new ListBuilder();
    }

    /** The filled list, handed on as it is. */
    public static ListBuilder b(ListBuilder builder) {
        // Returns the same builder, not a copy.
        return builder;
    }

    /** An immutable list of the one element. */
    public static List t(Object element) {
        // Fixed at one element; add and set throw UnsupportedOperationException.
        return Collections.singletonList(element);
    }

    /** Every remaining byte of the stream; the stream is left open. */
    public static byte[] z(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        // Loops until read gives -1; each pass copies only the bytes actually read.
        while ((read = stream.read(buffer)) >= 0) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /**
     * Writes a label's type (key) to {@code data2} and its text (value) to {@code data3}; the text
     * only when it is not empty.
     */
    public static void C(ContentProviderOperation.Builder builder, KeyValue typeAndLabel) {
        // The type is written as given, even when null.
        builder.withValue("data2", typeAndLabel.key);
        Object label = typeAndLabel.value;
        // An empty label text leaves data3 unset rather than storing an empty string.
        if (label != null && label.toString().length() > 0) {
            builder.withValue("data3", label);
        }
    }

    /** Writes {@code is_primary}: 1 for TRUE, 0 for FALSE or null. */
    public static void B(ContentProviderOperation.Builder builder, Boolean primary) {
        // Anything but TRUE counts as not primary.
        builder.withValue("is_primary", Boolean.TRUE.equals(primary) ? 1 : 0);
    }

    /** A new context holding the context's elements followed by {@code element}. */
    public static ScopeContext x(ScopeElement element, ScopeContext context) {
        ScopeContext combined = new ScopeContext();
        // Copies the elements, so the given context is not changed.
        combined.elements.addAll(context.elements);
        // The new element always goes last.
        combined.elements.add(element);
        return combined;
    }
}
