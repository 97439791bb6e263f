/*
 * Accessibility delegate whose behaviour is fixed by its constructor. In mode 0 each callback goes
 * to a per-host delegate from a WeakHashMap, falling back to the base. For node info and actions
 * it also uses the RecyclerView's layout manager when the adapter has no pending updates and a
 * layout manager exists. In mode 1 it describes a SlidingPaneLayout: it reports that class name
 * and rebuilds node info from a copy filled by the base. It lists only visible children for which
 * the layout's a returns false, and drops events from children for which a returns true.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import java.util.WeakHashMap;

public final class SlidingPaneAccessibilityDelegate extends AccessibilityDelegateBase {
    // 0: forwards to per-view delegates of RecyclerView items, 1: describes a SlidingPaneLayout
    public final int mode;
    /**
     * Mode 0: WeakHashMap from host view to its own delegate, whose weak keys let hosts be
     * garbage-collected; mode 1: the SlidingPaneLayout being described.
     */
    public final Object holder;
    /**
     * Mode 0: the RecyclerAccessibilityDelegate that gives access to the RecyclerView; mode 1: a
     * Rect reused to move screen bounds from the copy to the real node.
     */
    public final Object extra;

    public SlidingPaneAccessibilityDelegate(RecyclerAccessibilityDelegate delegate) {
        this.mode = 0;
        this.holder = new WeakHashMap();
        this.extra = delegate;
    }

    public SlidingPaneAccessibilityDelegate(SlidingPaneLayout layout) {
        this.mode = 1;
        this.holder = layout;
        this.extra = new Rect();
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        // Any mode other than 0 takes the default branch, the SlidingPaneLayout behaviour.
        switch (this.mode) {
            case 0:
                AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) ((WeakHashMap) this.holder).get(host);
                if (delegate != null) {
                    return delegate.dispatchPopulateAccessibilityEvent(host, event);
                }
                return super.dispatchPopulateAccessibilityEvent(host, event);
            default:
                return super.dispatchPopulateAccessibilityEvent(host, event);
        }
    }

    @Override
    public NodeProvider getAccessibilityNodeProvider(View host) {
        // A registered host delegate may supply its own node provider; otherwise the base decides.
        switch (this.mode) {
            case 0:
                AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) ((WeakHashMap) this.holder).get(host);
                if (delegate != null) {
                    return delegate.getAccessibilityNodeProvider(host);
                }
                return super.getAccessibilityNodeProvider(host);
            default:
                return super.getAccessibilityNodeProvider(host);
        }
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        switch (this.mode) {
            case 0:
                AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) ((WeakHashMap) this.holder).get(host);
                if (delegate != null) {
                    delegate.onInitializeAccessibilityEvent(host, event);
                    return;
                } else {
                    super.onInitializeAccessibilityEvent(host, event);
                    return;
                }
            default:
                super.onInitializeAccessibilityEvent(host, event);
                // The base fills the event first, then the class name is replaced so the event
                // reports a SlidingPaneLayout.
                event.setClassName("androidx.slidingpanelayout.widget.SlidingPaneLayout");
                return;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, NodeInfo info) {
        int mode = this.mode;
        Object extra = this.extra;
        Object holder = this.holder;
        switch (mode) {
            case 0:
                RecyclerView recyclerView = ((RecyclerAccessibilityDelegate) extra).recyclerView;
                RecyclerView layoutRecyclerView = ((RecyclerAccessibilityDelegate) extra).recyclerView;
                // With pending adapter updates or no layout manager, only the base fills info; the
                // layout manager and the host's delegate are skipped.
                if (recyclerView.hasPendingAdapterUpdates() || layoutRecyclerView.getLayoutManager() == null) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    return;
                }
                // The layout manager writes item-level info first, so the host's delegate or the
                // base runs afterwards on the same node and can add to or override it.
                layoutRecyclerView.getLayoutManager().onInitializeAccessibilityNodeInfoForItem(host, info);
                AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) ((WeakHashMap) holder).get(host);
                if (delegate != null) {
                    delegate.onInitializeAccessibilityNodeInfo(host, info);
                    return;
                } else {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    return;
                }
            default:
                SlidingPaneLayout slidingPaneLayout = (SlidingPaneLayout) holder;
                AccessibilityNodeInfo target = info.nodeInfo;
                // Let the base delegate fill a copy, then transfer its values onto the target node
                AccessibilityNodeInfo source = AccessibilityNodeInfo.obtain(target);
                NodeInfo wrap = new NodeInfo(source);
                // Only the properties copied below reach the target, so anything else the base put
                // on the copy, children and parent included, is not carried over.
                super.onInitializeAccessibilityNodeInfo(host, wrap);
                // Reusing the Rect avoids allocating one on every call.
                Rect rect = (Rect) extra;
                wrap.getBoundsInScreen(rect);
                info.setBoundsInScreen(rect);
                info.setVisibleToUser(source.isVisibleToUser());
                target.setPackageName(source.getPackageName());
                info.setClassName(source.getClassName());
                info.setContentDescription(source.getContentDescription());
                target.setEnabled(source.isEnabled());
                target.setClickable(source.isClickable());
                target.setFocusable(source.isFocusable());
                target.setFocused(source.isFocused());
                target.setAccessibilityFocused(source.isAccessibilityFocused());
                target.setSelected(source.isSelected());
                target.setLongClickable(source.isLongClickable());
                info.addAction(source.getActions());
                target.setMovementGranularities(source.getMovementGranularities());
                // Replaces the class name copied just above, so the node always reports
                // SlidingPaneLayout.
                info.setClassName("androidx.slidingpanelayout.widget.SlidingPaneLayout");
                // virtualId here and parentVirtualId below are set to -1 alongside the plain-view
                // setSource and setParent calls.
                info.virtualId = -1;
                target.setSource(host);
                WeakHashMap viewMap = ViewCompat.a;
                // A parent is set only when the parent for accessibility is a View; otherwise this
                // method sets none.
                ViewParent parent = host.getParentForAccessibility();
                if (parent instanceof View) {
                    View parentView = (View) parent;
                    info.parentVirtualId = -1;
                    target.setParent(parentView);
                }
                int childCount = slidingPaneLayout.getChildCount();
                // Each child with visibility 0 (View.VISIBLE) for which slidingPaneLayout.a
                // returns false is marked important for accessibility (1,
                // IMPORTANT_FOR_ACCESSIBILITY_YES) and added; the rest stay out of the node.
                for (int index = 0; index < childCount; index++) {
                    View childAt = slidingPaneLayout.getChildAt(index);
                    if (!slidingPaneLayout.a(childAt) && childAt.getVisibility() == 0) {
                        childAt.setImportantForAccessibility(1);
                        target.addChild(childAt);
                    }
                }
                return;
        }
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        switch (this.mode) {
            case 0:
                AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) ((WeakHashMap) this.holder).get(host);
                if (delegate != null) {
                    delegate.onPopulateAccessibilityEvent(host, event);
                    return;
                } else {
                    super.onPopulateAccessibilityEvent(host, event);
                    return;
                }
            default:
                super.onPopulateAccessibilityEvent(host, event);
                return;
        }
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        int mode = this.mode;
        Object holder = this.holder;
        switch (mode) {
            case 0:
                AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) ((WeakHashMap) holder).get(host);
                return delegate != null ? delegate.onRequestSendAccessibilityEvent(host, child, event) : super.onRequestSendAccessibilityEvent(host, child, event);
            default:
                // For a child where slidingPaneLayout.a returns true the event is dropped by
                // returning false; other children go through the base.
                return !((SlidingPaneLayout) holder).a(child) ? super.onRequestSendAccessibilityEvent(host, child, event) : false;
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        switch (this.mode) {
            case 0:
                RecyclerAccessibilityDelegate recyclerDelegate = (RecyclerAccessibilityDelegate) this.extra;
                RecyclerView recyclerView = recyclerDelegate.recyclerView;
                RecyclerView layoutRecyclerView = recyclerDelegate.recyclerView;
                // Same gate as node info: pending adapter updates or no layout manager leave the
                // action to the base alone.
                if (recyclerView.hasPendingAdapterUpdates() || layoutRecyclerView.getLayoutManager() == null) {
                    return super.performAccessibilityAction(host, action, args);
                }
                AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) ((WeakHashMap) this.holder).get(host);
                boolean performAccessibilityAction = delegate != null ? delegate.performAccessibilityAction(host, action, args) : super.performAccessibilityAction(host, action, args);
                // A handled action returns true at once; if neither the host's delegate nor the
                // base handled it, the layout manager may perform it on the item.
                return !performAccessibilityAction ? layoutRecyclerView.getLayoutManager().performAccessibilityActionForItem(host, action, args) : true;
            default:
                return super.performAccessibilityAction(host, action, args);
        }
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        switch (this.mode) {
            case 0:
                AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) ((WeakHashMap) this.holder).get(host);
                if (delegate != null) {
                    delegate.sendAccessibilityEvent(host, eventType);
                    return;
                } else {
                    super.sendAccessibilityEvent(host, eventType);
                    return;
                }
            default:
                super.sendAccessibilityEvent(host, eventType);
                return;
        }
    }

    @Override
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        switch (this.mode) {
            case 0:
                AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) ((WeakHashMap) this.holder).get(host);
                if (delegate != null) {
                    delegate.sendAccessibilityEventUnchecked(host, event);
                    return;
                } else {
                    super.sendAccessibilityEventUnchecked(host, event);
                    return;
                }
            default:
                super.sendAccessibilityEventUnchecked(host, event);
                return;
        }
    }
}
