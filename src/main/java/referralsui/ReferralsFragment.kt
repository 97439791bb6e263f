/*
 * Inflates the page, reads users/referrals once in the view's lifecycle scope, and fills the views
 * from the untyped map the server answers. bind keeps the share_url in shareUrl, which share later
 * reads, and enables the share button only when that link is non-empty. When the read fails or its
 * body is not a map, the page keeps its inflated text and a long toast is shown instead.
 */
package referralsui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoint
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.referrals.ReferralsActivity
import com.solvirel.app.ui.ToastUtils
import com.solvirel.app.ui.fragments.SolvirelFragmentImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LogHelper

/**
 * The referral page of ReferralsActivity: the reader's share link and reward, read from
 * users/referrals, the friends invited so far, a share button and a link to the
 * "how it works" page (ReferralsActivity.showReferralsFragment). The activity's extras (the
 * "source" the page was opened from) are this fragment's arguments.
 */
class ReferralsFragment : SolvirelFragmentImpl() {

    /**
     * Set only by bind, and null until a read succeeds. While it is null, share returns without
     * doing anything.
     */
    private var shareUrl: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_referrals, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(R.string.referrals)
        val shareButton = view.findViewById<Button>(R.id.referrals_share_button)
        // Stays disabled until bind has a link, so the button cannot be tapped before the load
        // ends.
        shareButton.isEnabled = false
        shareButton.setOnClickListener { share() }
        view.findViewById<Button>(R.id.referrals_info_button).setOnClickListener {
            (activity as? ReferralsActivity)?.showReferralsFragment()
        }
        load(view)
    }

    private fun load(view: View) {
        // The view's lifecycle scope cancels the read when the view is destroyed, so bind never
        // writes to a view that is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            val referrals = withContext(Dispatchers.IO) {
                val response = ApiClient.get(ReferralsEndpoint()).execute()
                // A successful call whose body is not a map also yields null, and the code below
                // treats that like a failure.
                if (response.isSuccessful()) response.response as? Map<*, *> else {
                    LogHelper.warn(TAG, "users/referrals failed: ${response.failure}")
                    null
                }
            }
            if (referrals == null) {
                ToastUtils.show(R.string.referrals_unavailable, Toast.LENGTH_LONG)
                return@launch
            }
            bind(view, referrals)
        }
    }

    private fun bind(view: View, referrals: Map<*, *>) {
        // Read as Number so that any JSON number works, for example 3.0 becomes 3. A missing or
        // non-numeric value gives 0.
        val months = (referrals["reward_months"] as? Number)?.toInt() ?: 0
        shareUrl = referrals["share_url"] as? String
        view.findViewById<TextView>(R.id.referrals_title).text = getString(R.string.referrals_title, months)
        view.findViewById<TextView>(R.id.referrals_body).text = getString(R.string.referrals_body, months)
        view.findViewById<TextView>(R.id.referrals_link).text = shareUrl
        view.findViewById<Button>(R.id.referrals_share_button).isEnabled = !shareUrl.isNullOrEmpty()

        // Entries that are not maps are dropped. A missing invited list gives no rows and a joined
        // count of 0.
        val invited = (referrals["invited"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>()
        // Counts entries whose status equals the string "joined": two joined and one pending give
        // 2.
        val joined = invited.count { it["status"] == "joined" }
        view.findViewById<TextView>(R.id.referrals_joined).text = getString(R.string.referrals_joined, joined)
        val list = view.findViewById<LinearLayout>(R.id.referrals_invited)
        // Clears the rows of any earlier bind before adding the current friends.
        list.removeAllViews()
        for (friend in invited) {
            // A friend without a string name gets no row but still counts in the joined total
            // above.
            val name = friend["name"] as? String ?: continue
            list.addView(TextView(view.context).apply {
                text = getString(if (friend["status"] == "joined") R.string.referrals_invite_joined else R.string.referrals_invite_pending, name)
            })
        }
    }

    /** Hands the share link to the system's share sheet and tells the server it was shared. */
    private fun share() {
        val url = shareUrl ?: return
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, getString(R.string.referrals_share_message, url))
        startActivity(Intent.createChooser(send, getString(R.string.referrals_share)))
        // The source comes from the fragment's arguments and may be null.
        Analytics.ReferralEvent.REFERRALS_LINK_SHARED.log(arguments?.getString("source"))
        // Runs on IO in the fragment's scope rather than the view's. A failure is only logged, and
        // the share sheet has already opened.
        lifecycleScope.launch(Dispatchers.IO) {
            val response = ApiClient.post(ReferralShareEndpoint().apply { param("channel", "share_sheet") }).execute()
            if (!response.isSuccessful()) LogHelper.warn(TAG, "users/referrals/share failed: ${response.failure}")
        }
    }

    /** users/referrals/share: records that the link was shared. */
    private class ReferralShareEndpoint : Endpoint<Map<*, *>>("users/referrals/share", Map::class.java)

    private companion object {
        const val TAG = "ReferralsFragment"
    }
}

/** users/referrals: the reader's link, reward and invited friends. */
internal class ReferralsEndpoint : Endpoint<Map<*, *>>("users/referrals", Map::class.java)
