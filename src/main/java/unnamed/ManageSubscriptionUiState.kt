package unnamed

import androidx.annotation.DrawableRes

/** The manage-subscription screen's state, as its view model holds it (see ManageSubscriptionViewState). */
data class ManageSubscriptionUiState(
    val title: String,
    val subtitle: String,
    val subtitleLinks: List<String>,
    val ctaText: String,
    val clickableLinks: List<String>,
    @DrawableRes val graphic: Int,
)
