/*
 * ScrollView that reports its vertical offset, visible height and total scroll range to one
 * ScrollOffsetListener. Reports come from scroll changes and also from every global layout pass,
 * so the listener also learns of content size changes that leave the scroll position where it was.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import unnamed.ScrollOffsetListener;

public class ExposedScrollView extends ScrollView {
    public ScrollOffsetListener scrollListener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public ExposedScrollView(Context pContext, AttributeSet attrs) {
        super(pContext, attrs);
    }

    public ExposedScrollView(Context pContext, AttributeSet pAttrs, int pDefStyle) {
        super(pContext, pAttrs, pDefStyle);
    }

    public static int getVerticalScrollRange(ExposedScrollView view) {
        // Static access to the protected computeVerticalScrollRange for code outside the view's
        // own class hierarchy.
        return view.computeVerticalScrollRange();
    }

    @Override
    public final void onScrollChanged(int px, int py, int oldPx, int oldPy) {
        super.onScrollChanged(px, py, oldPx, oldPy);
        // The field stays null until setOnScrollListener is called, so scrolls before that are not
        // reported.
        if (scrollListener != null) {
            scrollListener.onScroll(py, getHeight(), computeVerticalScrollRange());
        }
    }

    public void setOnScrollListener(final ScrollOffsetListener listener) {
        scrollListener = listener;
        // Each call replaces both the global layout listener and the scroll listener.
        if (layoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = () -> listener.onScroll(getScrollY(), getHeight(), computeVerticalScrollRange());
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }
}
