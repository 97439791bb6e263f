/*
 * Static color constants: a vertical scrim gradient that goes from 80% alpha down to fully
 * transparent, and an eight-color palette taken from the shared AppColors shades.
 */
package unnamed;

import java.util.List;

public abstract class ColorSchemes {
    public static final List palette;
    public static final GradientFill gradient = MediaTypeHandler.createDefaultBounds(kotlin.collections.CollectionsKt.listOf(new Duration2[]{new Duration2(Duration2.withAlpha(0.8f, AppColors.scrim)), new Duration2(Duration2.withAlpha(0.0f, AppColors.scrim))}));

    static {
        long shade7 = AppColors.shade7;
        long shade8 = AppColors.shade8;
        long shade6 = AppColors.shade6;
        long shade5 = AppColors.shade5;
        long shade4 = AppColors.shade4;
        long shade3 = AppColors.shade3;
        long shade2 = AppColors.shade2;
        long shade1 = AppColors.shade1;
        // Palette order is 7, 8, then 6 down to 1, so an index into palette does not match the
        // shade number.
        palette = kotlin.collections.CollectionsKt.listOf(new Duration2[]{new Duration2(shade7), new Duration2(shade8), new Duration2(shade6), new Duration2(shade5), new Duration2(shade4), new Duration2(shade3), new Duration2(shade2), new Duration2(shade1)});
    }
}
