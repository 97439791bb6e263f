/*
 * Packs one of several deferred actions into a Runnable: mode picks the switch branch, and
 * receiver, argument and index carry its inputs, which run() casts to the types that branch
 * expects. Actions include writing and reading per-page annotation JSON files in a cache
 * directory, delivering activity results through a result registry, notifying a listener set, and
 * sending a media session result over a Binder transaction. The two general constructors differ
 * only in parameter order; the first constructor fixes mode 0. Checked exceptions from file I/O
 * leave run() unwrapped through sneakyThrow.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.common.util.concurrent.ListenableFuture;
import com.pspdfkit.internal.views.document.DocumentView;
import com.pspdfkit.listeners.DocumentListener;
import com.solvirel.api.models.UserAnnotations;
import com.solvirel.app.search.SearchFragment;
import com.solvirel.app.ui.SolvirelActionBarActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class DispatchRunnable2 implements Runnable {
    /**
     * Selects the branch in run(); any value outside 0 to 10 falls to the default branch.
     */
    public final int mode;
    /**
     * Integer input whose meaning depends on mode: a page number for the file cache modes and a
     * request code for the result registry modes.
     */
    public final int index;
    public final Object receiver;
    public final Object argument;

    /**
     * Builds the mode 0 task that writes one page's annotations to the cache.
     */
    public DispatchRunnable2(int index, CacheHolder2 cacheHolder, UserAnnotations annotations) {
        this.mode = 0;
        this.index = index;
        this.receiver = cacheHolder;
        this.argument = annotations;
    }

    /**
     * Same fields as the other general constructor, with index and argument in swapped parameter
     * positions.
     */
    public DispatchRunnable2(Object receiver, int index, Object argument, int mode) {
        this.mode = mode;
        this.receiver = receiver;
        this.index = index;
        this.argument = argument;
    }

    public DispatchRunnable2(Object receiver, Object argument, int index, int mode) {
        this.mode = mode;
        this.receiver = receiver;
        this.argument = argument;
        this.index = index;
    }

    @Override
    public final void run() {
        // The try wraps every branch so any Throwable, including an IOException from opening or
        // closing a file, passes through sneakyThrow unchanged.
        try {
            int index = this.index;
            Object argument = this.argument;
            Object receiver = this.receiver;
            switch (this.mode) {
                case 0: {
                    // Modes 0 and 1 share a cache holder whose cache is a SerializedFileCache, and
                    // both place files in its cacheDir.
                    SerializedFileCache cache = (SerializedFileCache) ((CacheHolder2) receiver).cache;
                    UserAnnotations pageAnnotations = (UserAnnotations) argument;
                    // Writing page 1 clears the whole cache first, so a run of pages that starts
                    // at 1 replaces any older page files.
                    if (index == 1) {
                        cache.clear();
                    }
                    // Each page maps to a file named page plus its index, e.g. index 3 gives
                    // page3; the read branch builds the same name.
                    File file = new File((File) cache.cacheDir.getValue(), "page" + index);
                    // Serialization runs before the file is opened, so a serializer failure leaves
                    // the page file untouched.
                    String json = ((JsonSerializer) cache.serializer.event).serialize(pageAnnotations);
                    // new FileWriter truncates an existing page file; a failed write is logged,
                    // with a separate warning when the disk is full, and not rethrown, while the
                    // writer is closed in finally either way.
                    Writer writer = new FileWriter(file);
                    try {
                        writer.write(json);
                    } catch (IOException e) {
                        if (Misc.isNoSpaceLeft(e)) {
                            LogHelper.warn("SerializedFileCache", "cannot write log because no storage space remaining");
                        } else {
                            LogHelper.error("SerializedFileCache", "Couldn't write response to file: " + e.getMessage());
                        }
                    } finally {
                        writer.close();
                    }
                    return;
                }
                case 1: {
                    CacheHolder2 cacheHolder = (CacheHolder2) receiver;
                    DispatchLambda2 callback = (DispatchLambda2) argument;
                    SerializedFileCache cache = (SerializedFileCache) cacheHolder.cache;
                    File file = new File((File) cache.cacheDir.getValue(), "page" + index);
                    String json;
                    // A missing file gives null json, which, like an empty file, leads to null
                    // annotations below.
                    if (!file.exists()) {
                        json = null;
                    } else {
                        StringBuilder builder = new StringBuilder();
                        BufferedReader reader = new BufferedReader(new FileReader(file));
                        try {
                            // readLine strips line terminators, so the lines are concatenated
                            // without them.
                            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                                builder.append(line);
                            }
                        } catch (IOException e) {
                            // After a logged read error, whatever text was read before the failure
                            // is still passed to the parser.
                            LogHelper.error("SerializedFileCache", "Couldn't read response from file: " + e.getMessage());
                        } finally {
                            reader.close();
                        }
                        json = builder.toString();
                    }
                    UserAnnotations annotations = null;
                    if (json != null && json.length() != 0) {
                        // Deserialization errors are not caught here; they leave run() through the
                        // outer handler, so no event is posted.
                        Object result = ((JsonSerializer) cache.serializer.event).deserialize(UserAnnotations.class, json);
                        annotations = (UserAnnotations) result;
                    }
                    // The result, possibly null, is posted on the event bus together with the page
                    // index and callback rather than handed to the callback directly.
                    EventBus.post(new PageLoadEvent(annotations, index, callback));
                    return;
                }
                case 2: {
                    ResultRegistry registry = (ComponentResultRegistry) receiver;
                    Object result = ((SyncResult) argument).value;
                    // Case 2 delivers a result for a request code; a code with no registered key
                    // is dropped.
                    String key = (String) registry.requestCodeToKey.get(index);
                    if (key != null) {
                        RegisteredCallback entry = (RegisteredCallback) registry.keyToCallback.get(key);
                        // With no live callback, any older pending entry for the key is removed
                        // and the result is parked in parsedPendingResults for later pickup.
                        if ((entry != null ? entry.callback : null) == null) {
                            registry.pendingResults.remove(key);
                            registry.parsedPendingResults.put(key, result);
                        } else {
                            ResultCallback callback = entry.callback;
                            // A registered callback receives the result only if the key was still
                            // in launchedKeys; removing it means one delivery per launch.
                            if (registry.launchedKeys.remove(key)) {
                                callback.onActivityResult(result);
                            }
                        }
                    }
                    return;
                }
                case 3: {
                    ResultRegistry registry = (ComponentResultRegistry) receiver;
                    IntentSender.SendIntentException e = (IntentSender.SendIntentException) argument;
                    // Case 3 reports a failed IntentSender launch as result code 0
                    // (Activity.RESULT_CANCELED) carrying the SendIntentException as an extra, so
                    // the caller's result path sees the failure.
                    registry.dispatchResult(index, 0,
                            new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                            .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", e));
                    return;
                }
                case 4:
                    ((MotionListener) ((EventSource) receiver).listener).onEvent(index, argument);
                    return;
                case 5:
                    DocumentView.c((DocumentView) receiver, (DocumentListener) argument, index);
                    return;
                case 6: {
                    // Case 6 forwards the stored pair of values plus the index to the callback.
                    RangeArgs range = (RangeArgs) receiver;
                    ((RangeCallback) argument).onRange(range.first, range.second, index);
                    return;
                }
                case 7: {
                    CopyOnWriteArraySet set = (CopyOnWriteArraySet) receiver;
                    ListenerEvent event = (ListenerEvent) argument;
                    // Iterating a CopyOnWriteArraySet walks a snapshot, so entries added or
                    // removed during notification do not disturb the loop; entries flagged removed
                    // are skipped.
                    for (ListenerEntry entry : (CopyOnWriteArraySet<ListenerEntry>) set) {
                        if (!entry.removed) {
                            // An index of -1 skips the index notification, but the listener event
                            // still fires.
                            if (index != -1) {
                                entry.observer.onIndexChanged(index);
                            }
                            // The entry is marked notified before the event runs on its listener.
                            entry.notified = true;
                            event.invoke(entry.listener);
                        }
                    }
                    return;
                }
                case 8: {
                    MediaSessionHost host = (MediaSessionHost) receiver;
                    Future future = (ListenableFuture) argument;
                    SessionResult sessionResult;
                    try {
                        // future.get() blocks this thread until the operation ends; cancellation
                        // maps to result code 1 and failure or interruption to -1, so a result is
                        // still sent when the operation does not succeed.
                        sessionResult = (SessionResult) future.get();
                        Assertions.checkNotNull(sessionResult, "SessionResult must not be null");
                    } catch (CancellationException e) {
                        AppUtils.warnWithError(e, "MCImplBase", "Session operation cancelled");
                        sessionResult = new SessionResult(1);
                    } catch (ExecutionException | InterruptedException e) {
                        AppUtils.warnWithError(e, "MCImplBase", "Session operation failed");
                        sessionResult = new SessionResult(-1);
                    }
                    MediaSessionInterface session = host.session;
                    // With no bound session there is no receiver, so the result is dropped.
                    if (session != null) {
                        try {
                            ControllerStub controllerStub = host.controllerStub;
                            Bundle bundle = sessionResult.toBundle();
                            MediaSessionStub stub = (MediaSessionStub) session;
                            // The parcel is filled in a fixed order: interface token, controller
                            // binder, index, then the result bundle. It is recycled in finally
                            // even if transact throws, and flag 1 (FLAG_ONEWAY) keeps this thread
                            // from waiting for a reply.
                            Parcel parcel = Parcel.obtain();
                            try {
                                parcel.writeInterfaceToken("androidx.media3.session.IMediaSession");
                                parcel.writeStrongInterface(controllerStub);
                                parcel.writeInt(index);
                                CommonUtils.writeParcelable(parcel, bundle);
                                stub.binder.transact(3014, parcel, null, 1);
                            } finally {
                                parcel.recycle();
                            }
                        } catch (RemoteException e) {
                            // A failing remote call is only logged.
                            AppUtils.warn("MCImplBase", "Error in sending");
                        }
                    }
                    return;
                }
                case 9: {
                    ItemEventDispatcher dispatcher = (ItemEventDispatcher) receiver;
                    Pair pair = (Pair) argument;
                    ((ItemListener) dispatcher.owner.itemListener).onItemEvent((Integer) pair.first, (ItemInfo) pair.second, index);
                    return;
                }
                case 10: {
                    Fragment fragment = (SearchFragment) receiver;
                    com.google.android.material.tabs.c tab = (com.google.android.material.tabs.c) argument;
                    DelegatedProperty[] properties = SearchFragment.viewModelProperties;
                    SolvirelActionBarActivity activity = (SolvirelActionBarActivity) fragment.getActivity();
                    // Acts only while the fragment has an activity whose tab layout holds more
                    // than index tabs, and only if j(index) returns this same tab object.
                    if (activity != null) {
                        TabLayout tabLayout = activity.getTabLayout();
                        if (tabLayout != null && tabLayout.getTabCount() > index && tabLayout.j(index) == tab) {
                            tab.a();
                        }
                    }
                    return;
                }
                default:
                    com.pspdfkit.internal.u8.j((View) receiver, (com.pspdfkit.internal.u8.d) argument, index);
                    return;
            }
        } catch (Throwable thrown) {
            // Rethrows the original Throwable without wrapping, so callers see the same exception
            // type, checked or not.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked I/O exceptions from run() without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast a no-op at runtime, so the original Throwable is thrown
        // unchanged; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
