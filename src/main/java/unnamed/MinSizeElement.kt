/*
 * Builds a MinSizeNode from a min-size spec. On update, it resolves the spec for the node's layout
 * direction, applies it with the current density, copies it into the node's state and invalidates
 * measurement. Equality and hash depend only on minSize.
 */
package unnamed

private class MinSizeElement(
    private val minSize: MinSizeSpec,
) : ModifierNodeElement<MinSizeNode>() {
    override fun create(): MinSizeNode = MinSizeNode(minSize)

    override fun update(node: MinSizeNode) {
        val layoutDirection = LayoutNodes.requireLayoutNode(node).layoutDirection
        val resolved = MinSizes.resolve(minSize, layoutDirection)
        node.setMinSize(
          resolved,
          CompositionLocalAccess.currentValueOf(node, LocalValues.density) as DensityInfo,
        )
        // Update throws when the node has no min-size state.
        val state = node.minSizeState ?: throw ExceptionFactory.illegalState("Min size state is not set.")
        MinSizeState.copyDefaults(state, null, null, resolved, 23)
        MeasureInvalidation.invalidate(node)
    }

    @Suppress("UndocumentedPublicProperty")
    override fun hashCode(): Int = minSize.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is MinSizeElement && minSize == other.minSize
    }
}
