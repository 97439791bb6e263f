/*
 * Kotlin three-argument function that measures a child under given constraints and lays it out at
 * the child's measured size. Placement goes through a lambda that carries the placed node and the
 * mapper.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class PayloadMapper extends ArityFunction implements Function3 {
    public final LayoutContent mapper;

    public PayloadMapper(final LayoutContent mapper) {
        super(3);
        this.mapper = mapper;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        final MeasureReceiver receiver = (MeasureReceiver) o;
        // The arguments arrive untyped, so the casts fix the expected order: receiver, then
        // measurable, then constraints.
        final PlacedNode placed = ((MeasurableNode) o2).measure(((ConstraintsValue) o3).value);
        return MeasureReceiver.layout(receiver, placed.width, placed.height, new PlacementLambda(6, placed, this.mapper));
    }
}
