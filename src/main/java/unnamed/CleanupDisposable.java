/*
 * Single Disposable whose kind code picks the cleanup that dispose performs on target using
 * argument. The cleanups are releasing a launcher handle, removing an observer, listener,
 * callback, child or entry from its owner, cancelling a recorded press, or counting down an insets
 * tracker's attachments on a view. The kind is fixed at construction, so each instance performs
 * exactly one of these cleanups.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

import kotlin.jvm.functions.Function1;

public final class CleanupDisposable implements Disposable {
    /**
     * Values 0 to 8 have their own case and any other value runs the insets-tracker branch, so
     * target and argument must have the types that branch casts to or dispose throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public CleanupDisposable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override  // Disposable
    public final void dispose() {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch(kind) {
            case 0: {
                LauncherChoice choice = (LauncherChoice)target;
                LauncherHandles handles = (LauncherHandles)argument;
                // Releases the handle opposite to the side the choice holds: a set primary
                // releases the secondary handle, otherwise a set secondary releases the primary
                // one.
                if(choice.primary != null) {
                    handles.secondaryHandle.release();
                    return;
                }

                if(choice.secondary != null) {
                    handles.primaryHandle.release();
                    return;
                }

                // A choice with neither side set is treated as an impossible state.
                MultiModeHandler.throwIllegalState("Unreachable");
                return;
            }
            case 1: {
                ComposeContentHolder contentHolder = (ComposeContentHolder)target;
                ContentListener listener = (ContentListener)argument;
                contentHolder.source.removeObserver(listener);
                return;
            }
            case 2: {
                ((ListenerRegistry)target).listeners.remove(argument);
                return;
            }
            case 3: {
                ((LifecycleOwner)target).getLifecycle().removeObserver(((LifecycleWatcher)argument));
                return;
            }
            case 4: {
                MutableState pressState = (MutableState)target;
                // If a press is still recorded, a cancel event for it goes to the sink when one
                // exists and the stored press is cleared, so a second dispose finds null and does
                // nothing.
                PressEvent press = (PressEvent)pressState.getValue();
                if(press != null) {
                    PressCancelEvent cancel = new PressCancelEvent(press);
                    InteractionSink sink = (InteractionSink)argument;
                    if(sink != null) {
                        ((InteractionSinkImpl)sink).tryEmit(cancel);
                    }

                    pressState.setValue(null);
                }

                return;
            }
            case 5: {
                ((SelectionState2)target).callbacks.remove(((Function1)argument));
                return;
            }
            case 6: {
                ((ScopeNode)target).children.remove(((ScopeNode)argument));
                return;
            }
            case 7: {
                ScopeNode node = (ScopeNode)target;
                // Removes whatever entry the holder records at dispose time; a null record leaves
                // the node unchanged.
                EntryRecord record = (EntryRecord)((EntryHolder)argument).current.getValue();
                if(record != null) {
                    node.entries.remove(record.entry);
                }

                return;
            }
            case 8: {
                ((ScopeNode)target).entries.remove(((ScopeEntry)argument));
                return;
            }
            default: {
                InsetsTracker tracker = (InsetsTracker)target;
                View view = (View)argument;
                // Counts attachments down and tears down only when the count reaches zero: with
                // two attached users the first dispose just decrements, and the second resets the
                // view's applier with null and removes the attach listener.
                int attachCount = tracker.attachCount - 1;
                tracker.attachCount = attachCount;
                if(attachCount == 0) {
                    WeakHashMap viewMap = ViewCompat.a;
                    ViewInsetsApplier.apply(view, null);
                    ViewCompat.u(view, null);
                    view.removeOnAttachStateChangeListener(tracker.attachListener);
                }
            }
        }
    }
}
