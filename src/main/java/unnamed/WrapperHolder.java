/*
 * Wraps one object in value and, depending on kind, acts as one of many unrelated adapters: a
 * service-binding tracker, an initializer registry, a listener list, a pending-request queue, a
 * canvas transform helper, an update-response mapper, a forwarder for observer callbacks, a
 * library bulk-edit action mode, a window-insets applier and a settings builder that returns
 * itself. Each constructor sets value's type, either from kind or from the argument it is given.
 * Most instance methods cast value to the type they need, so calling a method on an instance built
 * for another kind fails with ClassCastException. The singleton from getInstance holds the
 * connection map that bindTracked and unbindService share, so binding and unbinding must go
 * through the same instance.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.ui.graphics.Canvas;

import com.fullstory.FS;
import com.google.android.gms.tasks.Task;
import com.google.android.material.dockedtoolbar.DockedToolbarLayout;
import com.google.gson.reflect.TypeToken;
import com.solvirel.api.models.Document;
import com.solvirel.app.articles.ArticleReaderFragment;
import com.solvirel.app.library.LibraryTabFragment;
import com.solvirel.app.reader0.docs.R;

import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeoutException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * One class implements many callback interfaces, but a given instance can only serve the ones
 * whose cast matches its value; the others throw ClassCastException when called.
 */
public final class WrapperHolder implements CompletionObserver, ValueObserver, RootViewBinding, ScrollSettleListener, TypefaceCallback, WindowInsetsApplier, SettingsBuilder, TypeSource, ActionModeCallback, DrawStateUpdater, FutureAdapter, ResetListener
{
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference before
     * construction has finished.
     */
    public static volatile WrapperHolder instance;
    /**
     * Monitor for the one-time creation of instance in getInstance.
     */
    public static final Object lock;
    /**
     * Fallback info factory for kind 2, used when the reflective lookup in the constructor throws.
     */
    public static final StaticInfoFactory sharedHelper;
    /**
     * Second handler in the array that kind 3 passes to its DelegatingHost.
     */
    public static final HandlerAdapter sharedAdapter;
    /**
     * Picks value's type at construction; onError also reads it at runtime to decide whether to
     * forward errors.
     */
    public int kind;
    /**
     * Set once by a constructor; its runtime type must match whichever methods are called on this
     * instance.
     */
    public final Object value;

    static {
        lock = new Object();
        sharedHelper = new StaticInfoFactory(1);
        sharedAdapter = new HandlerAdapter(21);
    }

    /**
     * Kinds 8, 23, 16, 3, 9 and 2 each build a specific container or factory; any other kind,
     * including 1 used by getInstance, gets a ConcurrentHashMap.
     */
    public WrapperHolder(final int kind) {
        this.kind = kind;
        InfoFactory descriptor;
        switch (kind) {
            // The ConcurrentHashMap backs bindTracked and unbindService, mapping each tracked
            // ServiceConnection to itself.
            default: {
                this.value = new ConcurrentHashMap();
                break;
            }
            // Copy-on-write list of HandlerBinding entries, read by notifyListeners and
            // removeListener.
            case 8: {
                this.value = new CopyOnWriteArrayList();
                break;
            }
            // Insertion-ordered map of initializers, so snapshotValues returns entries in
            // registration order.
            case 23: {
                this.value = new LinkedHashMap();
                break;
            }
            case 16: {
                this.value = kotlin.LazyKt.lazy(DefaultSuppliers.initial);
                break;
            }
            case 3: {
                final int level = RuntimeInfo.level;
                final TypeHandler[] array = new TypeHandler[] { MediaTypeHandler.shared, WrapperHolder.sharedAdapter };
                this.value = new DelegatingHost(26, array);
                break;
            }
            // Holds up to 16 PendingRequest slots initially, read by cancelRequests and resumeAll.
            case 9: {
                this.value = new ElementView(new PendingRequest[16]);
                break;
            }
            // Tries the named class's static getInstance by reflection; if the class or method is
            // absent or the call throws, sharedHelper is used instead, so construction never fails
            // here.
            case 2: {
                try {
                    descriptor = (InfoFactory)Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", (Class<?>[])new Class[0]).invoke(null, new Object[0]);
                }
                catch (Exception ex) {
                    descriptor = WrapperHolder.sharedHelper;
                }
                // The composite lists the generated factory first and the descriptor factory
                // second.
                final CompositeInfoFactory composite = new CompositeInfoFactory();
                composite.factories = new InfoFactory[] { StaticInfoFactory.generated, descriptor };
                final Charset charset = ProtoCharsets.CHARSET;
                this.value = composite;
                break;
            }
        }
    }
    
