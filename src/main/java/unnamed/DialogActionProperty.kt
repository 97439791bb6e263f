package unnamed

/**
 * Label and click handler of a dialog button.
 */
data class DialogActionProperty(val text: String, val onClick: () -> Unit)
