/*
 * Holds four untyped captures and a kind code, and when invoked with two arguments runs one of two
 * bodies. Kind 0 turns a type-argument description into a KTypeProjection. Any other kind composes
 * a layout node tagged "Container" and then its content. Each body casts the captures to the types
 * it needs, so pairing a kind with captures of the wrong types fails with a ClassCastException on
 * invoke.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.layoutId
import kotlin.reflect.KTypeProjection

/**
 * Shared two-argument callback; [kind] selects which body runs.
 */
class DispatchBiLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {


    /**
     * Both bodies also cast their two arguments: kind 0 expects an index Number and a
     * TypeArgumentProto, and any other kind expects a Composer and an Int flag word.
     */
    override fun invoke(firstArg: Any?, secondArg: Any?): Any? = when (kind) {
        0 -> run {
            val loader = first as ClassLoader
            val typeScope = second as TypeResolutionScope
            val function = third as Function0<*>?
            val holder = fourth as ObjectBox
            val intValue = (firstArg as Number).toInt()
            val argument = secondArg as TypeArgumentProto

            // A type callback exists only when function is non-null; it pairs a kind-7
            // SingleArgCallback over holder with intValue as the index.
            val typeCallback: IndexedTypeCallback? = if (function == null) {
                null
            } else {
                val callback = SingleArgCallback(7, holder)
                IndexedTypeCallback(callback, intValue, 0)
            }

            // The star argument maps to KTypeProjection.STAR; otherwise a missing variance or type
            // stays null inside the projection.
            val projection: KTypeProjection = if (argument == TypeArgumentProto.STAR_ARGUMENT) {
                KTypeProjection.STAR
            } else {
                val variance = argument.variance
                val mappedVariance = if (variance != null) ReflectTypeMapper.mapVariance(variance) else null
                val type = argument.type
                val mappedType = if (type != null) ReflectTypeMapper.mapType(type, loader, typeScope, typeCallback) else null
                KTypeProjection(mappedType, mappedVariance)
            }
            projection
        }


        else -> run {

            val composer = firstArg as Composer
            val intValue = (secondArg as Number).toInt()

            // The node is built only when composer.p returns true for bit 0 of the flags and the
            // test that bits 0–1 are not 2 (flags 3 pass 1 and true, flags 2 pass 0 and false);
            // otherwise H is called instead.
            if (composer.p(intValue and 1, (intValue and 3) != 2)) {
                val modifier: Modifier = ModifierRoot.empty.layoutId("Container")
                val stateHolder = first as MutableValueState
                val reference = StatePropertyReference(
                    stateHolder,
                    MutableValueState::class.java, "value", "getValue()Ljava/lang/Object;", 0
                )
                val valueSource = TransitionHelpers.toValueSource(second as TransitionSpecSource)
                val sizeState = third as SizeState
                val layoutModifier: Modifier = ModifierHelpers.withLayout(modifier, TripleArgCallback(reference, sizeState, valueSource, 21))
                val content = fourth as Function2<Any?, Any?, Any?>
                val policy: MeasurePolicy = BoxPolicyFactory.measurePolicy(AlignmentDefaults.topStart, true)
                val compositeKeyHash = composer.M()
                val localMap = composer.n()
                val materialized: Modifier = ModifierMaterializer.materialize(composer, layoutModifier)
                val nodeFactory = UiNodeSetters.nodeConstructor
                if (composer.i() == null) {
                    ComposeErrors.invalidApplier()
                }
                composer.E()
                if (composer.f()) {
                    composer.F(nodeFactory)
                } else {
                    composer.o()
                }
                UiUtils.setProperty(composer, policy, UiNodeSetters.setMeasurePolicy)
                UiUtils.setProperty(composer, localMap, UiNodeSetters.setLocalMap)
                val setHash = UiNodeSetters.setCompositeKeyHash
                // The hash setter runs only when f() is true or A() differs from the hash read
                // from M() above, so an unchanged hash is not applied again.
                if (composer.f() || composer.A() != compositeKeyHash) {
                    MiscHelpers.applyCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setHash)
                }
                UiUtils.setProperty(composer, materialized, UiNodeSetters.setModifier)
                // content is invoked only after every node setter has run, and before
                // composer.u().
                content.invoke(composer, 0)
                composer.u()
            } else {
                composer.H()
            }
            Unit
        }
    }
}