    /**
     * Stores value as given, without checking it against kind; callers must pair them to match the
     * methods they will call.
     */
    public WrapperHolder(final int kind, final Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Kind 5 holds a non-null tracker, which mapUpdateInfo later casts and logs through; a null
     * tracker throws NullPointerException.
     */
    public WrapperHolder(final AnalyticsTracker2 tracker) {
        this.kind = 5;
        if (tracker != null) {
            this.value = tracker;
            return;
        }
        throw new NullPointerException();
    }
    
    /**
     * Kind 24 never holds null: a missing JSONObject is replaced by an empty one.
     */
    public WrapperHolder(final JSONObject json) {
        Object o = null;

        this.kind = 24;
        if (json != null) {
            o = json;
        }
        else {
            o = new JSONObject();
        }
        this.value = o;
    }
    
    /**
     * Kind 22 holds the adapter that the event returns for the given type token.
     */
    public WrapperHolder(final AnalyticsEvent analyticsEvent, final TypeToken list) {
        this(22, analyticsEvent.getAdapter(list));
    }
    
    /**
     * Creates the kind 1 instance at most once even under concurrent callers: the second null
     * check inside the lock stops a thread that waited on the lock from creating another.
     */
    public static WrapperHolder getInstance() {
        if (WrapperHolder.instance == null) {
            synchronized (WrapperHolder.lock) {
                if (WrapperHolder.instance == null) {
                    WrapperHolder.instance = new WrapperHolder(1);
                }
            }
        }
        final WrapperHolder instance = WrapperHolder.instance;
        LegacyUserOpener.requireNonNull(instance);
        return instance;
    }
    
    /**
     * Inflates without attaching to the parent; if inflation gives null, the missing root view is
     * reported and null is returned instead of a kind 21 holder.
     */
    public static WrapperHolder inflateFrame(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        final View view = layoutInflater.inflate(R.layout.frame_layout, viewGroup, false);
        if (view != null) {
            return new WrapperHolder(21, (FrameLayout)view);
        }
        MissingViewLogger.missingView("rootView");
        return null;
    }

    private final void handleError(final Throwable t) {
    }
    
    /**
     * Reads the current measurement without recording a snapshot read, then schedules a prefetch
     * for index using that measurement's constraints.
     */
    public static PrefetchHandle createFlow(final WrapperHolder holder, final int index) {
        final PrefetchSource source = (PrefetchSource)holder.value;
        final StateSnapshot snapshot = SnapshotAccess.current();
        final Function1 readObserver = (snapshot != null) ? snapshot.getReadObserver() : null;
        // Switching to a non-observable snapshot keeps reading measureState from making the caller
        // depend on it.
        final StateSnapshot previous = SnapshotAccess.makeCurrentNonObservable(snapshot);
        final MeasureSnapshot measure;
        try {
            measure = (MeasureSnapshot)source.measureState.getValue();
        }
        finally {
            // Restoring in finally puts the previous snapshot and read observer back even when
            // getValue throws.
            SnapshotAccess.restoreNonObservable(snapshot, previous, readObserver);
        }
        return source.prefetcher.schedule(index, measure.constraints, source.owner, new DispatchFunction2(index, measure));
    }
    
    @Override
    public SettingsBuilder asChainable() {
        return this;
    }
    
    /**
     * Requires kind 23; key.getClass() throws NullPointerException on a null key before the map is
     * touched.
     */
    public void registerInitializer(final ModelClass key, final Function1 initializer) {
        key.getClass();
        final Map map = (LinkedHashMap)this.value;
        if (!map.containsKey(key)) {
            map.put(key, new InitializerEntry(key, initializer));
            return;
        }
        // A second registration for a class already in the map is rejected, so each key keeps its
        // first initializer.
        ItemConfig.failWithName(46, key.getQualifiedName(), "A `initializer` with the same `clazz` has already been added: ");
    }
    
    /**
     * Iterates a snapshot of the list, so bindings added or removed during the loop don't affect
     * this pass.
     */
    public void notifyListeners(final int index, final long first, final long second) {
        for (final HandlerBinding modernEntry : (CopyOnWriteArrayList<HandlerBinding>)this.value) {
            // Entries flagged by removeListener are skipped even if they are still in this
            // iteration's snapshot.
            if (modernEntry.pending) {
                continue;
            }
            // Each remaining binding gets its own SampleDispatch posted to its handler, so
            // callbacks run on that handler's thread rather than the caller's.
            modernEntry.handler.post(new SampleDispatch(modernEntry, index, first, second, 1));
        }
    }
    
    /**
     * Labels the binding with the context's class name and passes no executor, so the binding
     * always takes the three-argument bindService path.
     */
    public boolean bindServiceFromContext(final Context context, final Intent intent, final ServiceConnection serviceConnection, final int flags) {
        return this.bindTracked(context, context.getClass().getName(), intent, serviceConnection, flags, null);
    }
    
    /**
     * Copies the current entries into an array in insertion order; later registrations don't
     * change the returned factory.
     */
    public InitializerFactory snapshotValues() {
        final Collection values = ((LinkedHashMap)this.value).values();
        return new InitializerFactory((InitializerEntry[])values.toArray(new InitializerEntry[0]));
    }
    
    /**
     * Continuations are copied into a local array before any is cancelled, because the cancel
     * calls are expected to take entries out of elementView while the loop is still running.
     */
    public void cancelRequests(final CancellationException ex) {
        final ElementView elementView = (ElementView)this.value;
        final int count = elementView.size;
        final CancellableRequest[] array = new CancellableRequest[count];
        for (int i = 0; i < count; ++i) {
            array[i] = ((PendingRequest)elementView.content[i]).continuation;
        }
        for (int j = 0; j < count; ++j) {
            array[j].cancel(ex);
        }
        // After all cancellations the queue must be empty; any request still present triggers the
        // state failure.
        if (elementView.size != 0) {
            StateChecks.fail("uncancelled requests present");
        }
    }
    
    /**
     * The size is stored as one long holding two floats, width in the high 32 bits and height in
     * the low 32, and each edge pair is subtracted from its axis.
     */
    public void setBounds(final float left, final float top, final float right, final float bottom) {
        final SwitchableHolder switchableHolder = (SwitchableHolder)this.value;
        final Canvas canvas = switchableHolder.getCanvas();
        final long size = switchableHolder.getDuration();
        // For example, width 100 with left 10 and right 10 gives 80; height 50 with top 5 and
        // bottom 5 gives 45, repacked as the new size.
        final float width = Float.intBitsToFloat((int)(size >> 32)) - (left + right);
        final long currentSize = switchableHolder.getDuration();
        final long newSize = (long)Float.floatToRawIntBits(width) << 32 | ((long)Float.floatToRawIntBits(Float.intBitsToFloat((int)(currentSize & 0xFFFFFFFFL)) - (top + bottom)) & 0xFFFFFFFFL);
        final float newWidth = Float.intBitsToFloat((int)(newSize >> 32));
        final float newHeight = Float.intBitsToFloat((int)(newSize & 0xFFFFFFFFL));
        // Written as a negated >= test so that NaN, which fails every comparison, is rejected
        // along with negative sizes.
        if (!(newWidth >= 0.0f) || !(newHeight >= 0.0f)) {
            ArgumentChecks.fail("Width and height must be greater than or equal to zero");
        }
        // The new size is stored before the canvas call that receives left and top.
        switchableHolder.setDuration(newSize);
        canvas.i(left, top);
    }
    
    /**
     * Synchronizing on the controller handles one uncaught exception at a time, so concurrent
     * crashes don't overlap their report tasks.
     */
    public void handleUncaughtException(final SettingsProvider settings, final Thread thread, final Throwable t) {
        final CrashController controller = (CrashController)this.value;
        synchronized (controller) {
            final StringBuilder sb = new StringBuilder();
            sb.append("Handling uncaught exception \"");
            sb.append(t);
            sb.append("\" from thread ");
            sb.append(thread.getName());
            final String string = sb.toString();
            // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled
            // for that tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                FS.log_d("FirebaseCrashlytics", string, null);
            }
            ThreadChecks.checkThread();
            final long currentTimeMillis = System.currentTimeMillis();
            final TaskWorker worker = (TaskWorker)controller.workers.common;
            final UncaughtExceptionTask task = new UncaughtExceptionTask(controller, currentTimeMillis, t, thread, settings);
            // The task runs on the controller's common worker while this thread blocks until it
            // finishes or TaskAwait gives up.
            final Task handler = worker.submit(task);
            try {
                TaskAwait.await(handler);
            }
            catch (TimeoutException ex) {
                FS.log_e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            }
            catch (Exception ex2) {
                FS.log_e("FirebaseCrashlytics", "Error handling uncaught exception", ex2);
            }
        }
    }
    
