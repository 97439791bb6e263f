package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import com.solvirel.api.models.Document
import com.solvirel.api.models.Interest
import com.solvirel.api.models.legacy.ContributionLegacy
import com.solvirel.api.models.legacy.UserLegacy
import com.solvirel.app.discover_modules.DiscoverNavigator

/**
 * A click on an item of a screen; `kind` names the screen and `item` is what was tapped:
 * - 8 book page difficulty/instruments grid ([owner] its fragment, [item] a Document.Tag): opens
 *   the interest's page.
 * - 15 book page summary ([owner] its fragment, [item] the publisher, a UserLegacy), 16 its
 *   contributors and 6 the contributors grid ([item] a ContributionLegacy): opens the publisher's /
 *   contributor's page.
 * - 1 an article's metadata row ([owner] its view, [item] the publisher, a UserLegacy): opens the
 *   publisher's page.
 * Any other kind does nothing.
 */
class ClickListener(
    @JvmField val kind: Int,
    @JvmField val owner: Any,
    @JvmField val item: Any?,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                val activity = (owner as View).context as? android.app.Activity ?: return
                ProfileNavigator.openProfile(activity, item as UserLegacy)
            }
            8 -> {
                val activity = (owner as Fragment).activity ?: return
                val tag = item as Document.Tag
                DiscoverNavigator.openInterest(activity, Interest(tag.id, tag.title, tag.shortTitle, tag.isGroup, tag.analyticsId))
                Analytics.logEvent("BOOKPAGE_WIDGET_TAG", AnalyticsParams2.of("tag_id", tag.id, "method", "tap"))
            }
            6, 15, 16 -> {
                val activity = (owner as Fragment).activity ?: return
                val user = if (kind == 15) item as UserLegacy else (item as ContributionLegacy).user ?: return
                ProfileNavigator.openProfile(activity, user)
            }
        }
    }
}
