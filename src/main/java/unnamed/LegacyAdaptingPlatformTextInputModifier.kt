/*
 * Describes a text input node by its service adapter, field state and selection manager. create
 * builds a fresh node from these three values. update re-points an existing node, moving its
 * registration from its old adapter to the new one.
 */
package unnamed

internal class LegacyAdaptingPlatformTextInputModifier(
    val serviceAdapter: TextInputServiceAdapter,
    val legacyTextFieldState: LegacyFieldState,
    val textFieldSelectionManager: FieldSelectionManager
) : NodeElement<LegacyTextInputNode>() {
    override fun create(): LegacyTextInputNode = LegacyTextInputNode(
        serviceAdapter = serviceAdapter,
        legacyTextFieldState = legacyTextFieldState,
        textFieldSelectionManager = textFieldSelectionManager
    )

    /**
     * An attached node first stops input on its old adapter and detaches from it, so two adapters
     * never claim the node at once.
     */
    override fun update(node: LegacyTextInputNode) {
        if (node.isAttached) {
            node.serviceAdapter.stopInput()
            node.serviceAdapter.detachNode(node)
        }

        // Attach the new service adapter.
        serviceAdapter.also {
            node.serviceAdapter = it
            if (node.isAttached) {
                // The new adapter must not already hold a node, or this fails with an illegal
                // state error. A detached node is assigned but not registered.
                if (it.textInputModifierNode != null) {
                    Errors.illegalState("Expected textInputModifierNode to be null")
                }
                it.textInputModifierNode = node
            }
        }

        // Update fields.
        node.legacyTextFieldState = legacyTextFieldState
        node.textFieldSelectionManager = textFieldSelectionManager
    }

    /**
     * Combines the three hash codes with the usual multiplier of 31.
     */
    override fun hashCode(): Int {
        var result = serviceAdapter.hashCode()
        result = 31 * result + legacyTextFieldState.hashCode()
        result = 31 * result + textFieldSelectionManager.hashCode()
        return result
    }

    /**
     * The adapter is compared with equals, but the field state and selection manager only by
     * identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LegacyAdaptingPlatformTextInputModifier) return false
        if (serviceAdapter != other.serviceAdapter) return false
        if (legacyTextFieldState !== other.legacyTextFieldState) return false
        if (textFieldSelectionManager !== other.textFieldSelectionManager) return false
        return true
    }

    override fun toString(): String {
        return "LegacyAdaptingPlatformTextInputModifier(serviceAdapter=$serviceAdapter, " +
            "legacyTextFieldState=$legacyTextFieldState, " +
            "textFieldSelectionManager=$textFieldSelectionManager)"
    }
}
