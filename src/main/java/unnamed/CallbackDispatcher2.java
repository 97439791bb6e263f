/*
 * Serves as one small callback object for many interfaces, choosing its behaviour in accept and
 * apply from the kind set at construction. Most accept kinds are error sinks that log with a tag
 * and message. Other kinds store a session key or release a resource. The remaining interface
 * methods ignore kind and either delegate to a static helper or return a fixed value. The static
 * throw helpers build a message and always throw, so a call to any of them never returns normally.
 */
package unnamed;

import android.view.View;

import com.fullstory.FS;
import com.google.android.gms.tasks.Task;
import com.pspdfkit.ui.actionmenu.SharingMenu;
import com.solvirel.api.models.Session;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.ui.SplashActivity;
import com.solvirel.presentation.account.onboarding.SubscriberOnboardingFragment;

import java.io.File;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.util.List;

public final class CallbackDispatcher2 implements StateObserver, ItemConsumer, ActionObserver2, ItemMapper, ErrorCallback, ek8, ProducerSource, ValueSupplier, ValueConsumer, Checkable3, InsetsCallback {
    public static final int DEFAULT = 0;
    /**
     * Selects the branch in accept and apply; a kind without its own case falls to the default
     * branch, which hands the argument to SharingMenu.
     */
    public final int kind;

    public CallbackDispatcher2(int kind) {
        this.kind = kind;
    }

    /**
     * The handler argument is not stored; this constructor always fixes kind at 17.
     */
    public CallbackDispatcher2(CallbackSource eventHandler) {
        this.kind = 17;
    }

    /**
     * Every throw helper concatenates its parts in the order shown and then throws; none of them
     * returns.
     */
    public static void throwNotInstantiable() {
        throw new UnsupportedOperationException();
    }
    
    public static void throwIllegalArgument(float value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalArgumentException(message);
    }
    
    public static void throwIllegalState(int suffixValue, int highSurrogate, Object depth) {
        // The message joins suffixValue, then depth, then highSurrogate, in that order, with no
        // separator; for example 3, 7 and "x" give "3x7".
        String message = new StringBuilder().append(suffixValue).append(depth).append(highSurrogate).toString();
        throw new IllegalStateException(message);
    }
    
    public static void throwInvalidObject(int pageNumber, String message) throws InvalidObjectException {
        // A page number of 4 and message "Bad page " produce "Bad page 4.".
        String fullMessage = new StringBuilder(message).append(pageNumber).append('.').toString();
        throw new InvalidObjectException(fullMessage);
    }
    
    public static void throwUnsupportedOperation(Object featureClass, String message) {
        String fullMessage = new StringBuilder(message).append(featureClass).toString();
        throw new UnsupportedOperationException(fullMessage);
    }
    
    public static void throwIllegalStateFormatted(Object sb, String oldMessage, Object text) {
        String fullMessage = new StringBuilder(oldMessage).append(sb).append(text).toString();
        throw new IllegalStateException(fullMessage.toString());
    }
    
    public static void throwCustom(String message) throws DispatchException {
        throw new DispatchException(message);
    }
    
    public static void throwRuntime(String prefix, Object batchCount, Throwable cause) {
        String message = new StringBuilder(prefix).append(batchCount).toString();
        throw new RuntimeException(message, cause);
    }
    
