/*
 * View effect that carries the message text for a toast.
 */
package unnamed

public data class ShowToast(
    public val message: String,
) : ViewEffect
