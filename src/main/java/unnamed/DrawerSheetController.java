package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import component.drawer.Drawer;

public final class DrawerSheetController implements DrawerController {
    public final Drawer drawer;
    public DrawerListener listener;

    public float peekRatio;
    public float expandedRatio;
    public float maxHeight;
    /**
     * content view の実際の高さ
     */
    public int contentHeight;
    public float downY;
    public float startHeight;
    public boolean isDragging;
    public boolean isAnimating;

    public DrawerSheetController(Drawer drawer, AttributeSet attributeSet, DrawerListener listener) {
        attributeSet.getClass();
        this.drawer = drawer;
        this.listener = listener;
        // Defaults apply when the attributes are absent: peek at 60% and expanded at 90% of drawer
        // height.
        this.peekRatio = 0.6f;
        this.expandedRatio = 0.9f;
        Context context = drawer.getContext();
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, ViewStyleables.DrawerAttrs, 0, 0);
        // Index 1 holds the peek ratio and index 0 the expanded ratio; the array is recycled even
        // if reading throws.
        try {
            this.peekRatio = typedArray.getFloat(1, 0.6f);
            this.expandedRatio = typedArray.getFloat(0, 0.9f);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * The container and its first child get the same height so both follow drags and animations.
     */
    public final void setContentHeight(int height) {
        View contentContainer = drawer.getContentContainer();
        ViewGroup.LayoutParams layoutParams = contentContainer.getLayoutParams();
        layoutParams.height = height;
        contentContainer.setLayoutParams(layoutParams);
        View childAt = drawer.getContentContainer().getChildAt(0);
        if (childAt != null) {
            ViewGroup.LayoutParams layoutParams2 = childAt.getLayoutParams();
            layoutParams2.height = height;
            childAt.setLayoutParams(layoutParams2);
        }
    }

    @Override
    public final void show(DrawerState showMode) {
        // Does nothing while isAnimating is set.
        boolean z = this.isAnimating;
        if (!z) {
            this.isAnimating = true;
            drawer.setVisibility(0);
            drawer.getDimBg().setVisibility(0);
            drawer.getDimBg().setAlpha(0.0f);
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(drawer.getDimBg(), View.ALPHA, 0.0f, 0.75f);
            ofFloat.setDuration(250L);
            ofFloat.start();
            int i = showMode.ordinal();
            if (i == 0) {
                drawer.getContentContainer().setAlpha(0.0f);
                // -2 is WRAP_CONTENT, so the child can measure its natural height first.
                int target = -2;
                setContentHeight(-2);
                View contentContainer = drawer.getContentContainer();
                // Measured sizes are only usable after a finished layout; otherwise sizing waits
                // for the layout-change listener.
                if (contentContainer.isLaidOut() && !contentContainer.isLayoutRequested()) {
                    float height = drawer.getHeight();
                    // Drawer height 1000 with ratios 0.6 and 0.9 gives peek 600 and maxHeight 900.
                    int peekHeight = Math.round(this.peekRatio * height);
                    this.maxHeight = (float) Math.floor(height * this.expandedRatio);
                    View childAt = drawer.getContentContainer().getChildAt(0);
                    this.contentHeight = childAt.getMeasuredHeight();
                    if (childAt.getMeasuredHeight() != 0) {
                        target = this.contentHeight;
                        // Content is capped at peek once 90% of it exceeds peek; with peek 600,
                        // 650 stays 650, but 700 becomes 600.
                        if (target * 0.9f > peekHeight) {
                            target = peekHeight;
                        }
                    }
                    ValueAnimator ofInt = ValueAnimator.ofInt(1, target);
                    ofInt.addUpdateListener(new AnimatorUpdateCallback(2, this, childAt));
                    ofInt.setDuration(250L);
                    ofInt.start();
                    return;
                }
                contentContainer.addOnLayoutChangeListener(new DrawerLayoutListener(this, 0));
                return;
            } else if (i == 1) {
                // Full mode sizes straight to the expanded height, storing it as both maxHeight
                // and contentHeight.
                ValueAnimator ofInt2 = ValueAnimator.ofInt(1, this.contentHeight = (int) (this.maxHeight = (float) Math.floor(drawer.getHeight() * this.expandedRatio)));
                ofInt2.addUpdateListener(new DrawerAnimatorListener(this, 2));
                ofInt2.setDuration(250L);
                ofInt2.start();
                return;
            } else {
                // Only the first two show modes are handled.
                Assertions.unreachable();
                return;
            }
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean z = false;
        if (motionEvent.getAction() == 0) {
            this.downY = motionEvent.getY();
            this.startHeight = drawer.getContentContainer().getMeasuredHeight();
        }
        int measuredHeight = drawer.getContentContainer().getMeasuredHeight();
        // Takes the gesture from the children on an upward move of more than 5px while the content
        // is below maxHeight.
        if (measuredHeight < this.maxHeight && motionEvent.getAction() == 2 && this.downY - motionEvent.getY() > 5.0f) {
            z = true;
        }
        return z;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        boolean z = false;
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    this.isDragging = true;
                    float y = motionEvent.getY() - this.downY;
                    // Dragging up gives a negative y and a larger height, capped at maxHeight.
                    int min = (int) Math.min(this.startHeight - y, this.maxHeight);
                    // An upward drag that would grow past contentHeight is not consumed.
                    if ((min > this.contentHeight || this.maxHeight < ((float) min)) && y < 0.0f) {
                        return false;
                    }
                    setContentHeight(min);
                    return true;
                }
                return false;
            }
            // A release without a drag is still consumed.
            if (!this.isDragging) {
                return true;
            }
            this.isDragging = false;
            float f2 = this.startHeight;
            // Shrink distance from the drag start; over 250px dismisses, so a start of 600 with
            // 300 left hides the drawer.
            float f3 = f2 - drawer.getContentContainer().getLayoutParams().height;
            if (f3 > 250.0f) {
                z = true;
            }
            if (z) {
                hide();
                return true;
            }
            // A smaller shrink animates back to the start height.
            if (f3 > 0.0f) {
                ValueAnimator ofInt = ValueAnimator.ofInt((int) drawer.getContentContainer().getLayoutParams().height, (int) f2);
                ofInt.addUpdateListener(new DrawerAnimatorListener(this, 1));
                ofInt.setDuration(250L);
                ofInt.start();
            }
            return true;
        }
        this.downY = motionEvent.getY();
        this.startHeight = drawer.getContentContainer().getMeasuredHeight();
        return true;
    }

    @Override
    public final void hide() {
        boolean z = this.isAnimating;
        if (z) {
            return;
        }
        this.isAnimating = true;
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(drawer.getDimBg(), View.ALPHA, 0.75f, 0.0f);
        ofFloat.setDuration(250L);
        ofFloat.start();
        // Collapses from the current measured height down to 1 while the dim background fades out
        // from 0.75.
        ValueAnimator ofInt = ValueAnimator.ofInt(drawer.getContentContainer().getMeasuredHeight(), 1);
        ofInt.addUpdateListener(new DrawerAnimatorListener(this, 0));
        ofInt.setDuration(250L);
        ofInt.start();
    }

    @Override
    public final void setListener(DrawerListener listener) {
        this.listener = listener;
    }
}
