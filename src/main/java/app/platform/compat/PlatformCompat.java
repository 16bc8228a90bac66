/*
 * Gathers static Android helpers that branch on Build.VERSION.SDK_INT, together with contact,
 * media and permission utilities and a set of abstract hooks for subclasses. The permission
 * helpers treat POST_NOTIFICATIONS as a special case below API 33: they answer from the
 * notification settings or drop it from requests. The contact helpers query
 * ContactsContract.RawContacts, close each non-null cursor on both the normal and the exceptional
 * path, and turn ContactAccount values into maps. pickPrimaryRawContact chains
 * countMatchingAccount, a default-account provider and queryRawContactIds to settle on one raw
 * contact id. The reflection helper keeps the media3 builder handles in static fields so that
 * repeat calls skip the lookup.
 */
package app.platform.compat;

import android.accounts.Account;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.media.session.MapFieldReader;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.RoundedCorner;
import android.view.View;

import com.google.android.gms.internal.auth.LazyValue;
import com.google.android.gms.internal.auth.o_2;
import com.google.android.gms.internal.auth.SerializableLazyValue;
import com.google.android.gms.internal.auth.ValueSource;

import app.contacts.data.ContactPhoto;
import app.contacts.data.Email;
import app.contacts.data.Event;
import app.contacts.data.PropertyMetadata;
import app.contacts.data.Name;
import app.contacts.data.Note;
import app.contacts.data.Organization;
import app.contacts.data.Phone;
import app.contacts.data.PostalAddress;
import app.contacts.data.Relation;
import app.contacts.data.SocialMedia;
import app.contacts.data.Website;

import plugin.ExtraHolder;

import items.ItemGroup;

import numbers.LongParser;

import cursors.CursorHelper;

import parsers.ParserFunction;

import text.StringConcat;

import checks.Checks;

import graph.Graph;
import graph.Message;
import graph.Node;

import platform.BroadcastCompat;
import platform.NotificationAccess;

import core.FailureResult;
import core.KeyValue;

import sources.ContactSource;

import collections.CollectionUtils;
import collections.EmptyList;
import collections.EmptyMap;
import collections.ListBuilders;
import collections.ListUtils;
import collections.MapUtils;

import accountlookup.AccountCollector;

import builders.Counter;
import collections.ListBuilder;

import corners.RoundedCornerInfo;

import v4.CloseSupport;

import sampling.SampleTracker;

import stats.SampleStats;

import functions.AccountProvider;
import functions.Mapper;
import functions.Merger;

import account.ContactAccount;