    public static void throwIllegalArgumentNoMessage() {
        throw new IllegalArgumentException();
    }
    
    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }
    
    @Override
    public void accept(Object t) {
        int i = 0;
        switch (this.kind) {
            case 1:
                ((ReleasableHolder)t).resource.release();
                return;
            case 4: {
                Throwable e = (Throwable)t;
                // The application instance is read but not used in this branch; only the log call
                // matters.
                SolvirelApp app = SolvirelApp.instance;
                LogHelper.error(e, "SolvirelApp", "Received onError for session key observation");
                return;
            }
            case 5: {
                Throwable e = (Throwable)t;
                SolvirelApp app = SolvirelApp.instance;
                LogHelper.error(e, "SolvirelApp", "Received onError for session key observation");
                return;
            }
            case 6: {
                Throwable e = (Throwable)t;
                SolvirelApp app = SolvirelApp.instance;
                // A wrapper that has no cause is logged at info level and dropped; otherwise
                // classification is done on the unwrapped cause.
                if (e instanceof Rx2UndeliverableError) {
                    e = e.getCause();
                    if (e == null) {
                        LogHelper.info("SolvirelApp", "RxJava undeliverable exception with null cause");
                        return;
                    }
                }
                if (e instanceof RuntimeException) {
                    LogHelper.error(e, "SolvirelApp", "RxJava undeliverable exception caught : RuntimeException");
                } else if (e instanceof InterruptedException) {
                    LogHelper.error(e, "SolvirelApp", "RxJava undeliverable exception caught : InterruptedException");
                } else if (e instanceof IOException) {
                    // The warn call needs an Exception, so a Throwable that is not one gets
                    // wrapped in a new Exception.
                    LogHelper.warn("SolvirelApp", "RxJava undeliverable exception caught : IOException", e instanceof Exception ? (Exception) e : new Exception(e));
                } else if (e != null) {
                    LogHelper.error(e, "SolvirelApp", "RxJava undeliverable exception caught : ".concat(e.getClass().getSimpleName()));
                }
                return;
            }
            case 7: {
                Throwable e = (Throwable)t;
                SolvirelApp app = SolvirelApp.instance;
                // Walk at most 25 causes looking for a missing native PDF library
                Throwable cause = e;
                // A link matches when its class name contains the missing-library marker or its
                // message mentions the native PDF library; the first match logs one warning with
                // the original throwable and returns before any unwrapping, and a chain longer
                // than 25 links is treated as no match.
                while (cause != null && i < 25) {
                    if (!cause.getClass().getName().contains("MissingLibraryException")) {
                        String message = cause.getMessage();
                        if (message == null || !message.contains("libpspdfkit")) {
                            cause = cause.getCause();
                            i++;
                            continue;
                        }
                    }
                    LogHelper.warn("SolvirelApp", "RxJava3 PSPDFKit native library not available - PDF reading unavailable this session", e instanceof Exception ? (Exception) e : new Exception(e));
                    return;
                }
                // Reached only when no matching link was found; the same unwrap-then-classify
                // steps as kind 6 follow, with RxJava3 in the messages.
                if (e instanceof Rx3UndeliverableError) {
                    e = e.getCause();
                    if (e == null) {
                        LogHelper.info("SolvirelApp", "RxJava3 undeliverable exception with null cause");
                        return;
                    }
                }
                if (e instanceof RuntimeException) {
                    LogHelper.error(e, "SolvirelApp", "RxJava3 undeliverable exception caught : RuntimeException");
                } else if (e instanceof InterruptedException) {
                    LogHelper.error(e, "SolvirelApp", "RxJava3 undeliverable exception caught : InterruptedException");
                } else if (e instanceof IOException) {
                    LogHelper.warn("SolvirelApp", "RxJava3 undeliverable exception caught : IOException", e instanceof Exception ? (Exception) e : new Exception(e));
                } else {
                    LogHelper.error(e, "SolvirelApp", "RxJava3 undeliverable exception caught : ".concat(e.getClass().getSimpleName()));
                }
                return;
            }
            case 9: {
                String s = (String)t;
                SolvirelApp app = SolvirelApp.instance;
                // A blank value is stored as null; anything else is kept unchanged
                int length = s.length();
                while (true) {
                    if (i >= length) {
                        s = null;
                        break;
                    }
                    int codePoint = s.codePointAt(i);
                    if (!Character.isWhitespace(codePoint)) {
                        break;
                    }
                    // Advancing by charCount steps over both halves of a surrogate pair, so i
                    // always lands on a code point boundary.
                    i += Character.charCount(codePoint);
                }
                // The static session key is overwritten on every kind 9 call, including with null.
                ApiCall.sessionKey = s;
                return;
            }
            default:
                SharingMenu.b((Throwable)t);
                return;
        }
    }
    
    @Override
    public Object apply(Object t) {
        switch (this.kind) {
            case 8:
                final OptionalResult result = (OptionalResult)t;
                SolvirelApp app = SolvirelApp.instance;
                // An empty optional maps to the empty string, so downstream code always receives a
                // String rather than null.
                if (result.isPresent()) {
                    return ((Session)result.get()).getSessionKey();
                }
                return "";
            default:
                return SharingMenu.e((List)t);
        }
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public void accept2(Object throwable) {
        SplashActivity.logSessionLoadError((Throwable)throwable);
    }

    @Override
    public Object onTaskComplete(Task then) {
        // A failed task only logs a warning and yields FALSE; no file is touched.
        if (!then.isSuccessful()) {
            FS.log_w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", then.getException());
            return Boolean.FALSE;
        }
        final EnqueuedReport report = (EnqueuedReport)then.getResult();
        PlayerError.instance.logDebug("Crashlytics report successfully enqueued to DataTransport: " + report.id);
        final File reportFile = report.reportFile;
        // The report file is deleted once enqueueing succeeds; a failed delete is only logged and
        // the method still returns true.
        if (reportFile.delete()) {
            PlayerError.instance.logDebug("Deleted report file: " + reportFile.getPath());
        }
        else {
            PlayerError.instance.logWarning("Crashlytics could not delete report file: " + reportFile.getPath(), (Throwable)null);
        }
        return true;
    }

    @Override
    public SupplierValue get() {
        return SupplierValue.INSTANCE;
    }

    @Override
    public Producer createProducer() {
        // Every call creates a fresh IndexedProducer built with 1, so producers are not shared
        // between calls.
        return new IndexedProducer(1);
    }

    @Override
    public nvi onApplyInsets(View v, nvi windowInsets) {
        return SubscriberOnboardingFragment.applyWindowInsets(v, windowInsets);
    }

}
