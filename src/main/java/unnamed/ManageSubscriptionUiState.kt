package unnamed

/** The manage-subscription screen's state, as its view model holds it: the drawer's view state itself. */
typealias ManageSubscriptionUiState = ManageSubscriptionViewState
