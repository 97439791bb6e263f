/*
 * Defers one of five AudioView static calls to a later run, picking it by the action code given at
 * construction.
 */
package unnamed;

import com.pspdfkit.ui.audio.AudioView;

public final class AudioViewAction implements Runnable {
    public final int action;
    public final AudioView view;

    public AudioViewAction(final AudioView view, final int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void run() {
        // Codes 0 to 3 call e, a, d and c in that order; every other code, such as 4 or -1, falls
        // to b.
        switch (this.action) {
            case 0: {
                AudioView.e(this.view);
                break;
            }
            case 1: {
                AudioView.a(this.view);
                break;
            }
            case 2: {
                AudioView.d(this.view);
                break;
            }
            case 3: {
                AudioView.c(this.view);
                break;
            }
            default: {
                AudioView.b(this.view);
            }
        }
    }
}
