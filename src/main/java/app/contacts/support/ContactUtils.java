/*
 * Collects static helpers around the contacts provider and the platform: clearing contact photos,
 * reading a group and counting its members, overflow-checked and rounded long arithmetic, lenient
 * string formatting, reflective trace and plugin calls, and small conversions. The provider
 * helpers open cursors and file descriptors and close them through closeWithSuppressed, which
 * attaches a close failure to the exception already in flight so that the first error stays
 * primary. queryGroup calls countGroupMembers when members are wanted, so one group lookup may run
 * a second query. The trace fields cache a reflected method and tag between isTraceEnabled calls.
 * Instances carry only the client-building and enabled-state hooks.
 */
package app.contacts.support;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.RemoteException;
import android.os.Trace;
import android.provider.ContactsContract;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.window.BackEvent;

import app.platform.compat.PlatformCompat;

import account.ContactAccount;

import com.google.android.gms.internal.auth.o_2;

import cursors.CursorHelper;

import h4.UnmatchedCaseException;

import io.flutter.plugins.GeneratedPluginRegistrant;

import analytics.Errors;

import j6.PlatformError;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import k6.ResultError;

import core.FailureResult;
import m6.Outcome;

import contact.sync.ConnectionFailureListener;
import contact.sync.ConnectionListener;
import contact.sync.SyncClient;

import collections.EmptyList;
import collections.ListUtils;

import o4.ConnectionHandler;

import collections.ListBuilder;

import p2.SystemTrace;

import picker.ImageAndVideoFilter;
import picker.ImageFilter;
import picker.MediaFilter;
import picker.VideoFilter;

import q6.ScopeContext;
import q6.ScopeElement;

import r3.ContactGroup;

import t5.PluginEngine;

import functions.Mapper;

public abstract class ContactUtils {
    public static Context appContext = null;

    public static Boolean isTraceCached = null;
    /**
     * Holds the value of Trace.TRACE_TAG_APP, read once by reflection in isTraceEnabled before API
     * 29 and passed to isTagEnabled.
     */
    public static long traceTag;
    /**
     * Holds the reflected Trace.isTagEnabled and stays null until the first isTraceEnabled call
     * below API 29. Its null state also decides whether traceTag must be read.
     */
    public static Method isTagEnabledMethod;
    public static Method traceSectionMethod;
    public static Method traceCounterMethod;

    public abstract void setEnabledState(boolean enabled);

    /**
     * Both listeners are cast to ConnectionHandler, so a listener of another type throws
     * ClassCastException before buildClient runs.
     */
    public SyncClient buildClientWithCallbacks(Context context, Looper looper, j0.ClientConfig clientCallbacks, Object object, ConnectionListener onConnectionSuccess, ConnectionFailureListener onConnectionFailed) {
        return buildClient(context, looper, clientCallbacks, object, (ConnectionHandler) onConnectionSuccess, (ConnectionHandler) onConnectionFailed);
    }

    /**
     * The default throws UnsupportedOperationException, so a subclass must override this for
     * either build method to return a client.
     */
    public SyncClient buildClient(Context context, Looper looper, j0.ClientConfig clientCallbacks, Object object, ConnectionHandler onConnectionSuccess, ConnectionHandler onConnectionFailed) {
        throw new UnsupportedOperationException("buildClient must be implemented");
    }

    public void onEnabledChanged(boolean enabled) {
    }

    /**
     * Copies the platform back event into the app's own type. Frame time is read only on API 36
     * and above; older releases get 0.
     */
    public static final l2.SwipeBackEvent convertBackEvent(BackEvent backEvent) {
        return new l2.SwipeBackEvent(backEvent.getSwipeEdge(), backEvent.getProgress(), backEvent.getTouchX(), backEvent.getTouchY(), Build.VERSION.SDK_INT >= 36 ? backEvent.getFrameTimeMillis() : 0L);
    }

