/*
 * Creates and updates a ThumbNode from three inputs. create copies the inputs and sets the initial
 * offset and size to NaN, which marks them as not yet known. update copies the inputs again,
 * invalidates the node only when checked changes, and creates each animatable once its initial
 * value is no longer NaN.
 */
package unnamed

/**
 * Keeps a [ThumbNode] in sync with [interactionSource], [checked] and [animationSpec].
 */
private data class ThumbElement(
    val interactionSource: InteractionSource,
    val checked: Boolean,
    val animationSpec: FiniteAnimationSpec<Float>
) : ModifierNodeElement<ThumbNode>() {
    override fun create(): ThumbNode {
        val node = ThumbNode()
        node.interactionSource = interactionSource
        node.checked = checked
        node.animationSpec = animationSpec
        node.initialOffset = Float.NaN
        node.initialSize = Float.NaN
        return node
    }
    override fun update(node: ThumbNode) {
        node.interactionSource = interactionSource
        // The comparison must come before the assignment below; if it came after, it would always
        // be false and invalidation would never run.
        if (node.checked != checked) {
            NodeInvalidation.invalidate(node)
        }
        node.checked = checked
        node.animationSpec = animationSpec

        // create the animatables once their initial values are known
        if (node.sizeAnimatable == null && !node.initialSize.isNaN()) {
            node.sizeAnimatable = Animatables.create(node.initialSize)
        }
        if (node.offsetAnimatable == null && !node.initialOffset.isNaN()) {
            node.offsetAnimatable = Animatables.create(node.initialOffset)
        }
    }
}
