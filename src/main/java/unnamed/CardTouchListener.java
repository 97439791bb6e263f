package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Kind 0: the touches on a {@link DictionaryPopup}'s card go to the popup's gesture detector. */
public final class CardTouchListener implements View.OnTouchListener {
    public final DictionaryPopup popup;

    public CardTouchListener(int kind, DictionaryPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return popup.gestureDetector.gestureDetector.onTouchEvent(event);
    }
}
