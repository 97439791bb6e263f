package unnamed

/**
 * Holds what a message presenter is told about its snackbar: [onResolve] runs when it has gone,
 * [onCancel] when it has come on screen. [kind] and [shown] describe the snackbar it stands for.
 */
class SnackbarHandle(val kind: Int, var shown: Boolean) {
    var onResolve: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null
}
