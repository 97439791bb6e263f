/*
 * Frame layout that feeds each touch it sees to a GestureDetector driven by ScrollGestureListener.
 * Once the detector reports handling an event, the layout takes the touch stream away from its
 * children. The listener is built with a reference to this layout.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;

import unnamed.ScrollDirection;
import unnamed.ScrollGestureListener;

public class ScrollDetectingFrameLayout extends FrameLayout {

    public boolean mScrollListenersEnabled;

    public ScrollDirection mDirection = ScrollDirection.HORIZONTAL;

    public final GestureDetector mGestureDetector;

    public final ArrayList mListeners = new ArrayList<>();

    public ScrollDetectingFrameLayout(Context context) {
        super(context);
        // Each constructor builds its own detector because the constructors do not chain to one
        // another.
        mGestureDetector = new GestureDetector(getContext(), new ScrollGestureListener(this));
    }

    public ScrollDetectingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(getContext(), new ScrollGestureListener(this));
    }

    public ScrollDetectingFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGestureDetector = new GestureDetector(getContext(), new ScrollGestureListener(this));
    }

    public void setScrollListenersEnabled(boolean scrollListenersEnabled) {
        mScrollListenersEnabled = scrollListenersEnabled;
    }

    public void setDirection(ScrollDirection direction) {
        mDirection = direction;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // When the detector returns true, the gesture is intercepted and the children receive
        // ACTION_CANCEL. Otherwise FrameLayout's default decides.
        return mGestureDetector.onTouchEvent(event) || super.onInterceptTouchEvent(event);
    }
}
