package unnamed;

import android.view.View;

/** The views of one layout, reached from its root. */
public interface Uploadable {
    View getRoot();
}
