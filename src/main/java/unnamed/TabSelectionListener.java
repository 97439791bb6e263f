/*
 * Routes tab events from a tab layout to the view stored for this listener. Selection restyles a
 * custom tab layout, or moves a ViewPager or ViewPager2 to the value in the tab's field d.
 * Unselection only restyles the custom layout, and reselection changes nothing for any kind.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.solvirel.app.ui.SolvirelTabLayout;

/**
 * kind must match the view passed in: 0 is a SolvirelTabLayout, 1 a ViewPager, and anything else a
 * ViewPager2.
 */
public final class TabSelectionListener implements TabListener {
    public final int kind;
    /**
     * Cast on each event to the type kind names, so a mismatch fails only when a tab event
     * arrives.
     */
    public final ViewGroup view;

    public TabSelectionListener(ViewGroup viewGroup, int i) {
        this.kind = i;
        this.view = viewGroup;
    }

    private void onTabAdded(com.google.android.material.tabs.c tab) {
    }

    private void onTabLayoutChanged(com.google.android.material.tabs.c tab) {
    }

    private void onTabRemoved(com.google.android.material.tabs.c tab) {
    }

    private void onTabReselectedStub(com.google.android.material.tabs.c tab) {
    }

    @Override
    public final void onTabSelected(com.google.android.material.tabs.c tab) {
        switch (this.kind) {
            case 0:
                tab.getClass();
                ((SolvirelTabLayout) this.view).setTabState(tab, TabState.SELECTED);
                return;
            case 1:
                ((ViewPager) this.view).setCurrentItem(tab.d);
                return;
            default:
                ((ViewPager2) this.view).setCurrentItem(tab.d, true);
                return;
        }
    }

    @Override
    public final void onTabUnselected(com.google.android.material.tabs.c tab) {
        // Only the custom tab layout reacts to unselection; the pagers are moved by the following
        // selection event.
        switch (this.kind) {
            case 0:
                tab.getClass();
                ((SolvirelTabLayout) this.view).setTabState(tab, TabState.UNSELECTED);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTabReselected(com.google.android.material.tabs.c tab) {
        switch (this.kind) {
            // For kind 0 the tab is only checked for null; no state changes on reselection.
            case 0:
                tab.getClass();
                return;
            default:
                return;
        }
    }
}
