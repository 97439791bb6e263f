/*
 * Lays out a document's items as equal-width cells in a flow layout. onCreateView inflates the
 * grid and sets the title from the "title" argument. It then asks the subclass for the items and
 * one view per item, and sizes each view so MAX_PER_LINE fit across the display width minus the
 * grid margin.
 */
package com.solvirel.app.bookpage;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.SolvirelActionBarActivity;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public abstract class BookPageDetailCircularItemInGridFragment<T> extends BaseBookPageDetailFragment {
    public FlowLayout flowLayout;
    /**
     * Static and overwritten from a resource in every onCreateView, so all instances share the
     * value read last.
     */
    public static int MAX_PER_LINE = 3;

    public abstract List getItems();

    public abstract View createItemView(Object item);

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View linearLayout = inflater.inflate(R.layout.fragment_bookpage_expanded_grid, container, false);
        flowLayout = (FlowLayout) linearLayout.findViewById(R.id.gridlayout);
        MAX_PER_LINE = getResources().getInteger(R.integer.book_page_circular_item_holder_max_display_per_line);

        FragmentActivity activity = getActivity();
        if (activity instanceof SolvirelActionBarActivity) {
            ((SolvirelActionBarActivity) activity).hideGlobalNav();
        }
        setTitle(requireArguments().getString("title"));
        flowLayout.removeAllViews();

        if (document != null) {
            // getItems is only called when document is set, and its result is iterated without a
            // null check.
            List<T> items = getItems();
            Display defaultDisplay = ((WindowManager) requireActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            int displayWidth = point.x;
            int gridMargin = getResources().getDimensionPixelOffset(R.dimen.book_page_grid_item_margin);
            for (T item : items) {
                View itemView = createItemView(item);
                // Subclasses return null to leave an item out of the grid.
                if (itemView == null) {
                    continue;
                }
                flowLayout.addView(itemView);
                // The width is set after addView; a 1080 px display, a 24 px margin and 3 per line
                // give (1080 - 24) / 3 = 352 px per cell, with integer division dropping any
                // remainder.
                itemView.getLayoutParams().width = (displayWidth - gridMargin) / MAX_PER_LINE;
            }
        }
        return linearLayout;
    }
}
