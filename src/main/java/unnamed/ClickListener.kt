package unnamed

import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import com.solvirel.api.models.Document
import com.solvirel.api.models.Interest
import com.solvirel.api.models.legacy.ContributionLegacy
import com.solvirel.api.models.legacy.UserLegacy
import com.solvirel.app.discover_modules.DiscoverNavigator
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.dialogs.DefaultFormDialog
import utils.ExternalLinkUtils

/**
 * A click on an item of a screen; `kind` names the screen and `item` is what was tapped:
 * - 8 book page difficulty/instruments grid ([owner] its fragment, [item] a Document.Tag): opens
 *   the interest's page.
 * - 15 book page summary ([owner] its fragment, [item] the publisher, a UserLegacy), 16 its
 *   contributors and 6 the contributors grid ([item] a ContributionLegacy): opens the publisher's /
 *   contributor's page.
 * - 1 an article's metadata row ([owner] its view, [item] the publisher, a UserLegacy): opens the
 *   publisher's page.
 * - The annual plan upsell ([owner] its fragment): 2 its no thanks and close ([item] the dismiss
 *   action): tracks the dismissal and closes the upsell; 3 the subscription terms link: opens the
 *   membership help article; 4 switch to annual ([item] the message): asks to confirm, and the
 *   answer comes back to the fragment as activity result 31 (801 to switch).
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
                Analytics.logEvent("BOOKPAGE_WIDGET_TAG", AnalyticsParamMaps.of("tag_id", tag.id, "method", "tap"))
            }
            2 -> {
                Analytics.track("PLAN_UPSELL_DISMISS_TAPPED", AnalyticsParamMaps.of("plan_upsell_type", "annual", "action", item))
                (owner as Fragment).activity?.finish()
            }
            3 -> {
                val activity = (owner as Fragment).activity ?: return
                ExternalLinkUtils.openLink(activity, Uri.parse("https://support.example/hc/articles/membership"), activity.supportFragmentManager)
            }
            4 -> {
                val fragment = owner as Fragment
                Analytics.track("PLAN_UPSELL_CTA_TAPPED", AnalyticsParamMaps.of("plan_upsell_type", "annual"))
                val activity = fragment.activity ?: return
                DefaultFormDialog.Builder().apply {
                    setTitle(R.string.switch_to_annual_billing_modal_title)
                    setMessage(item as String)
                    setPositiveButton(R.string.switch_to_annual_plan)
                    setNegativeButton(R.string.Cancel)
                    args.putInt("SHOULD_USE_ACTIVITY_RESULT", 31)
                    callbackFragment = fragment
                }.show(activity.supportFragmentManager, "AnnualPlanUpsellPromoFragment")
            }
            6, 15, 16 -> {
                val activity = (owner as Fragment).activity ?: return
                val user = if (kind == 15) item as UserLegacy else (item as ContributionLegacy).user ?: return
                ProfileNavigator.openProfile(activity, user)
            }
        }
    }
}
