package unnamed

/** The search field has been given focus, as the state asked; the request is spent. */
object RequestFocusAction : SearchAction