import app.contacts.model.Contact;
import app.contacts.model.ContactAccounts;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public abstract class PlatformCompat {
    /**
     * Reflective handles for the media3 ScaleAndRotateTransformation.Builder, filled together by
     * initScaleRotateReflection; they stay null until that call succeeds.
     */
    public static Constructor scaleRotateBuilderCtor;
    public static Method setRotationDegreesMethod;
    public static Method buildMethod;

    public static Boolean contentSizingFlag;

    /**
     * Returns null below API 31, or when the display reports no corner for the given index.
     * Otherwise it copies the platform corner's position, radius and center into a
     * RoundedCornerInfo.
     */
    public static RoundedCornerInfo getRoundedCornerInfo(Display display, int parentIndex) {
        if (Build.VERSION.SDK_INT < 31) return null;

        RoundedCorner roundedCorner = display.getRoundedCorner(parentIndex);
        if (roundedCorner == null) return null;

        int position;
        // Positions 0 to 3 map onto themselves, so only values in that range get through. For
        // example, a reported 2 becomes 2, while 4 reaches the default branch.
        switch (roundedCorner.getPosition()) {
            case 0:
                position = 0;
                break;
            case 1:
                position = 1;
                break;
            case 2:
                position = 2;
                break;
            case 3:
                position = 3;
                break;
            default:
                // Checks.fail reports the unexpected position; the following return keeps the
                // method from building an info object with no position set.
                Checks.fail(StringConcat.concatInt(roundedCorner.getPosition(), "Invalid position: "));
                return null;
        }

        return new RoundedCornerInfo(position, roundedCorner.getRadius(), roundedCorner.getCenter());
    }

    /**
     * Reads a boolean from the application's manifest meta-data. Both a lookup failure and absent
     * meta-data give false, so the feature is off unless it is declared explicitly.
     */
    public static boolean isContentSizingEnabled(Context context) {
        Context applicationContext = context.getApplicationContext();
        Bundle bundle;
        try {
            // The application context is used so the package name and manager come from the app
            // itself, whatever context the caller passes in.
            bundle = applicationContext.getPackageManager()
                    .getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ContentSizingFlag", "Could not get metadata", e);
            // A missing package is logged and treated like absent meta-data rather than thrown to
            // the caller.
            bundle = null;
        }
        if (bundle != null) {
            return bundle.getBoolean("io.flutter.embedding.android.EnableContentSizing", false);
        }
        return false;
    }

    /**
     * Loads the builder class by name so this code needs no compile-time dependency on media3. It
     * throws ClassNotFoundException or NoSuchMethodException when the library or its members are
     * absent at runtime.
     */
    public static void initScaleRotateReflection() throws ClassNotFoundException, NoSuchMethodException {
        // All three handles must be set before the lookup is skipped; a partly filled set is
        // looked up again in full.
        if (scaleRotateBuilderCtor != null && setRotationDegreesMethod != null && buildMethod != null) return;
        Class cls = Class.forName("androidx.media3.effect.ScaleAndRotateTransformation$Builder");

        scaleRotateBuilderCtor = cls.getConstructor();
        // setRotationDegrees is looked up with a primitive float parameter, so invoke calls must
        // pass a Float that unboxes.
        setRotationDegreesMethod = cls.getMethod("setRotationDegrees", Float.TYPE);
        buildMethod = cls.getMethod("build");
    }

    /**
     * Picks the receiver registration route by API level: 33 and up, then 26 to 32, then the plain
     * four-argument overload with no permission and no handler.
     */
    public static void registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 33) {
            BroadcastCompat.registerReceiverApi33(context, broadcastReceiver, intentFilter);
            return;
        }
        if (sdkInt >= 26) {
            BroadcastCompat.registerReceiverApi26(context, broadcastReceiver, intentFilter);
            return;
        }
        context.registerReceiver(broadcastReceiver, intentFilter, null, null);
    }

    /**
     * Validates every entry first, then strips POST_NOTIFICATIONS below API 33, since it is
     * handled through notification settings there. If nothing remains, no request is sent at all,
     * so the activity gets no permission result for that request code.
     */
    public static void requestPermissionsCompat(Activity activity, String[] permissions, int requestCode) {

        // Holds the indexes of the entries to drop, not the permission strings, so duplicates of
        // POST_NOTIFICATIONS each count.
        HashSet hashSet = new HashSet();
        for (int index = 0; index < permissions.length; index++) {
            // One null or empty entry aborts the whole request after Checks.fail, even if the
            // other entries are valid.
            if (TextUtils.isEmpty(permissions[index])) {
                Checks.fail(StringConcat.appendAll(new StringBuilder("Permission request for permissions "), Arrays.toString(permissions), " must not contain null or empty values"));
                return;
            } else if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(permissions[index], "android.permission.POST_NOTIFICATIONS")) {
                hashSet.add(index);
            }
        }
        int size = hashSet.size();
        String[] requested = permissions;
        if (size > 0) {
            // Example: three permissions with one POST_NOTIFICATIONS on API 32 give size 1, so a
            // two-slot array keeps the other two in their original order.
            requested = new String[permissions.length - size];
        }
        if (size > 0) {
            // Every entry was POST_NOTIFICATIONS, so there is nothing to ask for.
            if (size == permissions.length) return;
            int next = 0;
            for (int index = 0; index < permissions.length; index++) {
                if (!hashSet.contains(index)) {
                    requested[next] = permissions[index];
                    next++;
                }
            }
        }
        activity.requestPermissions(requested, requestCode);
    }

    /**
     * Resolves keys through the map and merges the results. With a group given, every looked-up
     * value is added to it and the same group is returned. Without one, a single key returns its
     * mapped value directly, and several keys build a fresh group. Null or empty key arrays add
     * nothing, and give null when no group was passed. Missing keys yield null from the map, and
     * those nulls are passed to add as they are.
     */
    public static ItemGroup appendFromMap(ItemGroup itemGroup, String[] strArr, Map map) {
        if (itemGroup != null) {
            if (strArr != null && strArr.length == 1) {
                itemGroup.add((ItemGroup) map.get(strArr[0]));
            } else if (strArr != null && strArr.length > 1) {
                for (String str : strArr) {
                    itemGroup.add((ItemGroup) map.get(str));
                }
            }
            return itemGroup;
        } else if (strArr == null) {
            return null;
        } else {
            if (strArr.length == 1) {
                return (ItemGroup) map.get(strArr[0]);
            }
            if (strArr.length > 1) {
                ItemGroup group = new ItemGroup();
                for (String str : strArr) {
                    group.add((ItemGroup) map.get(str));
                }
                return group;
            }
            return null;
        }
    }

    /**
     * Below API 33, POST_NOTIFICATIONS never shows a rationale because it is not a runtime
     * permission there. API 31 alone goes through PackageManager by reflection; other levels ask
     * the activity directly.
     */
    public static boolean shouldShowPermissionRationale(Activity activity, String permission) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            return false;
        }
        if (sdkInt >= 32) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
        if (sdkInt == 31) {
            boolean booleanValue;
            try {
                // The reflective call asks the application's PackageManager. Any reflection
                // failure falls back to the Activity method, so API 31 still returns an answer.
                booleanValue = ((Boolean) PackageManager.class.getMethod("shouldShowRequestPermissionRationale", String.class).
                        invoke(activity.getApplication().getPackageManager(), permission)).booleanValue();
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException unused) {
                booleanValue = activity.shouldShowRequestPermissionRationale(permission);
            }
            return booleanValue;
        }
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Converts a FailureResult wrapper back into its stored cause, thrown without being wrapped;
     * any other value passes through with no effect.
     */
    public static final void unwrapFailure(Object result) {
        if (result instanceof FailureResult) {
            throw PlatformCompat.<RuntimeException>throwUnchecked(((FailureResult) result).cause);
        }
    }

    /**
     * Builds acc in local order, keyed by the id mapper. Each local item with a non-null id
     * becomes onRemoteItemMapper of the remote item with the same id if one exists, else
     * onLocalItemMapper of the local item. Remote items whose id is null are then appended through
     * onBothMerge with the timestamp. Remote items with ids that no local item shares are not
     * added.
     */
    public static void mergeByKey(List acc, List local, List remote, long timestampMs, Mapper id, Merger onBothMerge, Mapper onRemoteItemMapper, Mapper onLocalItemMapper) {
        acc.getClass();
        local.getClass();
        remote.getClass();
        int capacity = MapUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(local));
        // The capacity is raised to at least 16, so small inputs still get a default-sized map.
        int localCapacity = capacity < 16 ? 16 : capacity;
        LinkedHashMap localById = new LinkedHashMap(localCapacity);
        for (Object item : local) {
            // Duplicate ids keep the first item's position in the LinkedHashMap but the last
            // item's value; for example, local [a(id1), b(id1)] leaves id1 mapped to b.
            localById.put((String) id.map(item), item);
        }
        int remoteCapacity = MapUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(remote));
        if (remoteCapacity < 16) remoteCapacity = 16;
        LinkedHashMap remoteById = new LinkedHashMap(remoteCapacity);
        for (Object item : remote) {
            remoteById.put((String) id.map(item), item);
        }

        for (Map.Entry entry : (Set<Map.Entry>) localById.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            // A local item whose id is null is skipped entirely; all of them collapse onto the
            // single null key anyway.
            if (key != null) {
                Object remoteItem = remoteById.get(key);
                acc.add(remoteItem != null ? onRemoteItemMapper.map(remoteItem) : onLocalItemMapper.map(value));
            }
        }
        ArrayList withoutId = new ArrayList();
        for (Object item : remote) {
            // The id mapper runs again on each remote item here, so it is expected to return the
            // same id every time for the same item.
            if (id.map(item) == null) {
                withoutId.add(item);
            }
        }
        Iterator iterator = withoutId.iterator();
        while (iterator.hasNext()) {
            acc.add(onBothMerge.merge(iterator.next(), Long.valueOf(timestampMs)));
        }
    }

    /**
     * Leaves values that are already LazyValue or SerializableLazyValue as they are, so wrapping
     * twice adds no extra layer. Other Serializable sources get the serializable wrapper, and
     * everything else gets a plain LazyValue whose delegate is the source.
     */
    public static ValueSource wrapSerializable(ValueSource object) {
        if (object instanceof LazyValue) return object;
        if (object instanceof SerializableLazyValue) return object;
        if (object instanceof Serializable)
            return new SerializableLazyValue(object);
        LazyValue result = new LazyValue();
        result.delegate = object;
        return result;
    }

    /**
     * Reads a flag from the holder's extras when they are a Map. Booleans are used directly, and
     * Integer or Long count as true when non-zero. For example, Integer 0 gives false and Long 5
     * gives true, while a String "true", a missing key or non-Map extras give defaultOption.
     */
    public static final boolean getBooleanOption(ExtraHolder extraHolder, String key, boolean defaultOption) {
        Object extras = extraHolder.extras;
        Object obj = extras;
        if (!(extras instanceof Map)) obj = null;
        Map map = (Map) obj;
        if (map != null) {
            Object value = map.get(key);
            if (value instanceof Boolean) return ((Boolean) value).booleanValue();
            else if (value instanceof Integer) {
                // The equals call is against the boxed Integer 0, so a Long zero would not match
                // here; that is why Longs get their own branch below.
                return !value.equals(0);
            } else {
                if (value instanceof Long) {
                    return !value.equals(0L);
                }
                return defaultOption;
            }
        }
        return defaultOption;
    }

    /**
     * The result always holds "uri". When queryMetadata is set and the resolver returns a row, the
     * caller's title and type, the haptic-channel flag on API 33 and up, and any non-null columns
     * under their aliases are merged in after it.
     */
    public static LinkedHashMap readAudioMetadata(Context context, Uri uri, String title, String type, boolean queryMetadata) throws IOException {
        context.getClass();
        LinkedHashMap linkedHashMap = MapUtils.mapOf(new KeyValue("uri", uri.toString()));
        if (queryMetadata) {
            String[] strArr = {"title", "artist", "album", "duration", "_display_name", "_size", "date_added", "date_modified", "mime_type"};
            Cursor cursor = context.getContentResolver().query(uri, strArr, null, null, null);
            Map obj = null;
            if (cursor != null) {
                try {
                    // Only the first row is read; a cursor with no rows adds nothing beyond the
                    // uri entry.
                    if (cursor.moveToFirst()) {
                        LinkedHashMap map = new LinkedHashMap();
                        if (title != null) map.put("title", title);
                        if (type != null) map.put("type", type);
                        if (Build.VERSION.SDK_INT >= 33)
                            map.put("hasHapticChannels", RingtoneManager.hasHapticChannels(context, uri));
                        // Each pair maps a provider column to the output key; for example, the
                        // "_size" column is stored under "size" and "title" under "mediaTitle".
                        // This leaves "title" free for the caller-supplied title.
                        KeyValue[] keyValueArr = new KeyValue[9];
                        keyValueArr[0] = new KeyValue("title", "mediaTitle");
                        keyValueArr[1] = new KeyValue("artist", "artist");
                        keyValueArr[2] = new KeyValue("album", "album");
                        keyValueArr[3] = new KeyValue("duration", "duration");
                        keyValueArr[4] = new KeyValue("_display_name", "displayName");
                        keyValueArr[5] = new KeyValue("_size", "size");
                        keyValueArr[6] = new KeyValue("date_added", "dateAdded");
                        keyValueArr[7] = new KeyValue("date_modified", "dateModified");
                        keyValueArr[8] = new KeyValue("mime_type", "mimeType");
                        Iterator it = ListBuilders.asList(keyValueArr).iterator();
                        while (it.hasNext()) {
                            KeyValue entry = (KeyValue) it.next();
                            String column = (String) entry.key;
                            String alias = (String) entry.value;
                            int index = cursor.getColumnIndex(column);
                            // Columns the provider lacks (index -1) or null values are left out
                            // instead of being stored as null.
                            if (index < 0 || cursor.isNull(index)) continue;
                            // The membership test uses the alias, not the column name. So "_size"
                            // is read as a long under "size", while "title" and "mime_type" are
                            // read as strings.
                            if (ListBuilders.asList(new String[]{"duration", "size", "dateAdded", "dateModified"}).contains(alias)) {
                                map.put(alias, cursor.getLong(index));
                            } else map.put(alias, cursor.getString(index));
                        }

                        // An empty map is turned into null so that nothing gets merged, which
                        // leaves only the uri entry.
                        obj = map.isEmpty() ? null : map;
                    }
                } catch (Throwable e) {
                    try {
                        // Rethrowing inside try-finally closes the cursor through closeFinally,
                        // with the original error kept as primary, before the exception leaves the
                        // method.
                        throw e;
                    } finally {
                        CloseSupport.closeFinally(cursor, e);
                    }
                }
                cursor.close();
            }
            if (obj != null) {
                linkedHashMap.putAll(obj);
            }
        }
        return linkedHashMap;
    }

    /**
     * Checks.fail is called with a message naming the value when it is NaN or infinite; finite
     * values, including zero and negatives, pass silently.
     */
    public static void checkFinite(float value, String name) {
        if (Float.isNaN(value)) {
            Checks.fail(name.concat(" must not be NaN"));
        } else if (!Float.isInfinite(value)) {
        } else {
            Checks.fail(name.concat(" must not be infinite"));
        }
    }

    /**
     * Zero passes. For example, name "count" and value -3 throw "count (-3) must be >= 0".
     */
    public static void checkNonNegative(String name, long value) {
        if (value >= 0) return;
        throw new IllegalArgumentException(name + " (" + value + ") must be >= 0");
    }

    /**
     * Below API 33, POST_NOTIFICATIONS is answered from whether notifications are enabled, mapped
     * to PERMISSION_GRANTED or PERMISSION_DENIED. Every other case checks the permission for this
     * process's pid and uid.
     */
    public static int checkPermissionGranted(Context context, String permission) {
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            return new NotificationAccess(context).manager.areNotificationsEnabled() ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        } else {
            return context.checkPermission(permission, Process.myPid(), Process.myUid());
        }
    }

    /**
     * Counts the samples that sampleTracker.isActive reports for a single elapsedRealtime reading
     * taken once up front, so every index is judged at the same instant.
     */
    public static SampleStats buildSampleStats(SampleTracker sampleTracker) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int length = sampleTracker.samples.length;
        int index = 0;
        int activeCount = 0;

        while (index < length) {
            if (sampleTracker.isActive(index, elapsedRealtime)) {
                activeCount++;
            }
            index++;

        }
        // The total comes from the samples array length, so inactive and active samples are both
        // included in the third argument.
        return new SampleStats(1, 0, sampleTracker.samples.length, activeCount);
    }

    /**
     * Reads "id" and "displayName" as plain strings and hands each nested field to MapFieldReader
     * with its own ParserFunction. Note that the "android" key fills the Metadata slot and the
     * "metadata" key fills the ContactAccounts slot.
     */
    public static Contact parseContact(Map stringAnyMap) {
        stringAnyMap.getClass();
        String id = (String) stringAnyMap.get("id");
        String displayName = (String) stringAnyMap.get("displayName");
        return new Contact(id,
                displayName,
                (ContactPhoto) MapFieldReader.readValue(stringAnyMap, "photo", new ParserFunction(16)),
                (Name) MapFieldReader.readValue(stringAnyMap, "name", new ParserFunction(23)),
                MapFieldReader.readList(stringAnyMap, "phones", new ParserFunction(24)),
                MapFieldReader.readList(stringAnyMap, "emails", new ParserFunction(25)),
                MapFieldReader.readList(stringAnyMap, "addresses", new ParserFunction(26)),
                MapFieldReader.readList(stringAnyMap, "organizations", new ParserFunction(27)),
                MapFieldReader.readList(stringAnyMap, "websites", new ParserFunction(28)),
                MapFieldReader.readList(stringAnyMap, "socialMedias", new ParserFunction(17)),
                MapFieldReader.readList(stringAnyMap, "events", new ParserFunction(18)),
                MapFieldReader.readList(stringAnyMap, "relations", new ParserFunction(19)),
                MapFieldReader.readList(stringAnyMap, "notes", new ParserFunction(20)),
                (app.contacts.model.Metadata) MapFieldReader.readValue(stringAnyMap, "android", new ParserFunction(21)),
                (ContactAccounts) MapFieldReader.readValue(stringAnyMap, "metadata", new ParserFunction(22)));

    }

    /**
     * Lists the distinct accounts behind a contact's raw contacts as maps, via
     * ContactAccount.toMap. A null cursor gives the empty list, and any throwable from the query
     * or parsing is rethrown unchecked.
     */
    public static List getRawContactAccounts(ContentResolver contentResolver, String contactId) {
        try {
            Uri uri = ContactsContract.RawContacts.CONTENT_URI;
            Cursor query = contentResolver.query(uri, new String[]{"account_type", "account_name"},
                    "contact_id = ? AND account_type IS NOT NULL AND account_name IS NOT NULL", new String[]{contactId}, null);

            ArrayList mutatedList = null;
            EmptyList emptyList = EmptyList.INSTANCE;
            if (query != null) {
                try {
                    Iterable accounts;
                    if (!query.moveToFirst()) {
                        accounts = emptyList;
                    } else {
                        ListBuilder listBuilder = o_2.k();
                        do {
                            String accountType = CursorHelper.readString(query, "account_type");
                            String accountName = CursorHelper.readString(query, "account_name");
                            // Rows without a complete account are added as null and dropped below.
                            listBuilder.add(accountName != null && accountName.length() != 0
                                    && accountType != null && accountType.length() != 0
                                    ? new ContactAccount(accountType, accountName) : null);
                        } while (query.moveToNext());
                        accounts = o_2.b(listBuilder);
                    }
                    // Null entries are dropped, then toSet removes repeated type and name pairs so
                    // each account appears once.
                    Iterable distinctAccounts = ListUtils.toSet(ListUtils.filterNotNull(accounts));
                    mutatedList = new ArrayList(CollectionUtils.collectionSizeOrDefault(distinctAccounts));
                    for (ContactAccount element : (Iterable<ContactAccount>) distinctAccounts) {
                        mutatedList.add(element.toMap());
                    }
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        CloseSupport.closeFinally(query, e);
                    }
                }
                query.close();
            }
            if (mutatedList == null) {
                return emptyList;
            }
            return mutatedList;
        } catch (Throwable thrown) {
            // Checked exceptions such as those from the provider leave this method without being
            // declared.
            throw PlatformCompat.<RuntimeException>throwUnchecked(thrown);
        }
    }

    /**
     * Returns an empty map for no ids. Otherwise the AccountCollector is fed the ids in chunks,
     * fills the accounts map with a set of ContactAccount per key, and each set is converted into
     * a list of maps under the same key.
     */
    public static Map loadAccountsForContacts(ContentResolver contentResolver, List contactIds) {
        contactIds.getClass();

        if (contactIds.isEmpty()) {
            return EmptyMap.INSTANCE;
        }

        LinkedHashMap accounts = new LinkedHashMap();
        AccountCollector collector =
                new AccountCollector(contentResolver, accounts, 0);

        if (!contactIds.isEmpty()) {
            // Splits the ids into lists of at most 900. For example, 2000 ids give chunks of 900,
            // 900 and 200, and each chunk is passed to collect as one item.
            List safeIds = ListUtils.chunked(contactIds, 900);

            for (Object item : (Iterable) safeIds) {
                collector.collect(item);
            }
        }

        // The result keeps the insertion order of the accounts map and is presized from its entry
        // count.
        Map result = new LinkedHashMap(
                MapUtils.mapCapacity(accounts.size())
        );

        for (Object entry : accounts.entrySet()) {
            Object key = ((Map.Entry) entry).getKey();
            Set accountSet = (Set) ((Map.Entry) entry).getValue();
            ArrayList list = new ArrayList(CollectionUtils.collectionSizeOrDefault(accountSet));
            for (Object account : accountSet) {
                list.add(((ContactAccount) account).toMap());
            }
            result.put(key, list);
        }

        return result;
    }

    /**
     * From API 36, tries the default account for new contacts first. If that yields no account
     * with a non-empty name and type, it uses the Settings default on API 33 and up. Below 33, or
     * when neither source gives a complete account, it returns null.
     */
    public static ContactAccount getDefaultAccount(ContentResolver contentResolver) {
        if (Build.VERSION.SDK_INT >= 36) {
            ContactsContract.RawContacts.DefaultAccount.DefaultAccountAndState current =
                    ContactsContract.RawContacts.DefaultAccount.getDefaultAccountForNewContacts(contentResolver);
            current.getClass();
            Account account = current.getAccount();
            if (account != null) {
                String name = account.name;
                name.getClass();
                // An account with an empty name or type is not returned; control falls through to
                // the older Settings lookup.
                if (name.length() > 0) {
                    String type = account.type;
                    type.getClass();
                    if (type.length() > 0) {
                        return new ContactAccount(Objects.requireNonNull(account.type),
                                Objects.requireNonNull(account.name));
                    }
                }
            }
        }

        Account account = null;
        if (Build.VERSION.SDK_INT >= 33) {
            account = ContactsContract.Settings.getDefaultAccount(contentResolver);
        }

        if (account != null) {
            String name = account.name;
            name.getClass();
            if (name.length() > 0) {
                String type = account.type;
                type.getClass();
                if (type.length() > 0)
                    return new ContactAccount(Objects.requireNonNull(account.type), Objects.requireNonNull(account.name));
            }
        }
        return null;
    }

    // Picks the raw contact that the contact's data rows point to most often, else falls back
    // to the default account's raw contact or the last given id.
    public static long pickPrimaryRawContact(ContentResolver resolver, Contact contact, String contactId, List rawContactIds, AccountProvider defaultAccountProvider) throws IOException {
        // The contact id must be non-null even when it is only used in the fallback query.
        contactId.getClass();
        long selected;
        Long selectedId = null;
        // Each data row's metadata votes for the raw contact it names, and the most-voted raw id
        // wins. An empty id list goes straight to the fallback.
        if (!rawContactIds.isEmpty()) {

            List rawIds = rawContactIds;
            // The string forms let countMatchingAccount test a metadata rawContactId string
            // against the list before parsing it.
            ArrayList destination = new ArrayList(CollectionUtils.collectionSizeOrDefault(rawIds));
            Iterator iterator = rawIds.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                destination.add(String.valueOf(((Number) item).longValue()));
            }
            Set rawIdSet = ListUtils.toSet(destination);

            Counter accCount = new Counter();
            for (Iterator iterator2 = rawIds.iterator(); iterator2.hasNext(); ) {
                long rawId = ((Number) iterator2.next()).longValue();
                // Every raw id is seeded with zero so that raw contacts with no matching rows
                // still compete in the maximum search.
                accCount.put(rawId, 0);
            }

            // The name has one metadata object; every list field below contributes one vote per
            // item whose metadata points to a listed raw id.
            Name name = contact.name;
            if (name != null) {
                PropertyMetadata metadata = name.metadata;
                if (metadata != null) {
                    countMatchingAccount(rawIdSet, rawIds, accCount, metadata);
                }
            }

            Iterator iterator5 = contact.phones.iterator();
            while (iterator5.hasNext()) {
                countMatchingAccount(rawIdSet, rawIds, accCount, ((Phone) iterator5.next()).metadata);
            }
            Iterator iterator6 = contact.emails.iterator();
            while (iterator6.hasNext()) {
                countMatchingAccount(rawIdSet, rawIds, accCount, ((Email) iterator6.next()).metadata);
            }
            Iterator iterator7 = contact.addresses.iterator();
            while (iterator7.hasNext()) {
                countMatchingAccount(rawIdSet, rawIds, accCount, ((PostalAddress) iterator7.next()).metadata);
            }
            Iterator iterator8 = contact.organizations.iterator();
            while (iterator8.hasNext()) {
                countMatchingAccount(rawIdSet, rawIds, accCount, ((Organization) iterator8.next()).metadata);
            }
            Iterator iterator9 = contact.websites.iterator();
            while (iterator9.hasNext()) {
                countMatchingAccount(rawIdSet, rawIds, accCount, ((Website) iterator9.next()).metadata);
            }
            Iterator iterator10 = contact.socialMedias.iterator();
            while (iterator10.hasNext()) {
                countMatchingAccount(rawIdSet, rawIds, accCount, ((SocialMedia) iterator10.next()).metadata);
            }
            Iterator iterator11 = contact.events.iterator();
            while (iterator11.hasNext()) {
                countMatchingAccount(rawIdSet, rawIds, accCount, ((Event) iterator11.next()).metadata);
            }
            Iterator iterator12 = contact.relations.iterator();
            while (iterator12.hasNext()) {
                countMatchingAccount(rawIdSet, rawIds, accCount, ((Relation) iterator12.next()).metadata);
            }
            Iterator iterator13 = contact.notes.iterator();
            while (iterator13.hasNext()) {
                countMatchingAccount(rawIdSet, rawIds, accCount, ((Note) iterator13.next()).metadata);
            }

            Iterator entryIterator = accCount.snapshot().entrySet().iterator();
            Map.Entry selectedEntry = null;

            if (entryIterator.hasNext()) {
                Object firstElement = entryIterator.next();
                if (!entryIterator.hasNext()) {
                    selectedEntry = (Map.Entry) firstElement;
                } else {
                    // Only a strictly larger count replaces the best, so on a tie the earliest
                    // entry in the snapshot's order wins. For example, raw ids [5, 7] with counts
                    // {5: 1, 7: 2} select 7, and {5: 2, 7: 2} select 5.
                    int bestValue = ((Number) ((Map.Entry) firstElement).getValue()).intValue();
                    Object element = firstElement;
                    for (Object next; entryIterator.hasNext();) {
                        next = entryIterator.next();
                        int nextValue = ((Number) ((Map.Entry) next).getValue()).intValue();
                        if (bestValue < nextValue) {
                            element = next;
                            bestValue = nextValue;
                        }
                    }
                    selectedEntry = (Map.Entry) element;
                }
            }
            if (selectedEntry != null) {
                selectedId = (Long) selectedEntry.getKey();
            }
        }

        if (selectedId != null) {
            selected = selectedId;
        } else {
            // With no winner, the first raw contact that the default account holds for this
            // contact is used. Otherwise the last id in rawContactIds is used.
            ContactAccount defaultAccount = (ContactAccount) defaultAccountProvider.get();
            if (defaultAccount != null) {
                Long defaultId = (Long) ListUtils.firstOrNull(queryRawContactIds(resolver, defaultAccount, contactId));
                if (defaultId != null) {
                    selectedId = defaultId;
                } else {
                    selectedId = ((Number) ListUtils.last(rawContactIds)).longValue();
                }
            } else {
                selectedId = ((Number) ListUtils.last(rawContactIds)).longValue();
            }
            selected = selectedId;
        }

        return selected;
    }

    /**
     * Adds one vote for the raw id named by the metadata, if that id is among the candidates. For
     * example, rawContactId "12" with 12L in the list raises 12's count by one, while "99" not in
     * the set or null metadata changes nothing.
     */
    public static final void countMatchingAccount(Set rawIdSet, List rawIdCollection, Counter rawIdCountMap, PropertyMetadata metadata) {
        String deviceValue = null;
        if (metadata != null) deviceValue = metadata.rawContactId;
        // The string set test runs before parsing, so text that is not a number is rejected
        // without a parse when it matches no candidate.
        if (deviceValue != null && rawIdSet.contains(deviceValue)) {
            Long deviceRawId = LongParser.parseOrNull(deviceValue);
            if (deviceRawId != null && rawIdCollection.contains(deviceRawId)) {
                // getOrDefault covers ids that were not seeded, although pickPrimaryRawContact
                // seeds every candidate with zero first.
                rawIdCountMap.put(deviceRawId, ((Number) rawIdCountMap.getOrDefault(deviceRawId, 0)).intValue() + 1);
            }
        }
    }

    /**
     * Finds the raw contact ids in the given account, optionally limited to one contact. For
     * example, contactId "42" gives the selection "account_type = ? AND account_name = ? AND
     * contact_id = ?" with arguments [type, name, "42"], and a null contactId drops the last
     * clause.
     */
    public static List queryRawContactIds(ContentResolver contentResolver, ContactAccount account, String contactId) throws IOException {
        account.getClass();

        ArrayList conditions = ListBuilders.toArrayList(new String[]{"account_type = ?", "account_name = ?"});
        ArrayList arguments = ListBuilders.toArrayList(new String[]{account.type, account.name});

        if (contactId != null) {
            conditions.add("contact_id = ?");
            arguments.add(contactId);
        }
        // Conditions and arguments are built in step, so each ? lines up with the value at the
        // same position.
        String selection = ListUtils.joinToString(conditions, " AND ", null, null, null, 62);
        String[] selectionArgs = (String[]) arguments.toArray(new String[0]);
        Cursor query = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
                new String[]{"_id"}, selection, selectionArgs, null);
        EmptyList emptyList = EmptyList.INSTANCE;

        ArrayList rawIds = null;
        if (query != null) {
            try {
                Iterable arrayList;
                if (!query.moveToFirst()) {
                    arrayList = emptyList;
                } else {
                    ListBuilder listBuilder = o_2.k();
                    do {
                        listBuilder.add(CursorHelper.readLong(query, "_id"));
                    } while (query.moveToNext());
                    arrayList = o_2.b(listBuilder);
                }
                // Rows whose _id reads as null are dropped; a null cursor or an empty result gives
                // the shared empty list.
                rawIds = ListUtils.filterNotNull(arrayList);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseSupport.closeFinally(query, e);
                }
            }
            query.close();
        }
        if (rawIds == null) {
            return emptyList;
        }
        return rawIds;

    }

    /**
     * Mirrors queryRawContactIds with the contact clause required and the account clauses
     * optional. For example, contactId "42" with no account gives "contact_id = ?" and arguments
     * ["42"].
     */
    public static List queryRawContactIdsForContact(ContentResolver contentResolver, ContactAccount account, String contactId) throws IOException {
        contactId.getClass();

        ArrayList conditions = ListBuilders.toArrayList(new String[]{"contact_id = ?"});
        ArrayList arguments = ListBuilders.toArrayList(new String[]{contactId});
        // The type and name clauses are appended in the same order as their arguments so the
        // placeholders bind correctly.
        if (account != null) {
            conditions.add("account_type = ?");
            arguments.add(account.type);
            conditions.add("account_name = ?");
            arguments.add(account.name);
        }

        Cursor query = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
                new String[]{"_id"}, ListUtils.joinToString(conditions, " AND ", null, null, null, 62),
                (String[]) arguments.toArray(new String[0]), null);
        EmptyList emptyList = EmptyList.INSTANCE;

        ArrayList rawIds = null;
        if (query != null) {
            try {
                Iterable arrayList;
                if (!query.moveToFirst()) {
                    arrayList = emptyList;
                } else {
                    ListBuilder listBuilder = o_2.k();
                    do {
                        listBuilder.add(CursorHelper.readLong(query, "_id"));
                    } while (query.moveToNext());
                    arrayList = o_2.b(listBuilder);
                }
                rawIds = ListUtils.filterNotNull(arrayList);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseSupport.closeFinally(query, e);
                }
            }
            query.close();
        }
        if (rawIds == null) {
            return emptyList;
        }
        return rawIds;
    }


    /**
     * Returns "ringtone", "notification" or "alarm" from the first row's flags, checked in that
     * order; a row flagged as both ringtone and alarm reports "ringtone". It returns null when the
     * resolver gives no cursor, no row, or no flag equal to 1.
     */
    public static String getRingtoneType(Context context, Uri uri) throws IOException {
        context.getClass();
        String[] projection = {"is_ringtone", "is_notification", "is_alarm"};
        Cursor query = context.getContentResolver().query(uri, projection, null, null, null);
        String type = null;
        if (query != null) {
            try {
                if (query.moveToFirst()) {
                    int ringtoneIndex = query.getColumnIndex("is_ringtone");
                    int notificationIndex = query.getColumnIndex("is_notification");
                    int alarmIndex = query.getColumnIndex("is_alarm");
                    // A missing column (index -1) is skipped rather than read, so providers
                    // lacking a flag column still get an answer from the others.
                    if (ringtoneIndex >= 0 && query.getInt(ringtoneIndex) == 1) {
                        type = "ringtone";
                    } else if (notificationIndex >= 0 && query.getInt(notificationIndex) == 1) {
                        type = "notification";
                    } else if (alarmIndex >= 0 && query.getInt(alarmIndex) == 1) {
                        type = "alarm";
                    }
                }
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseSupport.closeFinally(query, e);
                }
            }
            query.close();
            return type;
        }
        return null;
    }


    /**
     * The abstract members below are left to subclasses; none of the static helpers above call
     * them.
     */
    public abstract ContactSource createHolder();

    public abstract boolean replaceMessage(Graph graph, Message message);

    public abstract boolean replaceValue(Graph graph, Object task, Object attempt);

    public abstract boolean replaceNode(Graph graph, Node mergedEntry, Node sourceEntry);

    public abstract boolean isReady();

    public abstract View getChildView(int index);

    public abstract void onSwapped(Node entryA, Node entryB);

    public abstract void onThreadEvent(Node node, Thread thread);

    // Throws a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged. The
        // RuntimeException return type lets callers write throw before the call to end the flow of
        // control.
        throw (T) thrown;
    }
}
