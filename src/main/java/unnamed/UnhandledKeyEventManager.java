/*
 * Walks a view tree depth first, visiting a group's children from last to first, and descends only
 * through views registered in listenersByView. For each registered view whose list of
 * unhandled-key listeners is non-empty, it touches the last listener and calls
 * WindowInsetsAction.run.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.solvirel.app.reader0.docs.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyEventManager
{
    public static final ArrayList EMPTY_LIST;
    public SparseArray listenersByTag;
    public WeakHashMap listenersByView;
    public WeakReference hostView;
    
    static {
        EMPTY_LIST = new ArrayList();
    }
    
    public final View findUnhandledKeyView(final View key) {
        final WeakHashMap listenersByView = this.listenersByView;
        // A null map or an unregistered view ends the walk at that view, so nothing beneath an
        // unregistered view is searched.
        if (listenersByView != null && listenersByView.containsKey(key)) {
            if (key instanceof ViewGroup) {
                final ViewGroup viewGroup = (ViewGroup)key;
                // Children are searched before the view's own listeners, so deeper and later-added
                // views are reached first.
                for (int i = viewGroup.getChildCount() - 1; i >= 0; --i) {
                    final View unhandledKeyView = this.findUnhandledKeyView(viewGroup.getChildAt(i));
                    if (unhandledKeyView != null) {
                        return unhandledKeyView;
                    }
                }
            }
            final ArrayList list = (ArrayList)key.getTag(R.id.tag_unhandled_key_listeners);
            if (list != null) {
                final int last = list.size() - 1;
                if (last >= 0) {
                    // The getClass call throws NullPointerException if the last listener is null,
                    // before run is reached.
                    list.get(last).getClass();
                    WindowInsetsAction.run();
                }
            }
        }
        return null;
    }
}