    /**
     * Before adding the span, removes each span of the same class that covers exactly start..end
     * with exclusive-exclusive flags, so repeated calls on the same range leave one span instead
     * of stacking copies. Spans of that class with other bounds or flags are kept.
     */
    public static void replaceSpan(SpannableStringBuilder builder, Object span, int start, int end) {
        Object[] existing = builder.getSpans(start, end, span.getClass());
        int n = existing.length;

        for (int i = 0; i < n; ++i) {
            Object sp = existing[i];
            if (builder.getSpanStart(sp) == start && builder.getSpanEnd(sp) == end && builder.getSpanFlags(sp) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
                builder.removeSpan(sp);
            }
        }

        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Suppressing an exception on itself is skipped, since Throwable.addSuppressed rejects
     * self-suppression. When the recorded API version is below 19 the call goes through a
     * reflected method and is dropped if that method was not found. A null version, or 19 and
     * above, uses the direct call.
     */
    public static void addSuppressedCompat(Throwable receiver, Throwable exception) {
        Objects.requireNonNull(receiver);
        Objects.requireNonNull(exception);
        if (receiver != exception) {
            Integer minSdk = u6.PlatformInfo.apiVersion;
            if (minSdk != null && minSdk < 19) {
                Method addSuppressed = t6.SuppressedCompat.addSuppressedMethod;
                if (addSuppressed != null) {
                    try {
                        addSuppressed.invoke(receiver, exception);
                    } catch (Exception e) {
                        // Rethrows the reflection failure unchanged without declaring it.
                        throw sneakyThrow(e);
                    }
                }
            } else {
                receiver.addSuppressed(exception);
            }
        }

    }

    /**
     * Overflow can occur only when a and b share a sign and the sum's sign differs from a.
     * Example: Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE; the inputs agree in sign and a ^ result
     * is negative, so it throws.
     */
    public static long checkedAdd(long a, long b) {
        long result = a + b;
        boolean noOverflow = true;
        boolean signsDiffer = (a ^ b) < 0L;
        if (!(signsDiffer | (a ^ result) >= 0L)) {
            noOverflow = false;
        }

        if (noOverflow) {
            return result;
        } else {
            throw new ArithmeticException("overflow: checkedAdd(" + a + ", " + b + ')');
        }
    }

    /**
     * A null closeable is ignored. With no pending cause a close failure propagates normally. With
     * a cause, the close failure is recorded as suppressed on that cause and swallowed, and the
     * caller rethrows the original.
     */
    public static final void closeWithSuppressed(Closeable closeable, Throwable cause) throws IOException {
        if (closeable != null) {
            if (cause == null) {
                closeable.close();
            } else {
                try {
                    closeable.close();
                } catch (Throwable th) {
                    addSuppressedCompat(cause, th);
                }
            }

        }
    }

    public static final void resumeWithFailure(Mapper callback, ResultError error) {
        FailureResult failure = new FailureResult(error);
        callback.map(new Outcome(failure));
    }

    // Clears the display photo of each raw contact; a raw contact whose photo cannot be cleared is skipped.
    public static void deleteContactPhotos(ContentResolver resolver, long contactId, List<Long> rawContactIds) throws OperationApplicationException, RemoteException {
        Objects.requireNonNull(rawContactIds);
        // The list holding the one delete for all photo data rows of the contact is split into
        // batches of at most 200, and each batch is applied to the contacts authority in turn.
        List<ContentProviderOperation> photoDeletions = o_2.t(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection("contact_id = ? AND mimetype = ?", new String[]{String.valueOf(contactId), "vnd.android.cursor.item/photo"}).build());
        if (!photoDeletions.isEmpty()) {
            List<List<ContentProviderOperation>> batches = ListUtils.chunked(photoDeletions, 200);
            Iterator batchIterator = batches.iterator();

            while (batchIterator.hasNext()) {
                List<ContentProviderOperation> batch = (List) batchIterator.next();
                resolver.applyBatch("com.android.contacts", new ArrayList<>(batch));
            }
        }

        Iterator iterator = rawContactIds.iterator();

        while (iterator.hasNext()) {
            long rawContactId = ((Number) iterator.next()).longValue();
            // For each raw contact, its display photo is opened read-write and an empty write is
            // made, then the display_photo URI is deleted.
            Uri uri = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawContactId), "display_photo");

            try {
                AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri, "rw");
                Throwable throwable1 = null;

                try {
                    if (fd != null) {
                        FileOutputStream outputStream = fd.createOutputStream();
                        Throwable throwable2 = null;

                        try {
                            outputStream.write(new byte[0]);
                        } catch (Throwable throwable) {
                            throwable2 = throwable;
                            throw throwable;
                        } finally {
                            // Closing in finally with the in-flight throwable keeps the write
                            // error primary and attaches any close error to it.
                            closeWithSuppressed(outputStream, throwable2);
                        }
                    }
                } catch (Throwable throwable) {
                    throwable1 = throwable;
                    throw throwable;
                } finally {
                    closeWithSuppressed(fd, throwable1);
                }
            } catch (Throwable ignored) {
                // The delete below runs only after the open, the write and both closes have
                // succeeded.
                continue;
            }

