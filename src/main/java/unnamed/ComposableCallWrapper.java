/*
 * Holds every argument of one ButtonKt.Slider call so the Compose runtime can invoke it again as a
 * function of a Composer and an int. Each invoke replays the stored modifier, the two content
 * lambdas, the enabled flag, the TextMeasurer, the four colors and the shape unchanged. Only the
 * flag word is recomputed.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableCallWrapper
implements Function2 {
    public final boolean enabled;
    /**
     * Changed-flags bitmask captured with the arguments; invoke sets bit 1 in it before passing it
     * on.
     */
    public final int changedFlags;
    public final long primaryColor;
    public final long secondaryColor;
    public final long tertiaryColor;
    public final long accentColor;
    public final Modifier modifier;
    public final Function2 leadingContent;
    public final Function2 trailingContent;
    /**
     * Holds the TextMeasurer given to the constructor; it is passed as Slider's fifth argument.
     */
    public final TextMeasurer colors;
    public final Shape shape;

    public ComposableCallWrapper(Modifier modifier, Function2 leadingContent, Function2 trailingContent, boolean enabled, TextMeasurer textMeasurer, long primaryColor, long secondaryColor, long tertiaryColor, long accentColor, Shape shape, int changedFlags) {
        this.modifier = modifier;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.enabled = enabled;
        this.colors = textMeasurer;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.tertiaryColor = tertiaryColor;
        this.accentColor = accentColor;
        this.shape = shape;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        ((Integer)object2).intValue();
        Modifier modifier = this.modifier;
        Function2 leadingContent = this.leadingContent;
        Function2 trailingContent = this.trailingContent;
        boolean enabled = this.enabled;
        TextMeasurer textMeasurer = this.colors;
        long primaryColor = this.primaryColor;
        long secondaryColor = this.secondaryColor;
        long tertiaryColor = this.tertiaryColor;
        long accentColor = this.accentColor;
        Shape shape = this.shape;
        // Bit 1 is ORed in before updateChangedFlags. For a stored value of 6, updateChangedFlags
        // receives 7.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ButtonKt.Slider(modifier, leadingContent, trailingContent, enabled, textMeasurer, primaryColor, secondaryColor, tertiaryColor, accentColor, shape, composer, flags);
        return Unit.INSTANCE;
    }
}
