/*
 * Measures a single-row text field made of an optional leading icon, a required label and an
 * optional trailing icon, each found by its layout id. Intrinsic widths add up every child, and
 * intrinsic heights take the largest child. Measuring sizes the icons first so that the label gets
 * the width left over. It then reports the summed width and the tallest height, and passes the
 * placeables and sizes to layout in a ThemeConfig.
 */
package unnamed

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.NodeCoordinator
import kotlin.math.max

class TextFieldMeasurePolicy : MeasurePolicy {
    override fun c(
        coordinator: NodeCoordinator,
        measurables: List<*>,
        height: Int
    ): Int {
        var result = 0
        // Children sit side by side, so their widths add: 24, 100 and 24 give 148.
        for (i in measurables.indices) {
            result += (measurables[i] as LayoutChild).minIntrinsicWidth(height)
        }

        return result
    }

    override fun j(
        coordinator: NodeCoordinator,
        measurables: List<*>,
        height: Int
    ): Int {
        var result = 0
        for (i in measurables.indices) {
            result += (measurables[i] as LayoutChild).maxIntrinsicWidth(height)
        }

        return result
    }

    override fun a(
        scope: LayoutScope,
        measurables: List<*>,
        constraints: Long
    ): LayoutResult? {
        // A missing icon gives a null placeable, counted as 0 wide and 0 high.
        val leadingPlaceable = (measurables.firstOrNull { androidx.compose.ui.layout.a.a(it as LayoutChild) == "leadingIcon" } as LayoutChild?)
            ?.measure(PackedConstraints.copy(constraints, 0, 0, 0, 0, 10))
        val leadingWidth = leadingPlaceable?.width ?: 0
        val leadingHeight = leadingPlaceable?.height ?: 0

        val trailingPlaceable = (measurables.firstOrNull { androidx.compose.ui.layout.a.a(it as LayoutChild) == "trailingIcon" } as LayoutChild?)
                ?.measure(PackedConstraints.copy(constraints, 0, 0, 0, 0, 10))
        val trailingWidth = trailingPlaceable?.width ?: 0
        val trailingHeight = trailingPlaceable?.height ?: 0

        val labelMeasurable = measurables.firstOrNull { androidx.compose.ui.layout.a.a(it as LayoutChild) == "label" } as LayoutChild?
        if (labelMeasurable == null) {
            CollectionErrors.throwNoSuchElement("Collection contains no element matching the predicate.")
            NothingErrors.throwNothingValue()
            return null
        }
        // The label's constraints shrink horizontally by both icon widths: a 300 maximum with two
        // 24-wide icons leaves 252.
        val labelPlaceable = labelMeasurable.measure(
            ConstraintOffsets.offset(
                -(leadingWidth + trailingWidth), 0, 2, constraints
            )
        )
        val bodyWidth = labelPlaceable.width + leadingWidth + trailingWidth
        // Height is the tallest of the three, so a 48-high icon next to a 20-high label gives 48.
        val bodyHeight = max(leadingHeight, max(labelPlaceable.height, trailingHeight))
        val bodyConfig = ThemeConfig(
            leadingPlaceable, leadingHeight, bodyHeight, labelPlaceable,
            leadingWidth, trailingPlaceable, trailingHeight,
        )
        return LayoutScope.layout(scope, bodyWidth, bodyHeight, bodyConfig)
    }

    override fun d(
        coordinator: NodeCoordinator,
        measurables: List<*>,
        width: Int
    ): Int {
        // An empty list has height 0; otherwise the tallest child wins.
        if (measurables.isEmpty()) return 0

        var result = (measurables[0] as LayoutChild).minIntrinsicHeight(width)
        for (index in 1 until measurables.size) {
            val nextHeight = (measurables[index] as LayoutChild).minIntrinsicHeight(width)
            if (nextHeight > result) result = nextHeight
        }

        return result
    }

    override fun g(
        coordinator: NodeCoordinator,
        measurables: List<*>,
        width: Int
    ): Int {
        if (measurables.isEmpty()) return 0

        var result = (measurables[0] as LayoutChild).maxIntrinsicHeight(width)
        for (index in 1 until measurables.size) {
            val nextHeight = (measurables[index] as LayoutChild).maxIntrinsicHeight(width)
            if (nextHeight > result) result = nextHeight
        }

        return result
    }
}
