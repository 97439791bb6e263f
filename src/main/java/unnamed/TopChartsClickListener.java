/*
 * Click listener for top charts items that sends a click either to the fragment's item handler or
 * to its action handler.
 */
package unnamed;

import android.view.View;

import com.solvirel.app.discover_modules.top_charts.TopChartsFragment;

public final class TopChartsClickListener implements View.OnClickListener {
    /**
     * Set only by which constructor is used: 0 sends clicks to handleItemClick, and 1 sends them
     * to handleActionClick.
     */
    public final int kind;
    public final TopChartsItem model;
    public final TopChartsFragment fragment;

    /**
     * Argument order picks the behaviour: fragment first creates an action click listener, item
     * first (below) an item click listener.
     */
    public TopChartsClickListener(TopChartsFragment fragment, TopChartsItem book) {
        this.kind = 1;
        this.fragment = fragment;
        this.model = book;
    }

    public TopChartsClickListener(TopChartsItem book, TopChartsFragment fragment) {
        this.kind = 0;
        this.model = book;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                TopChartsFragment.handleItemClick(model, fragment, view);
                break;
            default:
                TopChartsFragment.handleActionClick(model, fragment, view);
                break;
        }
    }
}
