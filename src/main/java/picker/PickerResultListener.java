/*
 * Routes an activity result back to the pending channel call of the handler this listener was
 * built for, picking the branch by kind. Each branch first compares the request code with the
 * handler's requestCode and returns false on a mismatch, leaving the result to other listeners. On
 * a match it clears pendingResult before answering, so a second delivery for the same request
 * answers nothing. Kinds 0 and 2 answer on the calling thread, while kind 1 and the default pass
 * the contact id and the handler's pendingData to the handler's executor.
 */
package picker;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import channel.MethodResult;

import com.cloudwebrtc.webrtc.f_2;

import plugin.ActivityResultListener;

import java.util.Set;

import collection.EmptySet;
import compat.ParcelableExtras;
import contacts.ContactPicker;
import handler.MethodHandler;

public final class PickerResultListener implements ActivityResultListener {
  /** Selects which kind of picker result this listener handles. */
  public final int kind;
  /**
   * The handler's runtime type must match kind, since each branch casts it to ActivityPicker or
   * ContactPicker.
   */
  public final MethodHandler target;

  public PickerResultListener(MethodHandler target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
    boolean handled;
    int listenerKind = this.kind;
    MethodHandler handler = this.target;
    switch (listenerKind) {
      case 0:
        ActivityPicker picker = (ActivityPicker) handler;
        if (requestCode == picker.requestCode) {
          MethodResult result = picker.pendingResult;
          if (result != null) {
            // Cleared before answering so a repeated delivery cannot answer the same call twice.
            picker.pendingResult = null;
            if (resultCode == Activity.RESULT_OK && intent != null) {
              Uri uri;
              // From API 33 the URI is read through the typed extras helper, and earlier through
              // the untyped getParcelableExtra.
              if (Build.VERSION.SDK_INT >= 33) {
                uri = (Uri) ParcelableExtras.getPickedUri(intent);
              } else {
                uri = (Uri) intent.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");
              }
              String uri2 = uri != null ? uri.toString() : null;
              picker.success(result, uri2);
            } else {
              // A cancelled picker or a missing intent answers null rather than an error.
              picker.success(result, null);
            }
          }
          handled = true;
        } else {
          handled = false;
        }
        return handled;
      case 1:
        ContactPicker contacts = (ContactPicker) handler;
        if (requestCode == contacts.requestCode) {
          MethodResult result2 = contacts.pendingResult;
          if (result2 != null) {
            contacts.pendingResult = null;
            // The stashed byte array is taken and cleared together with the result, so it travels
            // only with this answer.
            byte[] bytes = (byte[]) contacts.pendingData;
            contacts.pendingData = null;
            Uri data = intent != null ? intent.getData() : null;
            if (resultCode == Activity.RESULT_OK && data != null) {
              // ContentUris.parseId takes the numeric last path segment, so a data URI ending in
              // 42 sends the string "42" to the executor task.
              contacts.executor.execute(new com.cloudwebrtc.webrtc.utils.a_2(contacts, result2, String.valueOf(ContentUris.parseId(data)), bytes, 5));
            } else {
              contacts.success(result2, null);
            }
          }
          handled = true;
        } else {
          handled = false;
        }
        return handled;
      // Kind 2 answers only the contact id, directly on the calling thread.
      case 2:
        ActivityPicker picker2 = (ActivityPicker) handler;
        if (requestCode == picker2.requestCode) {
          MethodResult result3 = picker2.pendingResult;
          if (result3 != null) {
            picker2.pendingResult = null;
            Uri contactUri;
            if (intent != null) {
              contactUri = intent.getData();
            } else {
              contactUri = null;
            }
            if (resultCode == Activity.RESULT_OK && contactUri != null) {
              picker2.success(result3, String.valueOf(ContentUris.parseId(contactUri)));
            } else {
              picker2.success(result3, null);
            }
          }
          handled = true;
        } else {
          handled = false;
        }
        return handled;
      default:
        ContactPicker contacts2 = (ContactPicker) handler;
        if (requestCode == contacts2.requestCode) {
          MethodResult result4 = contacts2.pendingResult;
          if (result4 != null) {
            Set set = (Set) contacts2.pendingData;
            contacts2.pendingResult = null;
            // Reset to the empty set rather than null, so pendingData stays a Set after the
            // answer.
            contacts2.pendingData = EmptySet.INSTANCE;
            Uri data4 = intent != null ? intent.getData() : null;
            if (resultCode == Activity.RESULT_OK && data4 != null) {
              contacts2.executor.execute(new f_2(set, contacts2, result4, String.valueOf(ContentUris.parseId(data4)), data4));
            } else {
              contacts2.success(result4, null);
            }
          }
          handled = true;
        } else {
          handled = false;
        }
        return handled;
    }
  }
}
