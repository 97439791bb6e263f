/*
 * MoveAnimatorListener follows one item's move animation for a RecyclerView item animator. At the
 * start it reports the move, and at the end it reports the finish, drops the holder from
 * mMoveAnimations and lets the animator check whether all work is done. A cancel only resets the
 * translation offsets.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public final class MoveAnimatorListener extends AnimatorListenerAdapter {

    public final ItemAnimator itemAnimator;
    public final RecyclerView.ViewHolder holder;
    public final int deltaX;
    public final View itemView;
    public final int deltaY;
    public final ViewPropertyAnimator animator;

    public MoveAnimatorListener(ItemAnimator itemAnimator2, RecyclerView.ViewHolder viewHolder, int i, View view, int i2, ViewPropertyAnimator viewPropertyAnimator) {
        this.itemAnimator = itemAnimator2;
        this.holder = viewHolder;
        this.deltaX = i;
        this.itemView = view;
        this.deltaY = i2;
        this.animator = viewPropertyAnimator;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator2) {
        // Only axes that actually moved are reset: with deltaX 0 and deltaY -40, translationY
        // returns to 0 and translationX is left alone.
        int i = this.deltaX;
        View view = this.itemView;
        if (i != 0) {
            view.setTranslationX(0.0f);
        }
        if (this.deltaY != 0) {
            view.setTranslationY(0.0f);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator2) {
        // View.animate returns the same ViewPropertyAnimator for a view, so clearing the listener
        // keeps this callback from firing on a later animation of the same view. The holder is
        // then removed from mMoveAnimations before dispatchFinishedWhenDone runs.
        this.animator.setListener(null);
        ItemAnimator itemAnimator2 = this.itemAnimator;
        RecyclerView.ViewHolder viewHolder = this.holder;

        itemAnimator2.dispatchMoveFinished(viewHolder);
        itemAnimator2.mMoveAnimations.remove(viewHolder);
        itemAnimator2.dispatchFinishedWhenDone();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator2) {
        this.itemAnimator.dispatchMoveStarting(this.holder);
    }
}
