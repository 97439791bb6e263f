package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The view model of SingleFragmentActivity. The activity runs [viewPendingFollowToolTip] in this
 * model's scope on every resume.
 */
class SingleFragmentViewModel : ViewModel() {

    /**
     * The resume work: a follow tooltip left pending for this screen is taken as viewed. No follow
     * tooltip is ever queued for this screen in this build (the follow tooltip views keep their own
     * state), so there is nothing to mark.
     */
    @JvmField
    val viewPendingFollowToolTip: suspend CoroutineScope.() -> Unit = {}
}
