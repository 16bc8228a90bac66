package picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import channel.MethodResult;

import java.util.concurrent.ExecutorService;

import handler.MethodHandler;

import plugin.ExtraHolder;

/**
 * Starts the system ringtone picker from the host activity; PickerResultListener kind 0 (or kind 2
 * for a picked contact) answers the kept result when the activity returns under requestCode.
 */
public final class ActivityPicker extends MethodHandler {
    public final Activity activity;
    public int requestCode;
    public MethodResult pendingResult;

    public ActivityPicker(Context context, ExecutorService executor, Activity activity, int requestCode) {
        super(context, executor);
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void handle(ExtraHolder extraHolder, MethodResult result) {
        this.pendingResult = result;
        activity.startActivityForResult(new Intent(RingtoneManager.ACTION_RINGTONE_PICKER), requestCode);
    }
}