    /**
     * Requires kind 8. Matches by identity, so a listener registered more than once has every one
     * of its bindings removed.
     */
    public void removeListener(final SampleListener listener) {
        final CopyOnWriteArrayList list = (CopyOnWriteArrayList)this.value;
        final Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            final HandlerBinding handlerBinding = (HandlerBinding)iterator.next();
            if (handlerBinding.callback == listener) {
                // Marking pending before removing makes a notifyListeners pass already iterating
                // an older snapshot skip this binding.
                handlerBinding.pending = true;
                list.remove(handlerBinding);
            }
        }
    }
    
    /**
     * Resumes every queued continuation with Unit in index order, then empties the queue in one
     * step.
     */
    public void resumeAll() {
        final ElementView elementView = (ElementView)this.value;
        final kotlin.ranges.a indices = RangeUtils.range(0, elementView.size);
        int i = indices.a;
        final int last = indices.b;
        // The loop runs from indices.a to indices.b inclusive and is skipped entirely when the
        // first exceeds the last.
        if (i <= last) {
            while (true) {
                final ResumableRequest request = ((PendingRequest)elementView.content[i]).continuation;
                final Unit unit = Unit.INSTANCE;
                final ResultCompanion companion = ResultSupport.companion;
                request.resumeWith(unit);
                if (i == last) {
                    break;
                }
                ++i;
            }
        }
        elementView.clear();
    }
    
    /**
     * The pivot long packs x in its high 32 bits and y in its low 32; the same coordinates,
     * negated, are passed after the scale, so the three calls bracket it symmetrically.
     */
    public void scaleAround(final float amount, final long pivot) {
        final Canvas canvas = ((SwitchableHolder)this.value).getCanvas();
        final int pivotXBits = (int)(pivot >> 32);
        final float pivotX = Float.intBitsToFloat(pivotXBits);
        final int pivotYBits = (int)(pivot & 0xFFFFFFFFL);
        canvas.i(pivotX, Float.intBitsToFloat(pivotYBits));
        canvas.o(amount);
        canvas.i(-Float.intBitsToFloat(pivotXBits), -Float.intBitsToFloat(pivotYBits));
    }
    
    /**
     * Same pivot unpacking and bracketing as scaleAround, with the two angles passed to the middle
     * call.
     */
    public void rotateAround(final float horizontal, final float vertical, final long pivot) {
        final Canvas canvas = ((SwitchableHolder)this.value).getCanvas();
        final int pivotXBits = (int)(pivot >> 32);
        final float pivotX = Float.intBitsToFloat(pivotXBits);
        final int pivotYBits = (int)(pivot & 0xFFFFFFFFL);
        canvas.i(pivotX, Float.intBitsToFloat(pivotYBits));
        canvas.b(horizontal, vertical);
        canvas.i(-Float.intBitsToFloat(pivotXBits), -Float.intBitsToFloat(pivotYBits));
    }
    
    /**
     * A null response yields UNABLE_TO_DETERMINE with no prompt and no target; otherwise every
     * string field must be non-null or a getClass call throws NullPointerException.
     */
    public UpdateInfo mapUpdateInfo(final UpdateResponse response) {
        if (response == null) {
            return new UpdateInfo(UpdateStatus.UNABLE_TO_DETERMINE, null, null);
        }
        final int updateCode = response.getUpdateCode();
        UpdateStatus status = null;
        {
            switch (updateCode) {
                // Unknown codes are logged through the kind 5 tracker and treated like -1; for
                // example, code 7 gives UNABLE_TO_DETERMINE after one log line.
                default: {
                    ((AnalyticsTrackerImpl)(AnalyticsTracker2)this.value).log(null, "ModelTransform", "Api did not return valid App Update Status code");
                    status = UpdateStatus.UNABLE_TO_DETERMINE;
                    break;
                }
                case 0: {
                    status = UpdateStatus.NO_UPDATE_NEEDED;
                    break;
                }
                case 1: {
                    status = UpdateStatus.UPDATE_AVAILABLE;
                    break;
                }
                case 3: {
                    status = UpdateStatus.UPDATE_REQUIRED;
                    break;
                }
                // Code 2 means recommended and 3 means required, so the numeric order does not
                // match the case order.
                case 2: {
                    status = UpdateStatus.UPDATE_RECOMMENDED;
                    break;
                }
                case -1: {
                    status = UpdateStatus.UNABLE_TO_DETERMINE;
                    break;
                }
            }
        }
        final boolean updateAvailable = response.isUpdateAvailable();
        final String fallbackUrl = response.getUrl();
        fallbackUrl.getClass();
        // The target carries the URL, the version code and the available flag; the prompt gets the
        // five display strings.
        final UpdateTarget target = new UpdateTarget(fallbackUrl, response.getVersionCode(), updateAvailable);
        final String title = response.getTitle();
        title.getClass();
        final String message = response.getMessage();
        message.getClass();
        final String messageCode = response.getMessageCode();
        messageCode.getClass();
        final String ctaButtonText = response.getCtaButtonText();
        ctaButtonText.getClass();
        final String cancelButtonText = response.getCancelButtonText();
        cancelButtonText.getClass();
        final UpdatePrompt prompt = new UpdatePrompt(title, messageCode, message, ctaButtonText, cancelButtonText);
        return new UpdateInfo(status, prompt, target);
    }
    
    public void translate(final float dx, final float dy) {
        ((SwitchableHolder)this.value).getCanvas().i(dx, dy);
    }
    
    /**
     * Tracked connections are unbound through the object stored in the map and their entry is
     * dropped; untracked or unknown connections are unbound directly.
     */
    public void unbindService(final Context context, final ServiceConnection serviceConnection) {
        final ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap)this.value;
        untracked: {
            if (serviceConnection instanceof UntrackedConnection) {
                break untracked;
            }
            if (!concurrentHashMap.containsKey(serviceConnection)) {
                break untracked;
            }
            try {
                // The three exception types a failed unbind can raise are swallowed so that
                // unbinding a connection twice is harmless.
                context.unbindService((ServiceConnection)concurrentHashMap.get(serviceConnection));
            }
            catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ex) {}
            finally {
                // Removal is in finally, so the entry goes away even when unbindService throws.
                concurrentHashMap.remove(serviceConnection);
            }
            return;
        }
        try {
            context.unbindService(serviceConnection);
        }
        catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ex) {}
    }
    
    /**
     * Refuses to bind when the target package carries the flag bit the log calls STOPPED; if the
     * package can't be found, the check is skipped and binding goes ahead.
     */
    public boolean bindTracked(final Context context, final String str, final Intent intent, final ServiceConnection key, int n, Executor executor) {
        final ConcurrentHashMap<Object, Object> concurrentHashMap = (ConcurrentHashMap<Object, Object>)this.value;
        final ComponentName component = intent.getComponent();
        if (component != null) {
            final String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                // Only intents with an explicit component are checked; implicit intents go
                // straight to binding.
                if ((PackageInfoWrappers.of(context).getApplicationInfo(0, packageName).flags & 0x200000) != 0x0) {
                    FS.log_w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            }
            catch (PackageManager.NameNotFoundException ex) {}
        }
        tracked: {
            if (key instanceof UntrackedConnection) {
                break tracked;
            }
            // Each connection maps to itself; a non-null result that is a different object means
            // an equal but distinct connection is already tracked, which is logged but still
            // bound.
            final ServiceConnection serviceConnection = (ServiceConnection)concurrentHashMap.putIfAbsent(key, key);
            if (serviceConnection != null && key != serviceConnection) {
                final Object[] args = { key, str, intent.getAction() };
                FS.log_w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", args));
            }
            if (executor == null) {
                executor = null;
            }
            boolean bindService;
            try {
                // The executor overload is used only on API 29 and later with a non-null executor;
                // otherwise the older three-argument call is used.
                if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                    bindService = context.bindService(intent, n, executor, key);
                }
                else {
                    bindService = context.bindService(intent, key, n);
                }
            }
            catch (Throwable t) {
                // remove(key, key) drops the mapping only while it still points to this key, so an
                // earlier equal connection's entry survives.
                concurrentHashMap.remove(key, key);
                throw t;
            }
            // A false result also untracks the connection, so unbindService later unbinds it
            // directly instead of through the map.
            if (!bindService) {
                concurrentHashMap.remove(key, key);
                return false;
            }
            return bindService;
        }
        // Untracked connections bind the same way but never touch the map.
        if (executor == null) {
            executor = null;
        }
        if (Build.VERSION.SDK_INT >= 29 && executor != null) {
            return context.bindService(intent, n, executor, key);
        }
        return context.bindService(intent, key, n);
    }
    
    /**
     * The builder methods return this for chaining; those that call getClass reject a null
     * argument with NullPointerException.
     */
    @Override
    public SettingsBuilder withItems(final List list) {
        list.getClass();
        return this;
    }

    @Override
    public SettingsBuilder withLevel(final int level) {
        if (level == 0) {
            throw null;
        }
        return this;
    }
    
    /**
     * Returns the held FixedSettings, so only a holder created with one can build.
     */
    @Override
    public Settings build() {
        return (FixedSettings)this.value;
    }
    
    @Override
    public SettingsBuilder withDefaults() {
        return this;
    }
    
    @Override
    public Type getType() {
        return (Type)this.value;
    }
    
    @Override
    public SettingsBuilder withConfig(final ConfigValue configValue) {
        configValue.getClass();
        return this;
    }

    @Override
    public SettingsBuilder withFilter(final FilterSpec filterSpec) {
        filterSpec.getClass();
        return this;
    }
    
    @Override
    public SettingsBuilder withEmpty() {
        return this;
    }
    
    @Override
    public View getRoot() {
        return (FrameLayout)this.value;
    }
    
    @Override
    public SettingsBuilder withListener(final ListenerSpec listenerSpec) {
        return this;
    }
    
    @Override
    public SettingsBuilder withDefaultOptions() {
        return this;
    }
    
    @Override
    public SettingsBuilder withOptions(final OptionSet optionSet) {
        optionSet.getClass();
        return this;
    }
    
    @Override
    public SettingsBuilder withTransform(final TransformSpec transformSpec) {
        return this;
    }
    
    /**
     * Restores the reading position as a fraction of the web view's height: for example height
     * 2000 and pendingScrollY 0.25 scroll the list down by 500 pixels, after scrollY is reset to
     * zero.
     */
    @Override
    public void onScrollRestored(final View view, final int first, final int second) {
        final ArticleReaderFragment fragment = (ArticleReaderFragment)this.value;
        fragment.loadPageModules();
        fragment.scrollY = 0.0;
        fragment.getRecyclerView().scrollBy(0, (int)(fragment.webView.getHeight() * fragment.pendingScrollY));
        // Once the scroll is applied the content state becomes OK_HIDDEN, and delayedRunnable is
        // posted to run one second later.
        ArticleReaderFragment.getContentStateView2(fragment).setState(ContentState.OK_HIDDEN);
        fragment.handler.postDelayed(fragment.delayedRunnable, 1000L);
    }
    
    @Override
    public SettingsBuilder withMode() {
        return this;
    }
    
    @Override
    public SettingsBuilder withExtras() {
        return this;
    }
    
    /**
     * Refreshes only when updateTypeface reports a change, so applying the same typeface again
     * does nothing further.
     */
    @Override
    public void applyTypeface(final Typeface typeface) {
        final TypefaceHolder holder = (TypefaceHolder)this.value;
        if (holder.updateTypeface(typeface)) {
            holder.refresh(false);
        }
    }
    
    @Override
    public void onComplete() {
        ((ObserverBridge)this.value).downstream.onComplete();
    }
    
    /**
     * Kind 4 drops errors; every other kind forwards them to the downstream observer.
     */
    @Override
    public void onError(final Throwable t) {
        switch (this.kind) {
            case 4: {
                break;
            }
            default: {
                ((ObserverBridge)this.value).downstream.onError(t);
                break;
            }
        }
    }
    
    @Override
    public void onNext(final Object o) {
        ((SwitchingDelegate)this.value).emit(o);
    }
    
    /**
     * setOnce on the bridge accepts the first subscription; the call itself never stores a second
     * one.
     */
    @Override
    public void onSubscribe(final SubscriptionLike subscriptionLike) {
        DisposableSupport.setOnce((ObserverBridge)this.value, subscriptionLike);
    }
    
    @Override
    public void onSuccess(final Object o) {
        ((ObserverBridge)this.value).downstream.onSuccess(o);
    }
    
    /**
     * Returns true when the item is handled, which also closes the bulk-edit bar; unknown items,
     * and add-to-list with a crosslinked document, return false and leave the bar open.
     */
    @Override
    public boolean onMenuItemClicked(final ShareActionHandler shareActionHandler, final MenuItem menuItem) {
        final LibraryTabFragment fragment = (LibraryTabFragment)this.value;
        final ArrayList<Document> selectedDocuments = fragment.selectedDocuments;
        menuItem.getClass();
        final int itemId = menuItem.getItemId();
        boolean contains = true;
        handled: {
            if (itemId == R.id.delete) {
                LogHelper.info("LibraryFragment", "bulk delete");
                fragment.showDocumentActions(selectedDocuments);
            }
            else if (itemId == R.id.addToOrCreateList) {
                // Any crosslinked document in the selection stops the whole add-to-list action
                // before anything is added.
                if (selectedDocuments == null || !selectedDocuments.isEmpty()) {
                    for (final Document document : selectedDocuments) {
                        if (document.isCrosslink()) {
                            LogHelper.info("LibraryFragment", "Selected contains crosslinked documents, do not add to list");
                            contains = false;
                            break handled;
                        }
                    }
                }
                LogHelper.info("LibraryFragment", "bulk add to list");
                if (!selectedDocuments.isEmpty()) {
                    new ScopeRegistry(fragment.getActivity()).addToList(selectedDocuments);
                }
            }
            else if (itemId == R.id.bulkMarkAsFinished) {
                LogHelper.info("LibraryFragment", "bulk mark as finished");
                if (!selectedDocuments.isEmpty()) {
                    // Documents are taken in library order rather than selection order, each is
                    // marked with 2, and the library refreshes once after all are marked.
                    final ArrayList<Document> documents = fragment.documents;
                    final ArrayList list = new ArrayList();
                    for (final Object next : documents) {
                        if (selectedDocuments.contains((Document)next)) {
                            list.add(next);
                        }
                    }
                    for (final Document document2 : (ArrayList<Document>)list) {
                        fragment.filterStore.markDocument(2, document2);
                    }
                    fragment.refreshLibrary();
                }
            }
            else {
                contains = false;
            }
        }
        if (contains) {
            // bulkEditBar may already be null if the action mode ended, so finish is called only
            // when it is still set.
            final ShareActionHandler bulkEditBar = fragment.bulkEditBar;
            if (bulkEditBar != null) {
                bulkEditBar.finish();
            }
        }
        return contains;
    }
    
    /**
     * Leaving edit mode restores the default list mode, drops the bar reference so later clicks
     * won't try to finish it, and refreshes the library.
     */
    @Override
    public void onActionModeDestroyed(final ShareActionHandler shareActionHandler) {
        shareActionHandler.getClass();
        LogHelper.info("LibraryFragment", "end edit mode");
        final LibraryTabFragment fragment = (LibraryTabFragment)this.value;
        fragment.listMode = FilterMode.DEFAULT;
        fragment.bulkEditBar = null;
        fragment.refreshLibrary();
    }
    
    /**
     * The returned future is linked to the task through a completion handler registered on it, so
     * it settles when the task completes.
     */
    @Override
    public Object createSubscriber(final DeferredTask task) {
        final CancellableFuture cancellableFuture = new CancellableFuture(task);
        task.invokeOnCompletion(new TypedHolder(14, cancellableFuture));
        return cancellableFuture;
    }
    
    /**
     * Adds top and bottom insets to the existing padding; both flags non-null and false means no
     * padding change at all.
     */
    @Override
    public InsetsHolder applyWindowInsets(final View view, final InsetsHolder insets, final PaddingState padding) {
        final DockedToolbarLayout dockedToolbarLayout = (DockedToolbarLayout)this.value;
        final Boolean bottomFlag = dockedToolbarLayout.b;
        final Boolean topFlag = dockedToolbarLayout.a;
        if (topFlag != null && bottomFlag != null && !topFlag && !bottomFlag) {
            return insets;
        }
        final InsetValues values = insets.impl.getInsets(655);
        final int bottomInset = values.bottom;
        final int topInset = values.top;
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int top;
        // With topFlag null, the top inset applies only when the layout-params check with 48
        // passes and the layout fits system windows; otherwise it is zero.
        if (!DockedToolbarLayout.a(dockedToolbarLayout, layoutParams, 48) || topFlag != null || !dockedToolbarLayout.getFitsSystemWindows()) {
            top = 0;
        }
        else {
            top = topInset;
        }
        int bottom;
        // The bottom side works the same way, using the check with 80.
        if (!DockedToolbarLayout.a(dockedToolbarLayout, layoutParams, 80) || bottomFlag != null || !dockedToolbarLayout.getFitsSystemWindows()) {
            bottom = 0;
        }
        else {
            bottom = bottomInset;
        }
        int bottomPadding = bottom;
        // A non-null flag overrides that result: true takes the full inset and false takes zero,
        // whatever the layout-params check gave.
        if (bottomFlag != null) {
            if (bottomFlag) {
                bottomPadding = bottomInset;
            }
            else {
                bottomPadding = 0;
            }
        }
        int topPadding = top;
        if (topFlag != null) {
            if (topFlag) {
                topPadding = topInset;
            }
            else {
                topPadding = 0;
            }
        }
        // Padding accumulates, for example an existing top padding of 8 with a 24 inset becomes
        // 32; insets are returned unconsumed for other views.
        padding.top += topPadding;
        padding.bottom += bottomPadding;
        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom);
        return insets;
    }
    
    @Override
    public SettingsBuilder withCallback(final CallbackItems list) {
        list.getClass();
        return this;
    }
    
    /**
     * Inflates the delete, mark-as-finished and add-to-list menus in that order, and refreshes the
     * library only if it has already loaded.
     */
    @Override
    public boolean onCreateActionMode(final ShareActionHandler shareActionHandler, final Menu menu) {
        menu.getClass();
        final LibraryTabFragment fragment = (LibraryTabFragment)this.value;
        final Activity activity = fragment.getActivity();
        activity.getClass();
        final MenuInflater menuInflater = activity.getMenuInflater();
        menuInflater.getClass();
        menuInflater.inflate(R.menu.delete_menu, menu);
        menuInflater.inflate(R.menu.bulk_mark_as_finished, menu);
        menuInflater.inflate(R.menu.add_to_or_create_list_menu, menu);
        if (fragment.loaded) {
            fragment.refreshLibrary();
        }
        return true;
    }
    
    @Override
    public void reset() {
    }
    
    /**
     * Links drawn with this paint are underlined, fake-bold and use the primary text color
     * resolved from the host fragment's context, which requires that fragment to be attached.
     */
    @Override
    public void updatePaint(final TextPaint textPaint) {
        textPaint.getClass();
        final HostHolder host = (FragmentHost)this.value;
        textPaint.setUnderlineText(true);
        textPaint.setFakeBoldText(true);
        textPaint.setColor(ColorLookup.getColor(host.hostFragment.requireContext(), R.color.spl_color_mobile_text_primary_light_night));
    }
    
    /**
     * The add-to-list item is enabled only for a non-empty selection with no crosslinked document;
     * every other item is enabled whenever the selection is non-empty.
     */
    @Override
    public boolean onPrepareActionMode(final ShareActionHandler shareActionHandler, final Menu menu) {
        menu.getClass();
        final ArrayList<Document> selectedDocuments = ((LibraryTabFragment)this.value).selectedDocuments;
        for (int size = menu.size(), i = 0; i < size; ++i) {
            final MenuItem item = menu.getItem(i);
            if (item.getItemId() == R.id.addToOrCreateList) {
                boolean enabled = false;
                decided: {
                    if (!selectedDocuments.isEmpty()) {
                        if (selectedDocuments != null) {
                            if (selectedDocuments.isEmpty()) {
                                break decided;
                            }
                            for (final Document document : selectedDocuments) {
                                if (document.isCrosslink()) {
                                    enabled = false;
                                    break decided;
                                }
                            }
                        }
                        enabled = true;
                        break decided;
                    }
                    enabled = false;
                }
                item.setEnabled(enabled);
            }
            else {
                item.setEnabled(selectedDocuments.isEmpty() ^ true);
            }
        }
        return true;
    }
    
    @Override
    public SettingsBuilder withSource(final TypeDescriptor typeDescriptor) {
        typeDescriptor.getClass();
        return this;
    }
    
    @Override
    public SettingsBuilder withTarget(final TransitionKey transitionKey) {
        transitionKey.getClass();
        return this;
    }
}
