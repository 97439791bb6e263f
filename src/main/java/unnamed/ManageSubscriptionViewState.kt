package unnamed

import androidx.annotation.DrawableRes
import java.io.Serializable

/**
 * What the manage-subscription drawer shows, handed to ManageSubscriptionFragment in its
 * "view_state" argument: the texts, the parts of the subtitle and of the call to action that are
 * links, and the header graphic (0 for none).
 */
data class ManageSubscriptionViewState(
    val title: String,
    val subtitle: String,
    val subtitleLinks: ArrayList<String>,
    val ctaText: String,
    val clickableLinks: ArrayList<String>,
    @DrawableRes val graphic: Int,
) : Serializable
