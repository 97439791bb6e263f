/*
 * Multi-role adapter whose behaviour is chosen by kind, an int fixed at construction, with two
 * untyped slots, state and target, holding that role's collaborators. Each constructor fills the
 * slots for one role, and each interface method casts them to the types it expects, so a method
 * works only on a handler built for its role. Roles include a two-tier bitmap cache (an LRU in
 * state that sends oversized bitmaps to a weak cache in target), single-value observers that
 * forward or map results, download-state text, cross-thread request forwarding, header binding,
 * rollout parsing and JSON persistence of an installation record.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fullstory.FS;
import com.solvirel.api.models.Document;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.bookpage.actions.RemoveDownloadAction;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CompositeHandler implements AnalyticsProvider, RootViewProvider, StatsListener, RequestHandle, StreamObserver, MemoryCacheTier, SingleObserver, Lifecycle, ThumbnailLongClickListener, Uploadable {
    /**
     * Selects the role; every constructor sets it once, and toString, getRoot and the three
     * observer callbacks switch on it to pick a branch.
     */
    public final int kind;
    /**
     * Meaning depends on kind; some constructors leave target or both slots null, and
     * getInstallationFile fills target lazily with the resolved file.
     */
    public Object state;
    public Object target;

    /**
     * Builds the argument-free roles: kind 3 gets two counters, 9 a keyed provider with an empty
     * context, 26 an event channel plus a reader over it, and any other kind an Analytics target
     * with the empty mapping that get() returns.
     */
    public CompositeHandler(int i) {
        this.kind = i;
        switch (i) {
            case 3:
                this.target = new AtomicInteger();
                this.state = new AtomicInteger();
                return;
            case 9: {
                KeyedProvider provider = new KeyedProvider(23);
                DefaultHandle defaultHandle = SharedDefaults.instance;
                EmptyContext context = EmptyContext.INSTANCE;
                context.getClass();
                this.target = provider;
                this.state = context;
                return;
            }
            case 26: {
                EventChannel channel = ChannelFactory.create(0, 7, null);
                this.target = channel;
                this.state = new ChannelReader(channel, false);
                return;
            }
            default: {
                this.target = new Analytics(14);
                EmptyMapping mapping = EmptyMapping.INSTANCE;
                mapping.getClass();
                this.state = mapping;
                return;
            }
        }
    }

    public CompositeHandler(int i, Object obj) {
        this.kind = i;
        this.state = obj;
    }

    public CompositeHandler(int i, Object obj, Object obj2) {
        this.kind = i;
        this.state = obj;
        this.target = obj2;
    }

    /**
     * Unlike the three-argument constructor, the first object becomes target and the second
     * becomes state; the boolean is not read.
     */
    public CompositeHandler(int handler, Object obj2, Object obj, boolean b) {
        this.kind = handler;
        this.target = obj2;
        this.state = obj;
    }

    /**
     * Kind is always 14 here; i goes to the BitmapLruCache together with this handler, and the
     * weak cache receives the bitmaps that putBitmap cannot fit in that LRU.
     */
    public CompositeHandler(int i, WeakBitmapCache weakCache) {
        this.kind = 14;
        this.target = weakCache;
        this.state = new BitmapLruCache(i, this);
    }

    /**
     * Leaves both slots null, so only methods that never read state or target can be used on such
     * a handler.
     */
    public CompositeHandler(int handler, boolean b) {
        this.kind = handler;
    }

    public CompositeHandler(DisplayOptionsBinding binding) {
        this.kind = 2;
        this.target = new AtomicInteger();
        this.state = binding;
    }

    /**
     * The subject is seeded with item before it is stored in both slots, so currentValue can read
     * it at once.
     */
    public CompositeHandler(Object item) {
        this.kind = 20;
        ValueSubject subject = new ValueSubject();
        this.target = subject;
        subject.onNext(item);
        this.state = subject;
    }

    public CompositeHandler(Map map) {
        this.kind = 1;
        // getClass() makes a null map fail with a NullPointerException here, before anything is
        // stored.
        map.getClass();
        this.target = map;
        this.state = new StorageManager("Java nullability annotation states").memoize(new SwitchLambda(26, this));
    }

    public CompositeHandler(ExecutorService executorService) {
        this.kind = 16;
        this.state = new CounterState(0);
        this.target = executorService;
    }

    public CompositeHandler(TransactionRecord transactionRecord, ConsumerFactory consumerFactory) {
        this.kind = 18;
        this.target = transactionRecord;
        // The consumer factory is mapped and chained once at construction, and the resulting chain
        // is kept in state.
        this.state = consumerFactory.mapWith(new TransformStep(3)).chainWith(new ThemeConstants(23));
    }

    public CompositeHandler(MultiTaskFunction multiTaskFunction) {
        this.kind = 4;
        this.target = multiTaskFunction;
        // The flag starts at 0, the value that lets cancel run the function.
        this.state = new AtomicState(0);
    }

    public CompositeHandler(double handler) {
        this.kind = 13;
        HashMap hashMap = new HashMap(0);
        this.state = hashMap;
        // out-of-range rates fall back to 1.0
        double d = (handler < 0.0d || handler > 1.0d) ? 1.0d : handler;
        // NaN fails both comparisons and so reaches SamplingPolicy unchanged; for example, 1.5
        // becomes 1.0 and 0.25 is kept.
        this.target = new SamplingPolicy(d);
    }

    private final void ignoreError(Throwable e) {
    }

    @Override
    public final void cancel() {
        // compareAndSet(0, 1) succeeds only on the first call and sets the value to 1, so invoke
        // runs once however often cancel is called.
        if (((AtomicState) this.state).compareAndSet(0, 1)) {
            ((MultiTaskFunction) this.target).invoke();
        }
    }

    @Override
    public final Map get() {
        return (EmptyMapping) this.state;
    }

    @Override
    public final boolean isSupported(int i) {
        return false;
    }

    @Override
    public final long getElapsedTime() {
        return 0L;
    }

    public final Object currentValue() {
        // A completion or error notification is turned into null, and the getClass call then
        // rejects it with a NullPointerException, so only a real current value is returned.
        Object value = ((ValueSubject) this.target).value.get();
        if (value == NotificationState.COMPLETE || (value instanceof ErrorNotification)) {
            value = null;
        }
        value.getClass();
        return value;
    }

    @Override
    public final void putBitmap(CacheKey type, Bitmap bitmap, Map map) {
        // Small bitmaps go to the LRU in state and bitmaps larger than its maxSize go to the weak
        // cache; for example, with maxSize 1000, a size of 1200 takes the weak path.
        int size = CoroutineLauncher.allocationSize(bitmap);
        BitmapLruCache cache = (BitmapLruCache) this.state;
        if (size <= cache.maxSize()) {
            cache.put(type, new CacheEntry(bitmap, map, size));
            return;
        }
        // Removing the LRU entry for this key stops lookupEntry, which reads only the LRU, from
        // returning an earlier bitmap for the same key.
        cache.remove(type);
        ((WeakBitmapCache) this.target).put(type, bitmap, map, size);
    }

    @Override
    public final String toString() {
        // Only kind 10 formats a matrix; every other kind uses Object.toString.
        switch (this.kind) {
            case 10:
                Matrix3x3 matrix = (Matrix3x3) this.target;
                String text = "[ ";
                if (matrix != null) {
                    for (int i = 0; i < 9; i++) {
                        // Appends the nine values, each followed by a space, giving text such as
                        // "[ 1.0 0.0 ... 1.0 ".
                        text = StringConcat.appendAll(StringBuilders.of(text), ((Matrix3x3) this.target).values[i], " ");
                    }
                }
                StringBuilder sb = new StringBuilder(text);
                sb.append("] ");
                // With a null matrix the result is "[ ] null", because StringBuilder appends a
                // null object as the text null.
                sb.append((Matrix3x3) this.target);
                return sb.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public void bindThumbnail(ThumbnailView thumbnail, int i) {
        // The long click is forwarded to the hero view model only for documents with a title;
        // otherwise it is ignored.
        if (((Document) this.target).getTitle() != null) {
            DocumentCarouselModule documentCarouselModule = (DocumentCarouselModule) this.state;
            ((HeroViewModel) documentCarouselModule.secondaryLazy.getValue()).onItemLongClicked(i);
        }
    }

    @Override
    public final View getRoot() {
        // Kind 22 roots in a FrameLayout and every other kind in a ConstraintLayout, so target
        // must hold that view type.
        switch (this.kind) {
            case 22:
                return (FrameLayout) this.target;
            default:
                return (ConstraintLayout) this.target;
        }
    }

    public void bindItem() {
        DiscoverModule discoverModule = (DiscoverModule) this.state;
        // A missing display_variant counts as "section".
        String stringValue = discoverModule.getAuxDataAsString("display_variant", "section");
        InterestSectionHeaderHolder interestSectionHeaderHolder = (InterestSectionHeaderHolder) this.target;
        // Visibility 0 shows a view and 8 removes it from layout, so exactly one container is
        // visible for the two known variants.
        if ("section".equals(stringValue)) {
            interestSectionHeaderHolder.sectionContainer.setVisibility(0);
            interestSectionHeaderHolder.subsectionContainer.setVisibility(8);
        } else if ("subsection".equals(stringValue)) {
            interestSectionHeaderHolder.subsectionContainer.setVisibility(0);
            interestSectionHeaderHolder.sectionContainer.setVisibility(8);
            View view = interestSectionHeaderHolder.subsectionContainer;
            int paddingLeft = view.getPaddingLeft();
            int paddingEnd = view.getPaddingRight();
            Resources resources = SolvirelApp.instance.getResources();
            // Only the top padding changes, to spacing_large; left, right and bottom keep their
            // current values.
            view.setPadding(paddingLeft, resources.getDimensionPixelOffset(R.dimen.spacing_large), paddingEnd, view.getPaddingBottom());
        }
        // Any variant other than subsection, including an unknown one that changed no visibility
        // above, only gets its section title set.
        if ("subsection".equals(stringValue)) {
            interestSectionHeaderHolder.subsectionTitle.setText(discoverModule.getTitle());
            String imageType = discoverModule.getAuxDataAsString("header_image_type");
            // The logo is shown only when header_image_type is exactly "solvirel_logo".
            interestSectionHeaderHolder.solvirelLogo.setVisibility("solvirel_logo".equals(imageType) ? 0 : 8);
            // An empty or null subtitle hides the subtitle view instead of showing blank text.
            if (!TextUtils.isEmpty(discoverModule.getSubtitle())) {
                interestSectionHeaderHolder.subsectionSubtitle.setVisibility(0);
                interestSectionHeaderHolder.subsectionSubtitle.setText(discoverModule.getSubtitle());
                return;
            }
            interestSectionHeaderHolder.subsectionSubtitle.setVisibility(8);
            return;
        }
        interestSectionHeaderHolder.sectionTitle.setText(discoverModule.getTitle());
    }

    @Override
    public final void setSubscriber(EventSource interestSelectable) {
    }

    @Override
    public final int getCapacity() {
        return 0;
    }

    @Override
    public final void setLoadFactor(double item) {
    }

    @Override
    public final Labeled getScheduler() {
        return (Analytics) this.target;
    }

    @Override
    public final void trimMemory(int context) {
        BitmapLruCache cache = (BitmapLruCache) this.state;
        // Levels of 40 and up clear the cache, levels 10 to 19 halve it (600 becomes 300), and
        // levels 20 to 39 or below 10 leave it unchanged.
        if (context >= 40) {
            cache.evictAll();
        } else if (10 <= context && context < 20) {
            cache.trimToSize(cache.size() / 2);
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Acts as a transformer that extends the given factory's chain with a HistorySeekListener
        // bound to this handler.
        return ((ConsumerFactory) obj).chainWith(new HistorySeekListener(this));
    }

    @Override
    public final CachedValue lookupEntry(CacheKey key) {
        // Returns a new CachedValue copied from the LRU entry, or null on a miss; the weak cache
        // is not consulted here.
        CacheEntry value = (CacheEntry) ((BitmapLruCache) this.state).get(key);
        if (value != null) {
            return new CachedValue(value.bitmap, value.extras);
        }
        return null;
    }

    public void launchCollector(CoroutineScopeOwner scope, ValueSink vesselLocal) {
        // Both getClass calls reject null arguments before the coroutine is launched.
        scope.getClass();
        vesselLocal.getClass();
        CoroutineLauncher.launch(scope, null, null, new SuspendBlock(this, vesselLocal, null, 21), 3);
    }

    /**
     * Builds one rollout assignment per metadata entry, taking the parameter value from activated
     * configs (target), then defaults (state), then an empty string, and collects the assignments
     * into the returned payload.
     */
    public ActionPayload parseRollouts(ConfigSnapshot rollouts) throws ConfigClientException {
        JSONArray rolloutsStateSubset = rollouts.rolloutMetadata;
        long templateVersion = rollouts.templateVersion;
        HashSet abtExperiments = new HashSet();
        for (int i = 0; i < rolloutsStateSubset.length(); i++) {
            try {
                JSONObject rolloutAssignment = rolloutsStateSubset.getJSONObject(i);
                String rolloutId = rolloutAssignment.getString("rolloutId");
                JSONArray affectedKeys = rolloutAssignment.getJSONArray("affectedParameterKeys");
                // Only the first affected key is used; for a list of two keys, "a" and "b", a
                // warning is logged and "a" is kept.
                if (affectedKeys.length() > 1) {
                    FS.log_w("FirebaseRemoteConfig", String.format("Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s", rolloutId, affectedKeys));
                }
                // An empty key array yields an empty key instead of throwing.
                String parameterKey = affectedKeys.optString(0, "");
                ConfigSnapshot activatedConfigs = ((ConfigCache) this.target).current();
                String parameterValue = null;
                String parameterValue2 = null;
                if (activatedConfigs != null) {
                    try {
                        // A key that is missing from the activated configs leaves the value null,
                        // so the defaults are tried next.
                        parameterValue2 = activatedConfigs.configs.getString(parameterKey);
                    } catch (JSONException unused) {
                    }
                } else {
                    parameterValue2 = null;
                }
                if (parameterValue2 == null) {
                    ConfigSnapshot defaultConfigs = ((ConfigCache) this.state).current();
                    if (defaultConfigs != null) {
                        try {
                            parameterValue = defaultConfigs.configs.getString(parameterKey);
                        } catch (JSONException unused2) {
                        }
                    }
                    if (parameterValue != null) {
                        parameterValue2 = parameterValue;
                    } else {
                        // A key found in neither config source gets an empty value instead of
                        // null.
                        parameterValue2 = "";
                    }
                }
                int marker = RolloutAssignment.marker;
                RolloutAssignmentBuilder builder = new RolloutAssignmentBuilder();
                if (rolloutId == null) {
                    throw new NullPointerException("Null rolloutId");
                }
                builder.rolloutId = rolloutId;
                String string = rolloutAssignment.getString("variantId");
                if (string == null) {
                    throw new NullPointerException("Null variantId");
                }
                builder.variantId = string;
                if (parameterKey == null) {
                    throw new NullPointerException("Null parameterKey");
                }
                builder.parameterKey = parameterKey;
                builder.parameterValue = parameterValue2;
                builder.templateVersion = templateVersion;
                builder.setFlags |= 1;
                abtExperiments.add(builder.build());
            } catch (JSONException e) {
                // A malformed entry aborts the whole parse, so no partial payload is returned.
                throw new ConfigClientException("Exception parsing rollouts metadata to create RolloutsState.", e);
            }
        }
        return new ActionPayload(abtExperiments);
    }

    @Override
    public final void onSubscribe(SubscriptionLike subscription) {
        // Kinds 17 and 28 store the subscription for later disposal, while kind 27 and all other
        // kinds pass it to the downstream observer.
        switch (this.kind) {
            case 17:
                DisposableHelper.assign((AtomicReference) this.target, subscription);
                return;
            case 27:
                ((SingleObserver) this.target).onSubscribe(subscription);
                return;
            case 28:
                DisposableHelper.assign((MapSingleObserver) this.target, subscription);
                return;
            default:
                ((SingleObserver) this.target).onSubscribe(subscription);
                return;
        }
    }

    @Override
    public final void onError(Throwable e) {
        switch (this.kind) {
            // Kind 15 drops errors without forwarding them.
            case 15:
                return;
            case 17:
                ((SingleObserver) this.state).onError(e);
                return;
            case 27:
                // Kind 27 runs the side-effect consumer before forwarding; if that consumer throws
                // a non-fatal error, downstream receives both errors combined in a CompositeError.
                try {
                    ((ForwardingOperator) this.state).observer.accept(e);
                } catch (Throwable th) {
                    FatalErrors.throwIfFatal(th);
                    e = new CompositeError(e, th);
                }
                ((SingleObserver) this.target).onError(e);
                return;
            case 28:
                ((SingleObserver) this.state).onError(e);
                return;
            default:
                ((SingleObserver) this.target).onError(e);
                return;
        }
    }

    @Override
    public final void onSuccess(Object value) {
        switch (this.kind) {
            case 17:
                ((SingleObserver) this.state).onSuccess(value);
                return;
            case 27:
                ((SingleObserver) this.target).onSuccess(value);
                return;
            case 28:
                ((SingleObserver) this.state).onSuccess(value);
                return;
            default: {
                Object apply;
                try {
                    // Default role: maps the value and rejects a null result, so downstream never
                    // gets null from the mapper.
                    apply = ((Function4) this.state).apply(value);
                    Objects.requireNonNull(apply, "The mapper function returned a null value.");
                } catch (Throwable th) {
                    FatalErrors.throwIfFatal(th);
                    // Mapper failures are routed through this handler's own onError, which for
                    // this kind forwards them to target.
                    onError(th);
                    return;
                }
                ((SingleObserver) this.target).onSuccess(apply);
                return;
            }
        }
    }

    @Override
    public final void onNext(Object value) {
        // Turns each download state into status text for the observer; queued, in-progress and
        // completed states emit a string.
        DownloadState downloadState = (DownloadState) value;
        ChildObserver observer = (Observer) this.target;
        RemoveDownloadAction action = (RemoveDownloadAction) this.state;
        if (downloadState instanceof DownloadQueued) {
            observer.onNext(action.getString(R.string.book_page_action_download_queued));
        } else if (downloadState instanceof DownloadInProgress) {
            // Progress text with file size is shown only when the action allows it; otherwise a
            // generic downloading label is emitted.
            if (RemoveDownloadAction.isShowFilesize(action)) {
                observer.onNext(RemoveDownloadAction.getDownloadInProgressText(action, ((DownloadInProgress) downloadState).progress));
            } else {
                observer.onNext(action.getString(R.string.book_page_action_download_downloading));
            }
        } else if (downloadState instanceof DownloadCompleted) {
            observer.onNext(RemoveDownloadAction.getDownloadedString(action));
        } else {
            // Any other state emits no text and ends the action instead.
            action.notifyCompleted();
        }
    }

    @Override
    public final void onComplete() {
    }

    public void writeInstallation(InstallationEntry unregisteredInstallation) {
        try {
            // Each field is written under a fixed key, and readInstallation reads the same keys
            // back, so renaming one breaks loading of existing files.
            JSONObject json = new JSONObject();
            json.put("Fid", unregisteredInstallation.fid);
            json.put("Status", EnumOrdinals.ordinalOf(unregisteredInstallation.registrationStatus));
            json.put("AuthToken", unregisteredInstallation.authToken);
            json.put("RefreshToken", unregisteredInstallation.refreshToken);
            json.put("TokenCreationEpochInSecs", unregisteredInstallation.tokenCreationEpochInSecs);
            json.put("ExpiresInSecs", unregisteredInstallation.expiresInSecs);
            json.put("FisError", unregisteredInstallation.fisError);
            AppInstance app = (AppInstance) this.state;
            app.checkNotDeleted();
            // The JSON is written in full to a temporary file first, so a failed write never
            // replaces the file at its final path.
            File tmpFile = File.createTempFile("PersistedInstallation", "tmp", app.context.getFilesDir());
            FileOutputStream outputStream = new FileOutputStream(tmpFile);
            outputStream.write(json.toString().getBytes("UTF-8"));
            outputStream.close();
            // A failed rename throws, and the catch below ends the write.
            if (!tmpFile.renameTo(getInstallationFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException e) {
        } catch (IOException e2) {
        }
    }

    /**
     * Resolves the record's path once: it uses the no-backup directory and moves an existing file
     * there from the regular files directory when needed.
     */
    public File getInstallationFile() {
        if (((File) this.target) == null) {
            // The null check is repeated inside the lock so that two threads passing the first
            // check compute the path only once.
            synchronized (this) {
                if (((File) this.target) == null) {
                    String fileName = "PersistedInstallation." + ((AppInstance) this.state).getPersistenceKey() + ".json";
                    AppInstance app = (AppInstance) this.state;
                    app.checkNotDeleted();
                    File file = app.context.getNoBackupFilesDir();
                    this.target = new File(file, fileName);
                    if (((File) this.target).exists()) {
                        return (File) this.target;
                    }
                    AppInstance legacyApp = (AppInstance) this.state;
                    legacyApp.checkNotDeleted();
                    file = legacyApp.context.getFilesDir();
                    File legacyFile = new File(file, fileName);
                    // If the old file cannot be moved, this call returns the old file so its data
                    // can still be read.
                    if (legacyFile.exists() && !legacyFile.renameTo((File) this.target)) {
                        FS.log_e("PersistedInstallation", "Unable to move the file from back up to non back up directory", new IOException("Unable to move the file from back up to non back up directory"));
                        return legacyFile;
                    }
                }
            }
        }
        return (File) this.target;
    }

    @Override
    public final void request(long n) {
        // Requests made on the upstream's own thread, or made when requestOn is off, go straight
        // to target; all others are scheduled on the worker so that upstream receives them on its
        // thread.
        if (((ScheduledUpstream) this.state).thread == Thread.currentThread() || !((ScheduledUpstream) this.state).requestOn) {
            ((RequestHandle) this.target).request(n);
        } else {
            ((ScheduledUpstream) this.state).worker.schedule(new RequestTask(this, n, 1));
        }
    }

    public InstallationEntry readInstallation() {
        JSONObject json;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        try {
            // Reads the whole file in 16 KiB chunks before parsing it.
            try (FileInputStream inputStream = new FileInputStream(getInstallationFile())) {
                while (true) {
                    int bytesRead = inputStream.read(buffer, 0, 16384);
                    if (bytesRead < 0) {
                        json = new JSONObject(stream.toString());
                        break;
                    }
                    stream.write(buffer, 0, bytesRead);
                }
            }
        } catch (IOException | JSONException e) {
            // A missing, unreadable or malformed file becomes an empty object, so every field
            // below takes its default.
            json = new JSONObject();
        }
        // Missing keys fall back to null strings and zero numbers, matching the keys that
        // writeInstallation writes.
        String fid = json.optString("Fid", null);
        int rawStatus = json.optInt("Status", 0);
        String authToken = json.optString("AuthToken", null);
        String refreshToken = json.optString("RefreshToken", null);
        long tokenCreationEpochInSecs = json.optLong("TokenCreationEpochInSecs", 0L);
        long expiresInSecs = json.optLong("ExpiresInSecs", 0L);
        String fisError = json.optString("FisError", null);
        int unsetStatus = InstallationEntry.unsetStatus;
        byte parseStatus = (byte) ((byte) (0 | 2) | 1);
        int registrationStatus = EnumOrdinals.values(5)[rawStatus];
        // Only a nonzero mapped status builds an entry; a zero status goes to the error call at
        // the end instead.
        if (registrationStatus != 0) {
            byte status = (byte) ((byte) (parseStatus | 2) | 1);
            if (status == 3 && registrationStatus != 0) {
                return new InstallationEntry(fid, registrationStatus, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError);
            }
            StringBuilder sb = new StringBuilder();
            if (registrationStatus == 0) {
                sb.append(" registrationStatus");
            }
            if ((status & 1) == 0) {
                sb.append(" expiresInSecs");
            }
            if ((status & 2) == 0) {
                sb.append(" tokenCreationEpochInSecs");
            }
            StateErrors.throwIllegalState(StringUtils.prefixed(sb, "Missing required properties:"));
            return null;
        }
        NullErrors.throwNullPointer("Null registrationStatus");
        return null;
    }
}
