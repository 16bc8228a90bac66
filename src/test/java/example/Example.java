package example;

import android.app.Application;
import android.content.ContentProviderOperation;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import com.google.android.gms.internal.auth.LazyValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.contacts.ContactLoader;
import app.contacts.data.Name;
import app.contacts.data.Phone;
import audio.DeviceWatcher;
import channel.MethodResult;
import channel.StreamSink;
import labels.Label;
import picker.RingtonePlayer;
import plugin.ExtraHolder;
import providers.ContactsProviderStub;
import renderer.DispatchRunnable;

/**
 * Does the host's part (the Flutter engine is not here) and prints what the code computes:
 * two contacts written, the address book snapshot, the change report, a ringtone played and
 * stopped. Run with: mvn -B -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        Application ctx = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ContactsProviderStub.class, "com.android.contacts");
        write(ctx, new Name("Ann", null, "Lee", null, null, null, null, null, null, null), "555 0101");
        write(ctx, new Name("Bob", null, "Ray", null, null, null, null, null, null, null), "555 0202");

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler main = new Handler(Looper.getMainLooper());
        ContactLoader loader = new ContactLoader(ctx, executor, main);
        Map<String, Integer> before = loader.snapshot();
        System.out.println("snapshot: " + before);

        LazyValue source = new LazyValue();
        source.delegate = () -> loader;
        DeviceWatcher watcher = new DeviceWatcher(main, source);
        watcher.eventSink = new StreamSink() {
            public void success(Object event) { System.out.println("change event: " + event); }
            public void endOfStream() { System.out.println("end of stream"); }
        };
        // Bob gets a second number, then the watcher compares against the earlier snapshot.
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(Phone.toOperation(new Phone("555 0303", null, new Label("work"), 0), 2L, 0, false, 0));
        ctx.getContentResolver().applyBatch("com.android.contacts", ops);
        main.post(new DispatchRunnable(14, watcher, before));
        ShadowLooper.idleMainLooper();
        System.out.println("snapshot now: " + watcher.lastSnapshot);

        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ctx, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
        RingtonePlayer player = new RingtonePlayer(ctx, executor);
        player.handle(new ExtraHolder(Collections.singletonMap("ringtoneUri", uri.toString())), reply("play " + uri));
        new RingtonePlayer(ctx, executor, player).handle(new ExtraHolder(null), reply("stop"));
        player.handle(new ExtraHolder(Collections.singletonMap("ringtoneUri", "content://media/none/1")), reply("play missing"));
        ShadowLooper.idleMainLooper();
        executor.shutdown();
    }

    private static void write(Application ctx, Name name, String number) throws Exception {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI).build());
        ops.add(name.toNameOperation(null, 0, false));
        ops.add(Phone.toOperation(new Phone(number, null, new Label("mobile"), 0), null, 0, false, 0));
        ctx.getContentResolver().applyBatch("com.android.contacts", ops);
    }

    private static MethodResult reply(String call) {
        return new MethodResult() {
            public void success(Object result) { System.out.println(call + " -> success(" + result + ")"); }
            public void error(String code, String message, Object details) { System.out.println(call + " -> error(" + code + ", " + message + ")"); }
            public void notImplemented() { System.out.println(call + " -> not implemented"); }
        };
    }
}
