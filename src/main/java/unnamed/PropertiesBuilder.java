/*
 * Collects a symbol alignment and spacing, and on apply writes them into a SymbolProperties target
 * created on first use. The setters return the builder for chaining. Spacing is set in pixels
 * directly or as dp converted by DimensionUtils.
 */
package unnamed;

public final class PropertiesBuilder extends WidgetHelperBase {
    public int symbolAlignment;
    public int spacing = 0;
    public SymbolProperties target;

    public PropertiesBuilder(ContextHolder dimension, int index) {
        super(dimension, index);
    }

    @Override
    public final void apply() {
        // Creates the target if needed so the writes below never hit null.
        getOrCreateTarget();
        int alignmentIndex = MatchTypeUtils.ordinal(this.symbolAlignment);
        // Ordinal 1 or 3 maps to 1, 4 maps to 2, 5 maps to 3, and anything else maps to 0. For
        // example, ordinal 4 stores alignment 2.
        int mappedAlignment = alignmentIndex != 1 ? alignmentIndex != 3 ? alignmentIndex != 4 ? alignmentIndex != 5 ? 0 : 3 : 2 : 1 : 1;
        SymbolProperties object = this.target;
        object.symbolAlignment = mappedAlignment;
        object.symbolSpacing = this.spacing;
    }

    @Override
    public final SpacingSetter setSpacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    @Override
    public final SpacingSetter setSpacingDp(Float dpSpacing) {
        this.spacing = DimensionUtils.toPx(dpSpacing);
        return this;
    }

    @Override
    public final WidgetProperties getOrCreateTarget() {
        if (this.target == null) {
            this.target = new SymbolProperties();
        }
        return this.target;
    }
}
