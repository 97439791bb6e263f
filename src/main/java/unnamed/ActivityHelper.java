package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

/**
 * Window setup of the screens that lay themselves out under the system bars: the content is drawn
 * edge to edge (transparent status and navigation bars), and the screen pads its root by the
 * window insets itself (see InsetsPadding.applyInsets). Call before setContentView.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    public static void setup(ComponentActivity activity) {
        EdgeToEdge.enable(activity);
    }
}
