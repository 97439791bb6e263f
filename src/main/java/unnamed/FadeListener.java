package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * The fades of a {@link DictionaryPopup}'s card: kind 0 (fade in) shows the card as it starts,
 * kind 1 (fade out) hides it once it has ended.
 */
public final class FadeListener implements Animation.AnimationListener {
    public final DictionaryPopup popup;
    public final int kind;

    public FadeListener(DictionaryPopup popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (kind == 0) {
            popup.cardView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (kind == 1) {
            popup.cardView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