            try {
                // A failing delete is ignored so the remaining raw contacts are still processed.
                resolver.delete(uri, null, null);
            } catch (Throwable ignored) {
            }
        }

    }

    /**
     * The divisor must be nonzero, or the first division throws ArithmeticException. The truncated
     * quotient div is returned as is when rem is 0; otherwise signum is the one-step move away
     * from zero. Example: -7 / 2 with FLOOR gives div -3, rem -1 and signum -1, so it returns -4.
     */
    public static long divideRounded(long dividend, long divisor, RoundingMode roundingMode) {
        Objects.requireNonNull(roundingMode);
        long div = dividend / divisor;
        long rem = dividend - divisor * div;
        if (rem == 0L) {
            return div;
        } else {
            // (dividend ^ divisor) >> 63 is 0 when the signs match and -1 when they differ; OR
            // with 1 yields 1 or -1, the sign of the true quotient.
            int signum = 1 | (int) ((dividend ^ divisor) >> 63);
            switch (roundingMode) {
                case UNNECESSARY:
                    if (rem != 0L) {
                        throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                    }

                    return div;
                case DOWN:
                    return div;
                case FLOOR:
                    if (signum < 0) {
                        return div + signum;
                    }

                    return div;
                case UP:
                    return div + signum;
                case CEILING:
                    if (signum > 0) {
                        return div + signum;
                    }

                    return div;
                case HALF_DOWN:
                case HALF_UP:
                case HALF_EVEN:
                    long absRem = Math.abs(rem);
                    // Compares |rem| with |divisor| - |rem|, which weighs the remainder against
                    // half the divisor without dividing. Example: 7 / 2 gives rem 1 and a
                    // difference of 0, a tie, so HALF_UP gives 4, HALF_DOWN 3 and HALF_EVEN 4
                    // because div 3 is odd.
                    long cmpRemToHalfDivisor = absRem - (Math.abs(divisor) - absRem);
                    if (cmpRemToHalfDivisor == 0L) {
                        boolean flag;
                        if (roundingMode != RoundingMode.HALF_UP) {
                            if (roundingMode != RoundingMode.HALF_EVEN) {
                                flag = false;
                            } else {
                                // On a tie, HALF_EVEN steps away from zero only when the truncated
                                // quotient is odd.
                                flag = (1L & div) != 0L;
                            }
                        } else {
                            flag = true;
                        }

                        if (!flag) {
                            return div;
                        }
                    } else if (cmpRemToHalfDivisor <= 0L) {
                        return div;
                    }

                    return div + signum;
            }

            // Reached only for a rounding mode the switch does not cover.
            throw new AssertionError();
        }
    }

    // Binary GCD: strips common factors of two and subtracts odd parts until they match.
    public static long gcd(long a, long b) {
        // Both arguments must be non-negative. Zero acts as the identity, so gcd(0, b) is b.
        PlatformCompat.checkNonNegative("a", a);
        PlatformCompat.checkNonNegative("b", b);
        if (a == 0L) {
            return b;
        } else if (b == 0L) {
            return a;
        } else {
            int aTwos = Long.numberOfTrailingZeros(a);
            long aOdd = a >> aTwos;
            int bTwos = Long.numberOfTrailingZeros(b);
            long bOdd = b >> bTwos;

            while (aOdd != bOdd) {
                long delta = aOdd - bOdd;
                // delta & (delta >> 63) is delta when delta is negative and 0 otherwise, so the
                // next lines set aOdd to |delta| and bOdd to the smaller value without branching.
                // Example: aOdd 3 and bOdd 9 give delta -6, aOdd 6, then 3 after shifting, and
                // bOdd 3, so the loop ends with 3.
                long minDeltaOrZero = delta & delta >> 63;
                aOdd = delta - minDeltaOrZero - minDeltaOrZero;
                bOdd += minDeltaOrZero;
                aOdd >>= Long.numberOfTrailingZeros(aOdd);
            }

            // Restores the factors of two shared by both inputs.
            return aOdd << Math.min(aTwos, bTwos);
        }
    }

    /**
     * Queries group_membership data rows whose data1 equals groupId and returns the size of
     * ListUtils.toSet over their non-empty contact ids. A null cursor or an empty result gives 0.
     */
    public static int countGroupMembers(ContentResolver resolver, String groupId) throws IOException {
        Cursor cursor = resolver.query(Objects.requireNonNull(ContactsContract.Data.CONTENT_URI), new String[]{"contact_id"}, "mimetype = ? AND data1 = ?", new String[]{"vnd.android.cursor.item/group_membership", groupId}, null);
        Integer result;
        if (cursor != null) {
            Throwable throwable1 = null;

            try {
                Iterable contactIds;
                if (!cursor.moveToFirst()) {
                    contactIds = EmptyList.INSTANCE;
                } else {
                    ListBuilder list = o_2.k();

                    do {
                        String contactId = CursorHelper.readString(cursor, "contact_id");
                        // Null ids become empty strings here and are then dropped by the length
                        // filter below.
                        if (contactId == null) {
                            contactId = "";
                        }

                        list.add(contactId);
                    } while (cursor.moveToNext());

                    contactIds = o_2.b(list);
                }

                List<Object> nonEmptyIds = new ArrayList<>();

                for (Object element : contactIds) {
                    String id = (String) element;
                    if (id.length() > 0) {
                        nonEmptyIds.add(element);
                    }
                }

                result = ListUtils.toSet(nonEmptyIds).size();
            } catch (Throwable throwable2) {
                throwable1 = throwable2;
                throw throwable2;
            } finally {
                closeWithSuppressed(cursor, throwable1);
            }
        } else {
            result = null;
        }

        return result != null ? result : 0;
    }

    /**
     * Looks up one group row by _id and returns null when the cursor is null or has no row. A
     * missing id or title becomes an empty string, and an account is attached only when both type
     * and name are present. The member count is filled only when includeMembers is true, through a
     * second query that runs while this cursor is still open.
     */
    public static ContactGroup queryGroup(ContentResolver resolver, String groupId, boolean includeMembers) throws IOException {
        Cursor cursor = resolver.query(Objects.requireNonNull(ContactsContract.Groups.CONTENT_URI), new String[]{"_id", "title", "account_type", "account_name"}, "_id = ?", new String[]{groupId}, null);
        if (cursor != null) {
            Throwable throwable1 = null;

            ContactGroup group;
            try {
                if (!cursor.moveToFirst()) {
                    group = null;
                } else {
                    String value = CursorHelper.readString(cursor, "_id");
                    String id = value == null ? "" : value;
                    value = CursorHelper.readString(cursor, "title");
                    String title = value == null ? "" : value;
                    String accountType = CursorHelper.readString(cursor, "account_type");
                    String accountName = CursorHelper.readString(cursor, "account_name");
                    ContactAccount accountObj = null;
                    if (accountType != null && accountName != null) {
                        accountObj = new ContactAccount(accountType, accountName);
                    }

                    Integer memberCount = includeMembers ? countGroupMembers(resolver, id) : null;
                    group = new ContactGroup(id, title, accountObj, memberCount);
                }
            } catch (Throwable throwable2) {
                throwable1 = throwable2;
                throw throwable2;
            } finally {
                closeWithSuppressed(cursor, throwable1);
            }

            return group;
        } else {
            return null;
        }
    }

    /**
     * Asks the package manager for a default, system-only activity that handles the PICK_IMAGES
     * action; the result is null when none matches.
     */
    public static ResolveInfo resolvePickImagesActivity(Context context) {
        Objects.requireNonNull(context);
        return context.getPackageManager().resolveActivity(new Intent("androidx.activity.result.contract.action.PICK_IMAGES"), PackageManager.MATCH_DEFAULT_ONLY | PackageManager.MATCH_SYSTEM_ONLY);
    }

    /**
     * The combined image-and-video filter yields null, and any subtype not listed throws
     * UnmatchedCaseException.
     */
    public static String mimeTypeOf(MediaFilter mediaFilter) {
        Objects.requireNonNull(mediaFilter);
        if (mediaFilter instanceof ImageFilter) {
            return "image/*";
        } else if (mediaFilter instanceof VideoFilter) {
            return "video/*";
        } else if (mediaFilter instanceof ImageAndVideoFilter) {
            return null;
        } else {
            throw new UnmatchedCaseException();
        }
    }

    /**
     * Called from the catch blocks of reflective calls such as isTraceEnabled; only failures that
     * are not InvocationTargetException return normally.
     */
    public static void logReflectionError(String methodName, Exception e) {
        // A failure inside the invoked method is unwrapped: a runtime cause is rethrown and any
        // other cause goes to Errors.throwUnchecked. Lookup and access failures are only logged at
        // verbose level.
        if (e instanceof InvocationTargetException) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else {
                Errors.throwUnchecked(cause);
            }
        } else {
            String message = "Unable to call " + methodName + " via reflection";
            Log.v("Trace", message, e);
        }
    }

    /**
     * On API 29 and above this defers to SystemTrace. Below that it reads TRACE_TAG_APP and
     * isTagEnabled by reflection once and reuses them. A lookup or access failure reports false,
     * while an exception thrown inside isTagEnabled is rethrown by logReflectionError.
     */
    public static boolean isTraceEnabled() {
        if (Build.VERSION.SDK_INT >= 29) {
            return SystemTrace.isEnabled();
        } else {
            try {
                // traceTag is read in the same step, so a non-null method means the tag has been
                // set.
                if (isTagEnabledMethod == null) {
                    traceTag = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                    isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", long.class);
                }

                return (Boolean) isTagEnabledMethod.invoke(null, traceTag);
            } catch (Exception e) {
                logReflectionError("isTagEnabled", e);
                return false;
            }
        }
    }

    // Substitutes each %s with the next argument; arguments left over are appended in brackets.
    public static String formatMessage(String template, Object... args) {
        int argIndex = 0;
        // Each argument is first replaced in args by its string form, which changes the caller's
        // array. A null becomes "null", and a toString that throws is logged as a warning and
        // replaced by a marker naming the class, identity hash and exception.
        for (int i = 0; i < args.length; ++i) {
            Object obj = args[i];
            if (obj == null) {
                obj = "null";
            } else {
                try {
                    obj = obj.toString();
                } catch (Exception e) {
                    String objectName = obj.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(obj));
                    Logger logger = Logger.getLogger("com.google.common.base.Strings");
                    logger.log(Level.WARNING, "Exception during lenientFormat for ".concat(objectName), e);
                    obj = '<' + objectName + " threw " + e.getClass().getName() + '>';
                }
            }

            args[i] = obj;
        }

        // Capacity allows about 16 characters per argument beyond the template.
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int placeholder = 0;

        // Example: template "a %s b %s" with args 1, 2, 3 gives "a 1 b 2 [3]". With fewer
        // arguments than placeholders, the extra %s stay literal.
        for (; argIndex < args.length; ++argIndex) {
            int placeholderStart = template.indexOf("%s", placeholder);
            if (placeholderStart == -1) {
                break;
            }

            builder.append(template, placeholder, placeholderStart);
            builder.append(args[argIndex]);
            placeholder = placeholderStart + 2;
        }

        builder.append(template, placeholder, template.length());
        if (argIndex < args.length) {
            builder.append(" [");
            builder.append(args[argIndex]);

            for (int i = argIndex + 1; i < args.length; ++i) {
                builder.append(", ");
                builder.append(args[i]);
            }

            builder.append(']');
        }

        return builder.toString();
    }

    public static ScopeContext applyTransform(ScopeElement element, ScopeContext sink) {
        Objects.requireNonNull(sink);
        return o_2.x(element, sink);
    }

    /**
     * Looks up GeneratedPluginRegistrant.registerWith by reflection and calls it with the engine.
     * Any failure, including a missing method, is logged as errors and not thrown.
     */
    public static void registerGeneratedPlugins(PluginEngine flutterEngine) {
        try {
            GeneratedPluginRegistrant.class.getDeclaredMethod("registerWith", PluginEngine.class).invoke(null, flutterEngine);
        } catch (Exception e) {
            Log.e("GeneratedPluginsRegister", "Tried to automatically register plugins with FlutterEngine (" + flutterEngine + ") but could not find or invoke the GeneratedPluginRegistrant.");
            Log.e("GeneratedPluginsRegister", "Received exception while registering", e);
        }

    }

    // Returns Long.MAX_VALUE or Long.MIN_VALUE instead of overflowing.
    public static long saturatedMultiply(long a, long b) {
        // Sums the leading zeros of a, ~a, b and ~b to bound the bit width of the product. Above
        // 65 the product fits and is returned directly; below 64 it cannot fit and saturates.
        // Example: a = 2^32 and b = 2^31 give 31 + 0 + 32 + 0 = 63, so Long.MAX_VALUE is returned
        // without multiplying.
        int leadingZeros = Long.numberOfLeadingZeros(a) + Long.numberOfLeadingZeros(~a);
        leadingZeros += Long.numberOfLeadingZeros(b);
        leadingZeros += Long.numberOfLeadingZeros(~b);
        if (leadingZeros > 65) {
            return a * b;
        } else {
            // limit is Long.MAX_VALUE when the signs match, and Long.MIN_VALUE when they differ,
            // because MAX_VALUE + 1 wraps.
            long limit = ((a ^ b) >>> 63) + Long.MAX_VALUE;
            boolean tooWide = true;
            if (leadingZeros >= 64) {
                tooWide = false;
            }

            // A negative a times Long.MIN_VALUE always overflows, since the true product is
            // positive and at least 2^63.
            boolean negativeTimesMin = b == Long.MIN_VALUE;
            if (a >= 0L) {
                negativeTimesMin = false;
            }

            boolean overflowPossible = tooWide | negativeTimesMin;
            if (!overflowPossible) {
                long result = a * b;
                // At a width of 64 or 65 the product is checked by dividing it back; a mismatch
                // means overflow and the limit is returned.
                if (a == 0L || result / a == b) {
                    return result;
                }
            }

            return limit;
        }
    }

    /**
     * Reads one attribute from the Animation_Activity style and returns -1 when it has no resource
     * id. The TypedArray is recycled before returning.
     */
    public static int getThemeAttrResourceId(Context context, int attr) {
        TypedArray attributes = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{attr});
        int resourceId = attributes.getResourceId(0, -1);
        attributes.recycle();
        return resourceId;
    }

    /**
     * Strings of 127 chars or fewer are returned as given; longer ones keep their first 127 UTF-16
     * units.
     */
    public static String truncateTo127(String value) {
        String truncated;
        if (value.length() <= 127) {
            truncated = value;
        } else {
            truncated = value.substring(0, 127);
        }

        return truncated;
    }

    /**
     * Always holds three entries. For a PlatformError they are its code, its message and null. For
     * any other throwable they are its toString, its simple class name, and a line with its cause
     * and full stack trace.
     */
    public static ArrayList exceptionDetails(Throwable error) {
        ArrayList errorDetails = new ArrayList(3);
        if (error instanceof PlatformError) {
            PlatformError e = (PlatformError) error;
            errorDetails.add(e.code);
            errorDetails.add(e.getMessage());
            errorDetails.add(null);
        } else {
            errorDetails.add(error.toString());
            errorDetails.add(error.getClass().getSimpleName());
            errorDetails.add("Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
        }

        return errorDetails;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked, so the original throwable propagates
        // unchanged. The RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
