package unnamed

import com.solvirel.api.models.UserAccountInfo
import com.solvirel.app.SolvirelApp
import com.solvirel.app.reader0.docs.R

/** The button text of the subscription promo: a free trial while the account has trial days. */
object SubscriptionCtaText {
    @JvmStatic
    fun build(trialDays: Int, state: UserAccountInfo.SubscriptionPromoState?, loggedIn: Boolean): String =
        SolvirelApp.instance.getString(if (trialDays > 0) R.string.StartFreeTrial else R.string.BecomeASubscriber)
}
