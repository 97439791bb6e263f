/*
 * Frame layout that inflates its own fixed children, including an offline view, and inserts every
 * child added later beneath them by capping the insertion index. While attached it is registered
 * in ApiCall.attachedFrames, and at attach time it shows or hides the offline view to match
 * ApiCall.offlineMode.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solvirel.app.reader0.docs.R;

import unnamed.ApiCall;

public class FragmentFrame extends FrameLayout {
    public View offlineView;
    public int baseChildCount;

    public FragmentFrame(Context context) {
        super(context);
        inflateViews();
    }

    public FragmentFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews();
    }

    public FragmentFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateViews();
    }

    /**
     * The inflated children take the last baseChildCount slots; e.g. with 2 base children and 5
     * children in total, a new view goes in at index 3, ahead of them, so it draws underneath
     * them.
     */
    private int getMaxInsertionIndex() {
        return getChildCount() - baseChildCount;
    }

    public final void inflateViews() {
        final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.fragment_frame, this);
        // Recorded right after inflation and before any outside addView, so it counts only the
        // frame's own children.
        baseChildCount = getChildCount();

        offlineView = findViewById(R.id.fragmentFrameApiOffline);
    }

    @Override
    public final void addView(View child) {
        super.addView(child, getMaxInsertionIndex());
    }

    @Override
    public final void addView(View child, int index) {
        // A negative index, which normally means append, is mapped to the cap, and larger indexes
        // are clamped down to it.
        super.addView(child, index < 0 ? getMaxInsertionIndex() : Math.min(index, getMaxInsertionIndex()));
    }

    @Override
    public final void addView(View child, int width, int height) {
        addView(child, new LayoutParams(width, height));
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index < 0 ? getMaxInsertionIndex() : Math.min(index, getMaxInsertionIndex()), params);
    }

    @Override
    public final void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, getMaxInsertionIndex(), params);
    }

    public final void setOfflineViewVisible(final boolean visible) {
        offlineView.setVisibility(visible ? VISIBLE : GONE);

        if(visible) {
            // bringToFront moves the offline view to the last slot, and new children still go in
            // before the base children, so it stays on top of them.
            offlineView.bringToFront();
        }

        // Only a SolvirelActionBarActivity host is asked to show global navigation, and this
        // happens whether the view was shown or hidden.
        if(getContext() instanceof SolvirelActionBarActivity) {
            ((SolvirelActionBarActivity) getContext()).showGlobalNav();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        ApiCall.attachedFrames.add(this);
        setOfflineViewVisible(ApiCall.offlineMode.get());
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ApiCall.attachedFrames.remove(this);
    }
}
