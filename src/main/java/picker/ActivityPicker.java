package picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.provider.ContactsContract;

import channel.MethodResult;

import java.util.concurrent.ExecutorService;

import handler.MethodHandler;

import plugin.ExtraHolder;

/**
 * Starts a system picker from the host activity: kind 2 the contact picker, answered by
 * PickerResultListener kind 2 with the contact id; other kinds the ringtone picker, answered by
 * kind 0. The kept result is answered when the activity returns under requestCode.
 */
public final class ActivityPicker extends MethodHandler {
    public final Activity activity;
    public final int kind;
    /**
     * Must match the code that the host's activity result arrives with, or the kept result is
     * never answered.
     */
    public int requestCode;
    public MethodResult pendingResult;

    public ActivityPicker(Context context, ExecutorService executor, Activity activity, int requestCode, int kind) {
        super(context, executor);
        this.activity = activity;
        this.requestCode = requestCode;
        this.kind = kind;
    }

    @Override
    public final void handle(ExtraHolder extraHolder, MethodResult result) {
        // Kept before the activity starts. A second call before the activity returns overwrites
        // the earlier kept result.
        this.pendingResult = result;
        // Only kind 2 opens the contact picker on Contacts.CONTENT_URI. Every other kind opens the
        // ringtone picker.
        Intent intent = kind == 2 ? new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI) : new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        activity.startActivityForResult(intent, requestCode);
    }
}
