/*
 * Writes a picked contact's new photo on the picker's executor, then replies through the picker,
 * which posts to the main looper. With photo bytes it looks up the contact's raw contact ids,
 * takes the first and streams the bytes into that raw contact's display_photo, opened read-write;
 * with no bytes or no raw contact the write is skipped. The contact id is replied in either case,
 * and any exception goes to error with its message.
 */
package com.cloudwebrtc.webrtc.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.provider.ContactsContract;

import app.platform.compat.PlatformCompat;

import channel.MethodResult;

import collections.ListUtils;

import contacts.ContactPicker;

import java.io.FileOutputStream;

/**
 * Runs on the picker's executor after a contact was picked: with photo bytes, writes them as the
 * display photo of the contact's first raw contact, then replies the contact id; a failure replies
 * through error.
 */
public final class a_2 implements Runnable {
    public final ContactPicker picker;
    public final MethodResult result;
    public final String id;
    public final byte[] photo;
    public final int kind;

    public a_2(ContactPicker picker, MethodResult result, String id, byte[] photo, int kind) {
        this.picker = picker;
        this.result = result;
        this.id = id;
        this.photo = photo;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            if (photo != null) {
                ContentResolver resolver = picker.context.getContentResolver();
                // firstOrNull yields null when the query finds no raw contact, and that null skips
                // the write.
                Long rawContactId = (Long) ListUtils.firstOrNull(PlatformCompat.queryRawContactIdsForContact(resolver, null, id));
                if (rawContactId != null) {
                    Uri uri = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawContactId), "display_photo");
                    // Try-with-resources closes the stream before the descriptor, even when write
                    // throws.
                    try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri, "rw");
                         FileOutputStream outputStream = fd.createOutputStream()) {
                        outputStream.write(photo);
                    }
                }
            }
            picker.success(result, id);
        } catch (Exception e) {
            picker.error(e.getMessage(), "flutter_contacts_error", null, result);
        }
    }
}
