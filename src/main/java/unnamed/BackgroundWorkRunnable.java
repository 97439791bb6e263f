/*
 * Runs one of two deferred jobs, chosen by the int passed last to the constructor, over six
 * untyped slots that each job casts to its own types. Mode 0 measures the minimum and maximum
 * intrinsic widths of styled text inside a nested mutable state snapshot, wrapped in a trace
 * section. Any other mode delivers a document push notification through the listener service, but
 * only while that document's id is still in the service's pending set. The constructor stores the
 * slots in argument order, and run reads them back in the same order.
 */
package unnamed;

import android.os.Trace;

import androidx.compose.ui.text.AnnotatedString;

import com.solvirel.app.notifications.SolvirelFcmListenerService;

import java.util.HashSet;
import java.util.List;

public final class BackgroundWorkRunnable implements Runnable {
    /**
     * Selects the job in run: 0 for text measurement, any other value for the push notification.
     */
    public final int switching_field;
    public final Object value;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    public BackgroundWorkRunnable(Object object, Object object2, Object object3, Object object4, Object object5, Object object6, int n) {
        this.switching_field = n;
        this.value = object;
        this.second = object2;
        this.third = object3;
        this.fourth = object4;
        this.fifth = object5;
        this.sixth = object6;
    }

    @Override
    public final void run() {
        int n = this.switching_field;
        Object object = this.sixth;
        Object object2 = this.fifth;
        Object object3 = this.fourth;
        Object object4 = this.third;
        Object object5 = this.second;
        Object object6 = this.value;
        switch (n) {
            case 0: {
                // Slot mapping for mode 0: value is the style, second the layout direction, third
                // the placeholder list, fourth the text, fifth the density and sixth the font
                // resolver.
                TextStyleSpec style = (TextStyleSpec)object6;
                LayoutDirectionSpec direction = (LayoutDirectionSpec)object5;
                List list = (List)object4;
                AnnotatedString text = (AnnotatedString)object3;
                DensitySpec density = (DensitySpec)object2;
                FontResolverSpec fontResolver = (FontResolverSpec)object;
                // The matching endSection sits in the outer finally, so the trace section closes
                // even when snapshot creation or measurement throws.
                Trace.beginSection("BackgroundTextMeasurement");
                try {
                    // Measure inside a nested mutable snapshot so state reads stay isolated from the caller.
                    StateSnapshot current = SnapshotRegistry.current();
                    MutableStateSnapshot parent;
                    // A read-only or absent current snapshot leaves parent null, which leads to
                    // the exception below instead of a nested snapshot.
                    if (current instanceof MutableStateSnapshot) {
                        parent = (MutableStateSnapshot)current;
                    } else {
                        parent = null;
                    }
                    MutableStateSnapshot nested;
                    if (parent == null || (nested = parent.takeNested(null, null)) == null) {
                        throw new IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot");
                    }
                    try {
                        // enter makes the nested snapshot current and returns the one it replaced;
                        // leave in the finally restores it, so the thread does not stay inside the
                        // nested snapshot.
                        StateSnapshot previous = nested.enter();
                        try {
                            TextStyleSpec resolvedStyle = StyleResolver.resolve(style, direction);
                            // A null placeholder list is replaced with the shared empty list
                            // before the measurer is built.
                            List placeholders = list == null ? EmptyItemList.INSTANCE : list;
                            TextIntrinsicsMeasurer measurer = new TextIntrinsicsMeasurer(text, resolvedStyle, placeholders, density, fontResolver);
                            // Both widths are computed and their results dropped, so this job acts
                            // only through what the measurer does while computing them.
                            measurer.computeMinWidth();
                            measurer.computeMaxWidth();
                        }
                        finally {
                            StateSnapshot.leave(previous);
                        }
                    }
                    catch (Throwable throwable) {
                        // On failure the nested snapshot is disposed without applying its changes,
                        // and the same throwable propagates.
                        nested.dispose();
                        throw throwable;
                    }
                    // On success the nested changes are applied to the parent and checked with
                    // ensureSucceeded before disposal.
                    nested.applyChanges().ensureSucceeded();
                    nested.dispose();
                }
                finally {
                    Trace.endSection();
                }
                return;
            }
            default: {
                // Slot mapping for other modes: value is the service, second the push, third the
                // string passed first to notifyDocument, fourth the content, fifth and sixth the
                // two trailing strings.
                SolvirelFcmListenerService solvirelFcmListenerService = (SolvirelFcmListenerService)object6;
                DocumentPush documentPush = (DocumentPush)object5;
                String string2 = (String)object4;
                PushContent pushContent = (PushContent)object3;
                String string3 = (String)object2;
                String string4 = (String)object;
                HashSet set = solvirelFcmListenerService.pendingDocIds;
                // Because the id is removed after notifying, a second run for the same document
                // does nothing unless the id has been added again.
                if (set.contains(documentPush.getDocId())) {
                    solvirelFcmListenerService.notifyDocument(string2, pushContent, documentPush, null, string3, string4);
                    set.remove(documentPush.getDocId());
                }
                return;
            }
        }
    }
}
