package unnamed

/**
 * A one-off effect a view model asks its view to perform, such as [ShowToast].
 */
interface ViewEffect
