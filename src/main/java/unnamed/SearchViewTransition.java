/*
 * Applies the end state of a search view show or hide transition to its host. Kind 0 enables the
 * state callback and marks the view SHOWN; any other kind disables the callback, hides the scrim,
 * clears focus and marks the view HIDDEN. In both cases the host's active listener is cleared only
 * if it is still this transition's listener, so a newer listener set in the meantime is kept.
 */
package unnamed;

import com.google.android.material.search.SearchView;

public final class SearchViewTransition
{
    public final int kind;
    public final SearchBarContext host;
    public final NetworkMonitor2 listener;

    public SearchViewTransition(final SearchBarContext host, final NetworkMonitor2 listener, final int kind) {
        this.kind = kind;
        this.host = host;
        this.listener = listener;
    }

    public final void runTransition() {
        final int kind = this.kind;
        final NetworkMonitor2 listener = this.listener;
        final SearchBarContext host = this.host;
        switch (kind) {
            case 0: {
                host.stateCallback.setEnabled(true);
                final SearchView searchView = host.searchView;
                if (!searchView.d()) {
                    searchView.f();
                }
                searchView.setTransitionState(SearchTransitionState.SHOWN);
                if (host.activeListener == listener) {
                    host.activeListener = null;
                    break;
                }
                break;
            }
            default: {
                host.stateCallback.setEnabled(false);
                // Visibility 8 is View.GONE, so the scrim also takes no layout space.
                host.scrim.setVisibility(8);
                final SearchView searchView2 = host.searchView;
                if (!searchView2.d()) {
                    host.editText.clearFocus();
                }
                searchView2.setTransitionState(SearchTransitionState.HIDDEN);
                if (host.activeListener == listener) {
                    host.activeListener = null;
                    break;
                }
                break;
            }
        }
    }
}
