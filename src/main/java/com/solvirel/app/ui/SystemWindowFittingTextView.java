/*
 * Text view for a RelativeLayout parent that tracks the system window top inset through its layout
 * margins.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import component.TextView;

public class SystemWindowFittingTextView extends TextView {

    /**
     * Version of TextView that fits the system windows by moving its top
     * margin below the top inset.
     */
    public SystemWindowFittingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SystemWindowFittingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean fitSystemWindows(Rect insets) {
        // The parent must be a RelativeLayout, or this cast throws.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        // Only the top margin changes: a 63 px top inset gives topMargin 63, and the other margins
        // are kept.
        params.setMargins(params.leftMargin,insets.top,params.rightMargin,params.bottomMargin);
        requestLayout();

        // Returning false leaves the insets unconsumed, so other views still receive them.
        return false;
    }
}
