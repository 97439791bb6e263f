/*
 * Captures the arguments of one Panels.panel call so it can run again as a two-argument function
 * that takes a Composer and an Integer. Each invoke derives fresh changed flags from the stored
 * ones and calls Panels.panel with the same stored arguments, then returns Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class PanelComposable implements Function2 {
    public final PanelModifier modifier;
    public final Function2 content;
    public final Function3 contentBlock;
    public final float width;
    public final float height;
    public final PanelShape shape;
    public final PanelColors colors;
    public final int changedFlags;

    public PanelComposable(
            PanelModifier modifier,
            Function2 content,
            Function3 contentBlock,
            float width,
            float height,
            PanelShape shape,
            PanelColors colors,
            int changedFlags) {
        this.modifier = modifier;
        this.content = content;
        this.contentBlock = contentBlock;
        this.width = width;
        this.height = height;
        this.shape = shape;
        this.colors = colors;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object value, Object value1) {
        Composer composer = (Composer) value;
        ((Integer) value1).getClass();
        // The lowest bit is forced on before ComposeFlags.updateChangedFlags; for example, stored
        // flags 6 go in as 7.
        int updatedFlags = ComposeFlags.updateChangedFlags(this.changedFlags | 1);
        Panels.panel(
                this.modifier,
                this.content,
                this.contentBlock,
                this.width,
                this.height,
                this.shape,
                this.colors,
                composer,
                updatedFlags);
        return Unit.INSTANCE;
    }
}
