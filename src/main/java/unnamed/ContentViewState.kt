package unnamed

/** The content state of a [component.ContentStateView], under the name some screens use. */
typealias ContentViewState = ContentState
