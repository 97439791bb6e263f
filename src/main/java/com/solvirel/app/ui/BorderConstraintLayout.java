package com.solvirel.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fullstory.instrumentation.FSDispatchDraw;

import unnamed.BorderHelper;
import unnamed.RoundedOutlineProvider;

/**
 * A ConstraintLayout that clips itself and its children to an outline from RoundedOutlineProvider
 * and paints a border drawable held by a BorderHelper over the children. A size change only marks
 * the helper's bounds as dirty, and the next draw pass resizes the drawable to the full view and
 * rebuilds the outline, so the resize work happens once per size change.
 */
public class BorderConstraintLayout extends ConstraintLayout implements FSDispatchDraw {

    public final BorderHelper borderHelper;

    public BorderConstraintLayout(Context context) {
        this(context, null);
    }

    public BorderConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderConstraintLayout(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        borderHelper = new BorderHelper(this);

        // Clears the ViewGroup default of skipping its own drawing.
        setWillNotDraw(false);
        setClipToOutline(true);
        setOutlineProvider(new RoundedOutlineProvider(0, borderHelper));
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // draw the border on top of the children, resizing it first if the size changed
        Drawable drawable = (Drawable) borderHelper.drawable;
        View view = (ViewGroup) borderHelper.view;
        if (borderHelper.boundsDirty) {
            drawable.setBounds(0, 0, view.getWidth(), view.getHeight());
            // The outline provider must recompute the clip shape for the new size, or clipping
            // would keep the old bounds.
            view.invalidateOutline();
        }
        // Cleared after each draw so later frames reuse the existing bounds until onSizeChanged
        // sets the flag again.
        borderHelper.boundsDirty = false;
        drawable.draw(canvas);
    }

    @Override
    public final void onSizeChanged(final int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        borderHelper.boundsDirty = true;
    }
}
