package com.solvirel.app.payment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoint
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.ToastUtils
import com.solvirel.app.ui.fragments.SolvirelFragmentImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Analytics
import unnamed.LogHelper

/**
 * The Galaxy gift offer of GalaxyGiftsActivity, read from users/galaxy_gift: its title,
 * description and terms, and a button to claim it. Claiming goes through the Galaxy store's
 * billing, which is not reachable here: the reader is told, nothing is bought and the activity
 * keeps its RESULT_CANCELED. "Not now" closes the screen the way Back does.
 */
class GalaxyGiftsFragment : SolvirelFragmentImpl() {

    private var productHandle: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_galaxy_gifts, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(R.string.galaxy_gifts)
        val claim = view.findViewById<Button>(R.id.galaxy_gift_claim)
        claim.setOnClickListener { claim() }
        view.findViewById<Button>(R.id.galaxy_gift_close).setOnClickListener {
            activity?.run {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val gift = withContext(Dispatchers.IO) {
                val response = ApiClient.get(GalaxyGiftEndpoint()).execute()
                if (response.isSuccessful()) response.response as? Map<*, *> else {
                    LogHelper.warn(TAG, "users/galaxy_gift failed: ${response.failure}")
                    null
                }
            }
            if (gift == null) {
                ToastUtils.show(R.string.galaxy_gift_unavailable, Toast.LENGTH_LONG)
                return@launch
            }
            productHandle = gift["product_handle"] as? String
            view.findViewById<TextView>(R.id.galaxy_gift_title).text = gift["title"] as? String
            view.findViewById<TextView>(R.id.galaxy_gift_description).text = gift["description"] as? String
            view.findViewById<TextView>(R.id.galaxy_gift_terms).text = gift["terms"] as? String
            val claimed = gift["claimed"] == true
            claim.isEnabled = !claimed && productHandle != null
            if (claimed) ToastUtils.show(R.string.galaxy_gift_claimed, Toast.LENGTH_LONG)
        }
    }

    /** Claims the gift through the Galaxy store; without one here, nothing is bought. */
    private fun claim() {
        val handle = productHandle ?: return
        Analytics.track("GALAXY_GIFT_CLAIM_STARTED", mapOf("product_handle" to handle))
        LogHelper.warn(TAG, "No Galaxy store billing to claim $handle")
        ToastUtils.show(R.string.subscription_store_unavailable, Toast.LENGTH_LONG)
    }

    /** users/galaxy_gift: the gift offered to this account on a Galaxy device. */
    private class GalaxyGiftEndpoint : Endpoint<Map<*, *>>("users/galaxy_gift", Map::class.java)

    private companion object {
        const val TAG = "GalaxyGiftsFragment"
    }
}
