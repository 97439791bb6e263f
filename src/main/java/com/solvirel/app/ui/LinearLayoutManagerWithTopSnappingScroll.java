/*
 * Linear layout manager whose smooth scrolls use a TopSnappingScroller instead of the default
 * scroller; every other layout behavior is inherited.
 */
package com.solvirel.app.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.TopSnappingScroller;

public class LinearLayoutManagerWithTopSnappingScroll extends LinearLayoutManager {

    public LinearLayoutManagerWithTopSnappingScroll() {
        // LinearLayoutManager keeps no context; a vertical list.
        super(null);
    }


    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller for each call, built with the RecyclerView's context because the manager
        // itself was created without one.
        RecyclerView.SmoothScroller topSnappingSmoothScroller = new TopSnappingScroller(this,  recyclerView.getContext(), 2);
        topSnappingSmoothScroller.setTargetPosition(position);
        startSmoothScroll(topSnappingSmoothScroller);
    }

}
