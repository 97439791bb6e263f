/*
 * Forwards action-view expand and collapse events to a wrapped listener. Each MenuItem first goes
 * through the wrapper's m method, and the listener's boolean is returned as is.
 */
package unnamed;

import android.view.MenuItem;

public final class MenuItemExpandListener implements MenuItem.OnActionExpandListener {

    public final androidx.appcompat.view.menu.a wrapper;

    public final MenuItem.OnActionExpandListener listener;

    public MenuItemExpandListener(androidx.appcompat.view.menu.a menuWrapper, MenuItem.OnActionExpandListener onActionExpandListener) {
        this.wrapper = menuWrapper;
        this.listener = onActionExpandListener;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        // Following the OnActionExpandListener contract, the listener returns true to let the
        // collapse proceed and false to suppress it.
        return this.listener.onMenuItemActionCollapse(this.wrapper.m(menuItem));
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        return this.listener.onMenuItemActionExpand(this.wrapper.m(menuItem));
    }
}
