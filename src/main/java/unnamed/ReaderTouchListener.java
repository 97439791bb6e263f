package unnamed;

import com.solvirel.app.viewer.DocumentViewFragment;

/** Hands the touches seen over the reader's HUD to the reader's fragment (onTouchDown, onTouchUpdate). */
public class ReaderTouchListener implements TouchEventListener {
    public final DocumentViewFragment fragment;

    public ReaderTouchListener(DocumentViewFragment fragment) {
        this.fragment = fragment;
    }
}
