package com.solvirel.app.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.m;

import unnamed.ScrollState3;
import unnamed.TopSnappingScroller;

public class LinearLayoutManagerWithTopSnappingScroll extends LinearLayoutManager {


    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, ScrollState3 state, int position) {
        // Replaces the default smooth scroller with TopSnappingScroller, aimed at the requested
        // position.
        m topSnappingSmoothScroller = new TopSnappingScroller(this,  recyclerView.getContext(), 2);
        topSnappingSmoothScroller.setTargetPosition(position);
        startSmoothScroll(topSnappingSmoothScroller);
    }

}
