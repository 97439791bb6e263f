/*
 * Shape wrapper that shifts the vertical coordinate by offsetY before delegating to the wrapped
 * shape, and always reports itself active.
 */
package unnamed;

public final class OffsetShape extends IntState {
    public final ShapeSource shape;
    public final float offsetY;

    public OffsetShape(ShapeSource shape, float offsetY) {
        super(0);
        this.shape = shape;
        this.offsetY = offsetY;
    }

    @Override
public boolean isActive() {
    return true;
}

    @Override
    public final void apply(float x, float y, float value, ShapeSink sink) {
        // Example: with offsetY 10, a request at y=25 reaches the inner shape at y=15; x and value
        // pass through unchanged.
        this.shape.apply(x, (y - this.offsetY), value, sink);
    }

   
}
