package unnamed;

import android.content.Context;
import android.view.View;

/**
 * What the reader's chapter and annotation pages pad their view by: the top padding, and the
 * navigation bar's height at the bottom or, in narrow landscape, on the right.
 */
public final class SystemBarPadding {
    public View view;
    public Context context;
    public boolean hasNavigationBar;
    /** 480dp or wider: the bar stays at the bottom in landscape too. */
    public boolean isWideScreen;
    public int topPadding;
    public int navigationBarHeight;
}
