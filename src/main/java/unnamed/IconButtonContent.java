/*
 * Draws one of several icon composables in a fixed tint `color`, chosen by `kind`. Each branch
 * runs only when `composer.p` approves the change bits in `second`; otherwise it calls
 * `composer.H()` and draws nothing.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconButtonContent implements Function2 {
    public final int kind;
    /**
     * The tint is passed unchanged to whichever icon the kind selects.
     */
    public final long color;

    public IconButtonContent(long color, int kind) {
        this.kind = kind;
        this.color = color;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        int kind = this.kind;
        long color = this.color;
        boolean z = false;
        switch (kind) {
            case 0:
                // Kind 0 draws the close_24 drawable at 16 by 16, using the dismiss string as its
                // content description.
                Composer composer = (Composer) first;
                int intValue = ((Integer) second).intValue();
                // For example, `second` = 2 yields p(0, false), and `second` = 1 yields p(1,
                // true).
                if (composer.p(intValue & 1, (intValue & 3) != 2)) {
                    IconViews.painterIcon(PainterResources.load(com.solvirel.app.reader0.docs.R.drawable.close_24, composer, 0), UploadResult.getString(composer, com.solvirel.app.reader0.docs.R.string.embedded_message_action_dismiss), ModifierExt.size(Modifiers.EMPTY, 16.0f), color, composer, 392, 0);
                } else {
                    composer.H();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) first;
                int intValue2 = ((Integer) second).intValue();
                if (composer2.p(intValue2 & 1, (intValue2 & 3) != 2 ? true : z)) {
                    // Kinds 1, 2 and any value above 3 draw the same vector back icon, labelled
                    // "Back".
                    IconViews.vectorIcon(UrlImageLoader.backIcon(), "Back", null, color, composer2, 48, 4);
                } else {
                    composer2.H();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) first;
                int intValue3 = ((Integer) second).intValue();
                if (composer3.p(intValue3 & 1, (intValue3 & 3) != 2 ? true : z)) {
                    IconViews.vectorIcon(UrlImageLoader.backIcon(), "Back", null, color, composer3, 48, 4);
                } else {
                    composer3.H();
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) first;
                int intValue4 = ((Integer) second).intValue();
                if (composer4.p(intValue4 & 1, (intValue4 & 3) != 2 ? true : z)) {
                    // Kind 3 is the only branch that draws a vector close icon, labelled "Close".
                    IconViews.vectorIcon(AnnotationMapper.closeIcon(), "Close", null, color, composer4, 48, 4);
                } else {
                    composer4.H();
                }
                return Unit.INSTANCE;
            default:
                Composer composer5 = (Composer) first;
                int intValue5 = ((Integer) second).intValue();
                if (composer5.p(intValue5 & 1, (intValue5 & 3) != 2 ? true : z)) {
                    IconViews.vectorIcon(UrlImageLoader.backIcon(), "Back", null, color, composer5, 48, 4);
                } else {
                    composer5.H();
                }
                return Unit.INSTANCE;
        }
    }
}
