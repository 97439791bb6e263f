package unnamed

/**
 * What the book page header's alternate-format slot holds: nothing, another edition's call to
 * action (its format label, this and the other document's ids, whether the other is unlocked), or
 * the placeholder shown while editions are unknown.
 */
sealed class BookPageCtaState

object BookPageCtaStateNone : BookPageCtaState()

data class BookPageCtaStateEdition(
    val formatLabel: String,
    val canonicalDocumentId: Int,
    val alternateDocumentId: Int,
    val isAlternatePublic: Boolean,
) : BookPageCtaState()

object BookPageCtaStateCompose : BookPageCtaState()
