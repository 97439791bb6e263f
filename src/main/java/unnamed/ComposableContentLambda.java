/*
 * Captures every argument of one composable render call so that the call can be replayed later as
 * a Function2 taking a Composer. invoke passes all captured values, unchanged, to style.render,
 * together with a changed mask built from changedFlags.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableContentLambda implements Function2 {
    public final String title;
    public final Function2 content;
    public final boolean isEnabled;
    public final ModifierSpec shape;
    public final m2c icon;
    public final ContentColors colors;
    public final SurfaceParams state;
    public final ThemeConfig elevation;
    public final Function2 typography;
    public final Function2 trailingContent;
    /**
     * Changed bits recorded at capture time; invoke uses them as the base of the mask it passes
     * on.
     */
    public final int changedFlags;
    public final FeedSettingscolors style;

    public ComposableContentLambda(FeedSettingscolors style, String title, Function2 content, boolean isEnabled, ModifierSpec shape, m2c icon, Function2 typography, ContentColors colors, SurfaceParams state, ThemeConfig elevation, Function2 trailingContent, int changedFlags) {
        this.style = style;
        this.title = title;
        this.content = content;
        this.isEnabled = isEnabled;
        this.shape = shape;
        this.icon = icon;
        this.typography = typography;
        this.colors = colors;
        this.state = state;
        this.elevation = elevation;
        this.trailingContent = trailingContent;
        this.changedFlags = changedFlags;
    }
    @Override
    public final Object invoke(Object object, Object changedArg) {
        Composer composer = (Composer)object;
        ((Integer)changedArg).getClass();
        // OR-ing 1 sets the low bit before updateChangedFlags computes the mask; the second invoke
        // argument is only cast and never used.
        int changed = ComposeUtils2.updateChangedFlags(this.changedFlags | 1);
        this.style.render(this.title, this.content, this.isEnabled, this.shape, this.icon, this.typography, this.colors, this.state, this.elevation, this.trailingContent, composer, changed);
        // Unit is returned because the render call itself produces no value.
        return Unit.INSTANCE;
    }
}
