package com.solvirel.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fullstory.FS;
import com.fullstory.instrumentation.FSDispatchDraw;

import unnamed.BorderHelper;
import unnamed.RoundedOutlineProvider;

/**
 * A LinearLayout that clips itself to an outline from RoundedOutlineProvider and paints a border
 * drawable held by a BorderHelper on top of its children. Size changes mark the helper's bounds
 * dirty, and the next dispatchDraw resizes the drawable to the view and rebuilds the outline.
 * Drawing of the children and of each child goes through helper methods that first let the
 * FullStory library record the draw call; when it reports that it is recording, the normal drawing
 * is skipped, but the border is still drawn over the canvas.
 */
public class BorderLinearLayout extends LinearLayout implements FSDispatchDraw {

    public final BorderHelper borderHelper;

    public BorderLinearLayout(Context context) {
        this(context, null);
    }

    public BorderLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderLinearLayout(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        borderHelper = new BorderHelper(this);

        setWillNotDraw(false);
        setClipToOutline(true);
        setOutlineProvider(new RoundedOutlineProvider(0, borderHelper));
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The border is drawn after this call whether or not the children were drawn, so it always
        // sits on top.
        fsSuperDispatchDraw_bb6a43723bd23a47eb8b6c361e73525e(canvas);
        // draw the border on top of the children, resizing it first if the size changed
        Drawable drawable = (Drawable) borderHelper.drawable;
        View view = (ViewGroup) borderHelper.view;
        if (borderHelper.boundsDirty) {
            drawable.setBounds(0, 0, view.getWidth(), view.getHeight());
            view.invalidateOutline();
        }
        borderHelper.boundsDirty = false;
        drawable.draw(canvas);
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return fsSuperDrawChild_bb6a43723bd23a47eb8b6c361e73525e(canvas, child, drawingTime);
    }

    /**
     * When FullStory reports it is recording this dispatch, the superclass draw is skipped for
     * this pass.
     */
    public void fsSuperDispatchDraw_bb6a43723bd23a47eb8b6c361e73525e(Canvas canvas) {
        if (FS.isRecordingDispatchDraw(this, canvas)) {
            return;
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Returns false without drawing the child while FullStory is recording it; otherwise the
     * normal result of drawing the child.
     */
    public boolean fsSuperDrawChild_bb6a43723bd23a47eb8b6c361e73525e(Canvas canvas, View child, long drawingTime) {
        if (FS.isRecordingDrawChild(this, canvas, child, drawingTime)) {
            return false;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public final void onSizeChanged(final int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a flag is set here; the drawable and outline are resized lazily in the next
        // dispatchDraw.
        borderHelper.boundsDirty = true;
    }
}
