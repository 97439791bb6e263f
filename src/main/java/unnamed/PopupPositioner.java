package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * The gestures on a {@link DictionaryPopup}'s card: which edge of its parent the card sits at
 * (position 1: top, 2: bottom); an up or down fling moves it to that edge.
 */
public final class PopupPositioner extends GestureDetector.SimpleOnGestureListener {
    public final DictionaryPopup popup;
    public int position = 2;

    public PopupPositioner(DictionaryPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (Math.abs(velocityY) <= Math.abs(velocityX)) {
            return false;
        }
        position = velocityY < 0 ? 1 : 2;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) popup.cardView.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, position == 1 ? RelativeLayout.TRUE : 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, position == 1 ? 0 : RelativeLayout.TRUE);
        popup.cardView.setLayoutParams(params);
        return true;
    }
}
