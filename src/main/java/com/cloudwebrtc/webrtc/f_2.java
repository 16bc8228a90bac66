package com.cloudwebrtc.webrtc;

import android.database.Cursor;
import android.net.Uri;

import channel.MethodResult;

import contacts.ContactPicker;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Runs on the picker's executor after a contact was picked: reads the contact's display name
 * through its URI and replies {"id", "displayName"}; a failure replies through error.
 */
public final class f_2 implements Runnable {
    /** The properties the call asked for, as kept by the picker. */
    public final Set properties;
    public final ContactPicker picker;
    public final MethodResult result;
    public final String id;
    public final Uri uri;

    public f_2(Set properties, ContactPicker picker, MethodResult result, String id, Uri uri) {
        this.properties = properties;
        this.picker = picker;
        this.result = result;
        this.id = id;
        this.uri = uri;
    }

    @Override
    public final void run() {
        try {
            String displayName = null;
            // Only display_name is asked for, so column 0 is the name; the cursor closes when the
            // block ends, and a null cursor is skipped.
            try (Cursor cursor = picker.context.getContentResolver().query(uri, new String[]{"display_name"}, null, null, null)) {
                // No row leaves displayName null, and it is still sent.
                if (cursor != null && cursor.moveToFirst()) {
                    displayName = cursor.getString(0);
                }
            }
            LinkedHashMap contact = new LinkedHashMap();
            contact.put("id", id);
            contact.put("displayName", displayName);
            picker.success(result, contact);
        } catch (Exception e) {
            // Any failure, a query error included, replies with code flutter_contacts_error and no
            // details.
            picker.error(e.getMessage(), "flutter_contacts_error", null, result);
        }
    }
}
