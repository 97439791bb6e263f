/*
 * Relative layout that intercepts touches starting in bands along the screen edges, so those
 * touches never reach its children. It uses the status-bar height as the band width, and compares
 * the app's display size with the real screen size to decide whether the navigation bar sits on
 * the side. On each ACTION_DOWN, children listed in exemptViews keep touches inside their bounds.
 * Otherwise the top band is intercepted, plus either the right band or the bottom band.
 */
package com.solvirel.app.viewer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.HashSet;

import unnamed.UiUtilsKt;

public class EdgeTouchEatingRelativeLayout extends RelativeLayout {
    /**
     * The edge of the view that "belongs to the system".
     * touch events along that edge should not be sampled.
     */
    public int edgeSize;

    /**
     * Used to realize when the navigation bar is on the side, to ignore right/bottom edge.
     */
    public boolean navBarOnSide;

    public int screenWidth;
    public int screenHeight;

    /**
     * Only direct children whose bounds contain the down point take part in the exemption test.
     */
    public final HashSet exemptViews = new HashSet<>();

    public EdgeTouchEatingRelativeLayout(Context context) {
        super(context);
        this.initMetrics(context);
    }

    public EdgeTouchEatingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initMetrics(context);
    }

    public EdgeTouchEatingRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initMetrics(context);
    }

    public final void initMetrics(Context context) {
        // The context must be an Activity; with any other context this cast fails during
        // construction.
        Activity activity = (Activity) context;

        edgeSize = UiUtilsKt.getStatusBarHeight(context);

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point selectedSize = new Point();
        display.getSize(selectedSize);
        Point realSize = new Point();
        display.getRealSize(realSize);
        screenWidth = realSize.x;
        screenHeight = realSize.y;

        // If the app's width is narrower than the real width, the difference is treated as a side
        // navigation bar. For example, a real width of 1080 and an app width of 954 sets
        // navBarOnSide.
        navBarOnSide = selectedSize.x < screenWidth;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Superclass interception wins. After that only ACTION_DOWN is tested, and once this
        // returns true the rest of the gesture goes to this layout's onTouchEvent.
        if (super.onInterceptTouchEvent(ev)) return true;

        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Always detect if we're over an exempted view, and if so don't intercept.
            float x = ev.getX();
            float y = ev.getY();

            int childCount = this.getChildCount();
            View targetChild = null;
            for (int child = 0; child < childCount; ++child) {
                View curView = getChildAt(child);
                if (!exemptViews.contains(curView)) continue;
                int left = curView.getLeft();
                int right = curView.getRight();
                int top = curView.getTop();
                int bottom = curView.getBottom();
                // Bounds are inclusive on every side, and child bounds are in the same coordinate
                // space as the event's x and y.
                if (left <= x && right >= x) {
                    if (top <= y && bottom >= y) {
                        targetChild = curView;
                        break;
                    }
                }
            }

            if (targetChild != null) return false;

            // Now that we've checked the exempted views, test for other events.
            if (navBarOnSide) {
                // Bands are measured against the real screen size. With edgeSize 63 and
                // screenHeight 2340, a down at y 2300 is intercepted when the navigation bar is
                // not on the side.
                if (ev.getY() < edgeSize) return true;
                if (ev.getX() > screenWidth - edgeSize) return true;
            }
            if (!navBarOnSide) {
                if (ev.getY() < edgeSize) return true;
                if (ev.getY() > screenHeight - edgeSize) return true;
            }
        }

        return false;
    }
}
