/*
 * A multi-purpose implementation of sixteen callback interfaces; instances differ only in the kind
 * field, which only processThrowable reads. Most interface methods are empty, return fixed values,
 * or only null-check their arguments. The static helpers stand alone and share no state: key store
 * access, classpath path helpers, a session-replay flag lookup and building a shareable
 * annotation. Two methods carry real logic: parseSettings turns a settings JSON into SettingsData
 * with defaults, and trimStackTrace caps stack traces at 1024 frames.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.fullstory.FS;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.dataia.room.model.Annotation;
import com.solvirel.dataia.room.model.AnnotationType;

import java.io.File;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Map;

import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class GenericCallbackHandler implements SettingsTransform, Initializer, Toggle,
        FileCallback, Consumer2, InputReader, ErrorMapper, UploadManager, ListCallback, TypeMatcher, StateHolder, MotionListener, Lifecycle, InstallDiagnostics, PreferenceSummary, StreamReader {
    public static GenericCallbackHandler instance;
    /**
     * Read only by processThrowable: 23 selects the error sink and any other value selects the
     * default sink.
     */
    public final int kind;

    public GenericCallbackHandler(int i) {
        this.kind = i;
    }

    /**
     * config.getClass() throws NullPointerException when config is null; kind is fixed at 27.
     */
    public GenericCallbackHandler(Analytics analytics, Config2 config) {
        this.kind = 27;
        config.getClass();
    }

    /**
     * Always throws IllegalArgumentException, naming parameter "b" for index 1 and "a" for any
     * other index. The throw null after each call is therefore never reached.
     */
    public static void $$$reportNull$$$0(int i) {
        Object[] objArr = new Object[3];
        if (i != 1) {
            objArr[0] = "a";
        } else {
            objArr[0] = "b";
        }
        objArr[1] = "kotlin/reflect/jvm/internal/impl/resolve/OverridingUtil$1";
        objArr[2] = "equals";
        throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", objArr));
    }

    /**
     * Resolves the lazily created key store from KeyStoreHolder and null-checks it with getClass
     * before the cast.
     */
    public static final KeyStore getKeyStore() {
        char[] password = KeyStoreHolder.keyPassword;
        Object value = KeyStoreHolder.lazyKeyStore.getValue();
        value.getClass();
        return (KeyStore) value;
    }

    public static final boolean isNotClassFile(ClasspathRoot path) {
        ClasspathRoot root = ClasspathEntries.ROOT;
        return !kotlin.text.b.k(path.name(), ".class", true);
    }

    /**
     * Both roots are null-checked first. The result of StringsKt.R on the two roots' UTF-8 text
     * has backslashes replaced with '/' before it is resolved against ClasspathEntries.ROOT.
     */
    public static ClasspathRoot relativizePath(ClasspathRoot classpathRoot, ClasspathRoot classpathRoot2) {
        classpathRoot.getClass();
        classpathRoot2.getClass();
        String prefix = classpathRoot2.bytes.utf8();
        ClasspathRoot root = ClasspathEntries.ROOT;
        return root.resolve(StringsKt.R(classpathRoot.bytes.utf8(), prefix).replace('\\', '/'));
    }

    /**
     * Returns true only when featuresContext has a "session-replay" map whose entry for str is
     * itself a Map with a Boolean "has_replay" value of true. A missing level or a wrong type
     * yields false. Example: {"session-replay": {"v1": {"has_replay": "true"}}} with str "v1"
     * gives false, because the value is a String, not a Boolean.
     */
    public static boolean hasSessionReplay(PresenterArgs presenterArgs, String str) {
        Boolean bool = null;
        presenterArgs.getClass();
        Map map = (Map) presenterArgs.featuresContext.get("session-replay");
        if (map != null) {
            Object entry = map.get(str);
            Map entryMap = null;
            if (entry instanceof Map) {
                entryMap = (Map) entry;
            }
            Object hasReplay = entryMap != null ? entryMap.get("has_replay") : null;
            if (hasReplay instanceof Boolean) {
                bool = (Boolean) hasReplay;
            }
            if (bool != null) {
                return bool.booleanValue();
            }
        }
        return false;
    }

    /**
     * Returns null when no document entry matches the wrapper. Otherwise it picks an adapter from
     * the annotation type and builds the item from the entry, that adapter, and the annotation's
     * preview text and note.
     */
    public static ShareableAnnotation createAnnotationItem(Annotation annotation, DocumentWrapper documentWrapper) {
        annotation.getClass();
        DocumentEntry entry = DocumentLookup.findEntry(documentWrapper);
        if (entry == null) {
            return null;
        }
        DocumentDetails details = entry.details;
        AnnotationType type = annotation.getType();
        // An annotation with no type is handled as a bookmark.
        if (type == null) {
            type = AnnotationType.BOOKMARK;
        }
        AnnotationAdapter adapter;
        switch (type) {
            case BOOKMARK:
                adapter = new BookmarkAdapter(details.documentId);
                break;
            // PDF and plain highlights share one adapter, as do both note kinds; every adapter
            // gets the document id.
            case PDF_HIGHLIGHT:
            case HIGHLIGHT:
                adapter = new HighlightAdapter(details.documentId);
                break;
            case NOTE:
            case PDF_NOTE:
                adapter = new NoteAdapter(details.documentId);
                break;
            default:
                // An unlisted type is reported and produces null instead of an item.
                ErrorReporter2.noWhenBranchMatched();
                return null;
        }
        return new ShareableAnnotation(entry, adapter, annotation.getPreview_text(), annotation.getNote());
    }

    @Override
    public final SettingsData parseSettings(TimeProvider timeProvider, JSONObject json) throws JSONException {
        FeatureFlags featureFlags;
        ImageParams sessionData;
        json.optInt("settings_version", 0);
        int cacheDuration = json.optInt("cache_duration", 3600);
        double uploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0d);
        double backoffBase = json.optDouble("on_demand_backoff_base", 1.2d);
        int backoffStepSeconds = json.optInt("on_demand_backoff_step_duration_seconds", 60);
        if (json.has("session")) {
            sessionData = new ImageParams(json.getJSONObject("session").optInt("max_custom_exception_events", 8), 13);
        } else {
            // Reading from an empty JSONObject gives the default of 8, the same as a "session"
            // object that lacks the key.
            sessionData = new ImageParams(new JSONObject().optInt("max_custom_exception_events", 8), 13);
        }
        JSONObject features = json.getJSONObject("features");
        featureFlags = new FeatureFlags(features.optBoolean("collect_reports", true), features.optBoolean("collect_anrs", false), features.optBoolean("collect_build_ids", false));
        // An explicit "expires_at" wins; otherwise the value is now plus cache_duration seconds.
        // The cast to long comes before multiplying by 1000 so large durations do not overflow
        // int: 3000000 seconds times 1000 is 3000000000, above Integer.MAX_VALUE. The default of
        // 3600 gives 3600000 ms, one hour ahead.
        long expiresAt = json.has("expires_at") ? json.optLong("expires_at") : (((long) cacheDuration) * 1000) + System.currentTimeMillis();
        return new SettingsData(expiresAt, sessionData, featureFlags, uploadRate, backoffBase, backoffStepSeconds);
    }


    @Override
    public final void onContextAvailable(Context context) {
    }

    /**
     * Requests Long.MAX_VALUE items, giving the subscription unbounded demand.
     */
    @Override
    public final void accept(Object obj) {
        ((StreamSubscription) obj).request(Long.MAX_VALUE);
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final void writeTo(File file, WriteListener writeListener) {
        file.getClass();
    }

    @Override
    public final long read(ExtractorInput extractorInput) {
        return -1L;
    }

    /**
     * Both branches return the same Throwable unchanged; they differ only in which ErrorLogger
     * sink is fetched and null-checked.
     */
    @Override
    public final Object processThrowable(Object obj) {
        switch (this.kind) {
            case 23:
                Throwable th = (Throwable) obj;
                ErrorLogger.INSTANCE.errorSink().getClass();
                return th;
            default:
                Throwable th2 = (Throwable) obj;
                ErrorLogger.INSTANCE.defaultSink().getClass();
                return th2;
        }
    }

    @Override
    public final void onItems(ListOwner listOwner, ArrayList arrayList) {
    }

    /**
     * A null first argument is reported as index 0 and a null second argument as index 1;
     * otherwise the result is first.equals(second).
     */
    @Override
    public final boolean areEqual(TypeConstructor first, TypeConstructor second) {
        if (first == null) {
            $$$reportNull$$$0(0);
            throw null;
        }
        if (second != null) {
            return first.equals(second);
        }
        $$$reportNull$$$0(1);
        throw null;
    }

    @Override
    public final LoadState getState() {
        return new EmptyState(null);
    }

    /**
     * Always throws IllegalStateException.
     */
    @Override
    public final TypeDescriptor getType() {
        throw new IllegalStateException("This method should not be called");
    }

    @Override
    public final SeekMap getSource() {
        return new UnseekableSeekMap(-9223372036854775807L);
    }

    @Override
    public final void shutdown() {
    }

    @Override
    public final void seek(long j) {
    }

    /**
     * The cast to ResultValue runs first, so a wrong type throws ClassCastException before the
     * null check.
     */
    @Override
    public final Object checkNotNull(Object obj) {
        ResultValue value = (ResultValue) obj;
        value.getClass();
        return value;
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void logDiagnostic() {
        FS.log_d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Shows the preference's text. Null or empty text, both caught by TextUtils.isEmpty, is
     * replaced with R.string.not_set, fetched through editTextPreference.a.
     */
    @Override
    public final CharSequence getSummary(Preference preference) {
        EditTextPreference editTextPreference = (EditTextPreference) preference;
        String string = editTextPreference.getText();
        if (TextUtils.isEmpty(string)) {
            string = editTextPreference.a.getString(R.string.not_set);
        }
        return string;
    }

    /**
     * Arrays of 1024 frames or fewer come back as the same instance. Example: 1500 frames keep
     * indexes 0 to 511 and 988 to 1499, dropping the middle 476.
     */
    @Override
    public final StackTraceElement[] trimStackTrace(StackTraceElement[] elements) {
        if (elements.length <= 1024) {
            return elements;
        }
        // Keep the first 512 and the last 512 frames.
        StackTraceElement[] trimmed = new StackTraceElement[1024];
        System.arraycopy(elements, 0, trimmed, 0, 512);
        System.arraycopy(elements, elements.length - 512, trimmed, 512, 512);
        return trimmed;
    }

    /**
     * Maps an installer result code to its name; code 9 and any unknown code map to an empty
     * string.
     */
    @Override
    public final void logResultCode(int i, Object obj) {
        String str;
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            default:
                str = "";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Codes 6, 7 and 8 are logged as errors with obj cast to Throwable, so obj must be a
        // Throwable or null for them; all other codes log at debug level and ignore obj.
        if (i != 6 && i != 7 && i != 8) {
            FS.log_d("ProfileInstaller", str);
            return;
        }
        FS.log_e("ProfileInstaller", str, (Throwable) obj);
    }

    @Override
    public final void onProfileFile(File file, S2ConfigLookupFailed s2ConfigLookupFailed, int i) {
        file.getClass();
    }

    /**
     * Only rejects null, with IllegalArgumentException; a non-null descriptor passes with no other
     * effect.
     */
    @Override
    public final void checkDescriptor(CallableMemberDescriptor descriptor) {
        if (descriptor == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "descriptor", "kotlin/reflect/jvm/internal/impl/serialization/deserialization/ErrorReporter$1", "reportCannotInferVisibility"));
        }
    }

    @Override
    public final EmptyRecord createEmpty() {
        return new EmptyRecord();
    }
}
