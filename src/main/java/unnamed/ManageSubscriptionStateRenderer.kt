package unnamed

import android.view.View
import com.solvirel.presentation.account.ManageSubscriptionFragment

/**
 * Puts each ManageSubscriptionUiState on the fragment's views: the title, the subtitle and the
 * call to action with their links made clickable, and the header graphic (hidden when there is
 * none). A null state leaves the screen untouched.
 */
class ManageSubscriptionStateRenderer(private val fragment: ManageSubscriptionFragment) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val state = value as ManageSubscriptionUiState? ?: return
        val binding = fragment.binding ?: return
        binding.title.text = state.title
        binding.subtitle.text = fragment.makeClickableText(state.subtitle, links(state.subtitleLinks))
        binding.ctaText.text = fragment.makeClickableText(state.ctaText, links(state.clickableLinks))
        binding.manageSubscriptionGraphic.visibility = if (state.graphic != 0) View.VISIBLE else View.GONE
        if (state.graphic != 0) binding.manageSubscriptionGraphic.setImageResource(state.graphic)
    }

    private fun links(texts: List<String>): ArrayList<LinkSpec> =
        texts.mapTo(ArrayList()) { text -> LinkSpec(text) { fragment.viewModel.onLinkClicked(text) } }
}
