/*
 * Logs the display first, then reads users/referrals on IO in the view's lifecycle scope. It
 * writes only the reward months into the steps text and leaves the rest of the layout as inflated.
 */
package referralsui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import com.solvirel.api.ApiClient
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.fragments.SolvirelFragmentImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LogHelper

/**
 * "How it works" of the referral program, pushed over ReferralsFragment by
 * ReferralsActivity.showReferralsFragment; Up or Back returns to the referral page. The reward
 * in the steps is the one users/referrals states for this reader.
 */
class ReferralsInfoFragment : SolvirelFragmentImpl() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_referrals_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The source is read from the activity's intent, so it is the same extra ReferralsFragment
        // gets as its arguments.
        Analytics.ReferralEvent.REFERRALS_INFO_DISPLAY.log(activity?.intent?.getStringExtra("source"))
        val steps = view.findViewById<TextView>(R.id.referrals_info_steps)
        viewLifecycleOwner.lifecycleScope.launch {
            val months = withContext(Dispatchers.IO) {
                val response = ApiClient.get(ReferralsEndpoint()).execute()
                if (!response.isSuccessful()) LogHelper.warn("ReferralsInfoFragment", "users/referrals failed: ${response.failure}")
                ((response.response as? Map<*, *>)?.get("reward_months") as? Number)?.toInt()
            } ?: return@launch
            steps.text = getString(R.string.referrals_info_steps, months)
        }
    }
}
