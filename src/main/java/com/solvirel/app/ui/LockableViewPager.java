/*
 * ViewPager whose swiping can be turned off, either with a boolean XML attribute or at runtime
 * through setPagingEnabled. While disabled it neither intercepts nor handles touch events, so its
 * children still get touches and any they leave unhandled go up to the parent.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import unnamed.ThumbnailStyleable;

public class LockableViewPager extends ViewPager {

    public boolean pagingEnabled = true;

    public LockableViewPager(Context context) {
        super(context);
        applyAttributes(null);
    }

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public final void applyAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, ThumbnailStyleable.attrs, 0, 0);
        try {
            // Reads index 0 of ThumbnailStyleable.attrs; when the attribute is absent, the current
            // default of true is kept. recycle sits in finally so the TypedArray is returned even
            // if reading throws.
            pagingEnabled = ta.getBoolean(0, pagingEnabled);
        } finally {
            ta.recycle();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        return this.pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return this.pagingEnabled && super.onTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
