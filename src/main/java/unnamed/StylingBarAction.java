/*
 * Runnable for one of three styling-bar calls: kind 0 runs the bar's static b, kind 1 its static
 * a, and any other kind unbinds the controller.
 */
package unnamed;

import com.pspdfkit.ui.contentediting.ContentEditingStylingBar;

public final class StylingBarAction implements Runnable {
    public final int kind;
    public final ContentEditingStylingBar bar;

    public StylingBarAction(ContentEditingStylingBar bar, int kind) {
        this.kind = kind;
        this.bar = bar;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ContentEditingStylingBar.b(this.bar);
                break;
            case 1:
                ContentEditingStylingBar.a(this.bar);
                break;
            default:
                // Every kind other than 0 and 1 lands here.
                this.bar.unbindController();
                break;
        }
    }
}
