package unnamed

/** Whether the page model's document carries restrictions. */
sealed class RestrictionState

data class RestrictedState(val restriction: DocumentMappers.Restriction) : RestrictionState()

data class UnrestrictedState(val throttled: Boolean) : RestrictionState()
