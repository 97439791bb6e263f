/*
 * Sizes and animates a drawer's content container and fades its dim background. show opens it,
 * touch drags resize it, and hide closes it. peekRatio and expandedRatio are read from XML
 * attributes, defaulting to 0.6 and 0.9. show turns them into pixel bounds in maxHeight and
 * contentHeight, which the touch handlers then use. Both touch handlers record the down position
 * and starting height that later move and up events measure against. Every open and close
 * animation runs for 250 ms, and show and hide both do nothing while isAnimating is true.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solvirel.app.reader0.docs.R;

import component.drawer.Drawer;

public final class DrawerSheetController implements DrawerController {
    public final Drawer drawer;
    public DrawerListener listener;

    /**
     * Fraction of the drawer height used as the cap when the first show mode fits content to its
     * child.
     */
    public float peekRatio;
    /**
     * Fraction of the drawer height that show floors into maxHeight.
     */
    public float expandedRatio;
    /**
     * Largest content height in pixels; drag-resizing is clamped to it.
     */
    public float maxHeight;
    /**
     * content view の実際の高さ
     */
    public int contentHeight;
    /**
     * Touch y at ACTION_DOWN; each drag's offset is measured from here.
     */
    public float downY;
    /**
     * The container's measured height at ACTION_DOWN; a drag resizes relative to it, and a release
     * may animate back to it.
     */
    public float startHeight;
    /**
     * Set by the first ACTION_MOVE; ACTION_UP only snaps back or dismisses when it is true.
     */
    public boolean isDragging;
    /**
     * While true, show and hide return at once without starting anything.
     */
    public boolean isAnimating;

    public DrawerSheetController(Drawer drawer, AttributeSet attributeSet, DrawerListener listener) {
        // Makes a null attribute set throw before any field is assigned.
        attributeSet.getClass();
        this.drawer = drawer;
        this.listener = listener;
        this.peekRatio = 0.6f;
        this.expandedRatio = 0.9f;
        Context context = drawer.getContext();
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, ViewStyleables.DrawerAttrs, 0, 0);
        // The array is recycled even if reading throws.
        try {
            this.peekRatio = typedArray.getFloat(R.styleable.Drawer_peekRatio, 0.6f);
            this.expandedRatio = typedArray.getFloat(R.styleable.Drawer_expandedRatio, 0.9f);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * The container and its first child, if one exists, get the same height so they resize
     * together; setLayoutParams requests a new layout for each.
     */
    public final void setContentHeight(int height) {
        View contentContainer = drawer.getContentContainer();
        ViewGroup.LayoutParams layoutParams = contentContainer.getLayoutParams();
        layoutParams.height = height;
        contentContainer.setLayoutParams(layoutParams);
        View child = drawer.getContentContainer().getChildAt(0);
        if (child != null) {
            ViewGroup.LayoutParams childLayoutParams = child.getLayoutParams();
            childLayoutParams.height = height;
            child.setLayoutParams(childLayoutParams);
        }
    }

    @Override
    public final void show(DrawerState showMode) {
        // A show during a running animation is ignored. Otherwise the dim background fades from 0
        // to 0.75 while the content grows.
        if (!this.isAnimating) {
            this.isAnimating = true;
            drawer.setVisibility(View.VISIBLE);
            drawer.getDimBg().setVisibility(View.VISIBLE);
            drawer.getDimBg().setAlpha(0.0f);
            ObjectAnimator dimFade = ObjectAnimator.ofFloat(drawer.getDimBg(), View.ALPHA, 0.0f, 0.75f);
            dimFade.setDuration(250L);
            dimFade.start();
            // Ordinal 0 fits the content to its child, capped near the peek height. Ordinal 1
            // opens to the expanded height. Other ordinals go to Assertions.unreachable.
            int i = showMode.ordinal();
            if (i == 0) {
                drawer.getContentContainer().setAlpha(0.0f);
                // WRAP_CONTENT first, so the child can measure its natural height.
                int target = ViewGroup.LayoutParams.WRAP_CONTENT;
                setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                View contentContainer = drawer.getContentContainer();
                // Measured sizes are read only after a completed layout. Otherwise a
                // DrawerLayoutListener is attached to the container and nothing is animated now.
                if (contentContainer.isLaidOut() && !contentContainer.isLayoutRequested()) {
                    float height = drawer.getHeight();
                    // peekHeight is rounded and maxHeight is floored: a 1000 px drawer with ratios
                    // 0.6 and 0.9 gives 600 and 900.
                    int peekHeight = Math.round(this.peekRatio * height);
                    this.maxHeight = (float) Math.floor(height * this.expandedRatio);
                    View child = drawer.getContentContainer().getChildAt(0);
                    this.contentHeight = child.getMeasuredHeight();
                    // A child measured at 0 leaves target at WRAP_CONTENT.
                    if (child.getMeasuredHeight() != 0) {
                        target = this.contentHeight;
                        // Content is capped only when 90% of it exceeds peekHeight, so slightly
                        // taller content opens in full: with peekHeight 600, a 650 px child opens
                        // to 650 and a 700 px child to 600.
                        if (target * 0.9f > peekHeight) {
                            target = peekHeight;
                        }
                    }
                    // The height starts at 1, not 0, and AnimatorUpdateCallback receives this
                    // controller and the child.
                    ValueAnimator heightAnimator = ValueAnimator.ofInt(1, target);
                    heightAnimator.addUpdateListener(new AnimatorUpdateCallback(2, this, child));
                    heightAnimator.setDuration(250L);
                    heightAnimator.start();
                    return;
                }
                contentContainer.addOnLayoutChangeListener(new DrawerLayoutListener(this, 0));
                return;
            } else if (i == 1) {
                // This mode ignores the content's own size: maxHeight and contentHeight both
                // become the floored expanded height, for example 900 for a 1000 px drawer at 0.9.
                ValueAnimator heightAnimator = ValueAnimator.ofInt(1, this.contentHeight = (int) (this.maxHeight = (float) Math.floor(drawer.getHeight() * this.expandedRatio)));
                heightAnimator.addUpdateListener(new DrawerAnimatorListener(this, 2));
                heightAnimator.setDuration(250L);
                heightAnimator.start();
                return;
            } else {
                Assertions.unreachable();
                return;
            }
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean intercept = false;
        // The down position is also recorded here, because a child that consumes ACTION_DOWN keeps
        // it from reaching onTouchEvent.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.downY = motionEvent.getY();
            this.startHeight = drawer.getContentContainer().getMeasuredHeight();
        }
        int measuredHeight = drawer.getContentContainer().getMeasuredHeight();
        // A move is taken over only while the content is below maxHeight and the finger is more
        // than 5 px above its down point; downward moves stay with the child.
        if (measuredHeight < this.maxHeight && motionEvent.getAction() == MotionEvent.ACTION_MOVE && this.downY - motionEvent.getY() > 5.0f) {
            intercept = true;
        }
        return intercept;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        boolean dismiss = false;
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    this.isDragging = true;
                    // y is negative for an upward drag, so startHeight - y grows the content,
                    // capped at maxHeight: startHeight 400 with the finger 100 px up gives 500.
                    float y = motionEvent.getY() - this.downY;
                    int newHeight = (int) Math.min(this.startHeight - y, this.maxHeight);
                    // An upward drag that would exceed contentHeight returns false and leaves the
                    // height unchanged.
                    if ((newHeight > this.contentHeight || this.maxHeight < newHeight) && y < 0.0f) {
                        return false;
                    }
                    setContentHeight(newHeight);
                    return true;
                }
                return false;
            }
            // An up event with no drag before it is consumed without any change.
            if (!this.isDragging) {
                return true;
            }
            this.isDragging = false;
            float startHeight = this.startHeight;
            // shrink is how much the drag lowered the height: startHeight 600 dragged down to 300
            // gives 350, which is over 250, so the drawer hides.
            float shrink = startHeight - drawer.getContentContainer().getLayoutParams().height;
            if (shrink > 250.0f) {
                dismiss = true;
            }
            if (dismiss) {
                hide();
                return true;
            }
            // A smaller reduction animates back to startHeight; a drag that grew the content keeps
            // its new height.
            if (shrink > 0.0f) {
                ValueAnimator heightAnimator = ValueAnimator.ofInt(drawer.getContentContainer().getLayoutParams().height, (int) startHeight);
                heightAnimator.addUpdateListener(new DrawerAnimatorListener(this, 1));
                heightAnimator.setDuration(250L);
                heightAnimator.start();
            }
            return true;
        }
        // Returning true for ACTION_DOWN makes the rest of the gesture come to this view, with the
        // same start values as the intercept path.
        this.downY = motionEvent.getY();
        this.startHeight = drawer.getContentContainer().getMeasuredHeight();
        return true;
    }

    @Override
    public final void hide() {
        // Ignored during a running animation. Otherwise the dim fades from 0.75 to 0 and the
        // content height animates from its measured height down to 1.
        if (this.isAnimating) {
            return;
        }
        this.isAnimating = true;
        ObjectAnimator dimFade = ObjectAnimator.ofFloat(drawer.getDimBg(), View.ALPHA, 0.75f, 0.0f);
        dimFade.setDuration(250L);
        dimFade.start();
        ValueAnimator heightAnimator = ValueAnimator.ofInt(drawer.getContentContainer().getMeasuredHeight(), 1);
        heightAnimator.addUpdateListener(new DrawerAnimatorListener(this, 0));
        heightAnimator.setDuration(250L);
        heightAnimator.start();
    }

    @Override
    public final void setListener(DrawerListener listener) {
        this.listener = listener;
    }
}
