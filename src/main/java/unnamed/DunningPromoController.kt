package unnamed

import android.view.View

/** The book page's banner for a payment problem: shown while the subscription is in dunning. */
class DunningPromoController(private val view: View) {
    init {
        view.visibility = if (UserManager.instance?.isDunning() == true) View.VISIBLE else View.GONE
    }
}
