package com.solvirel.app.discover_modules

import com.solvirel.api.ApiCallback
import com.solvirel.api.FailureInfo
import unnamed.ContentState
import unnamed.DiscoverResponse
import unnamed.LogHelper
import unnamed.ModuleListBuilder

/**
 * Hears the answer of a ModulesFragment's endpoint: the modules are built into the fragment's list
 * (a new compilation starts a new page view), or the content state shows the failure. An answer
 * that comes after the fragment's view is gone is kept for the next view.
 */
class ModulesResponseHandler(private val fragment: ModulesFragment) : ApiCallback<Any>() {

    override fun handleResult(data: Any?) {
        fragment.requestPending = false
        val response = data as? DiscoverResponse ?: DiscoverResponse()
        fragment.hasReceivedData = true
        val items = ModuleListBuilder(fragment.metadataBuilder)
            .build(fragment.moduleHandlers, response.compilationId, response.discoverModules)
        fragment.onModulesLoaded(items)
        response.compilationId?.let { fragment.logPageViewRecEvent(it) }
    }

    override fun onFailure(failure: FailureInfo) {
        fragment.requestPending = false
        // A cancelled request was replaced or dropped on purpose: nothing to show.
        if (failure.isCancelled) return
        LogHelper.warn(TAG, "modules request failed: $failure")
        if (fragment.view != null) {
            // Rows already shown stay; an empty list shows why nothing came.
            fragment.contentStateView.state =
                if (fragment.adapter.items.isNotEmpty()) ContentState.OK_HIDDEN else stateFor(failure)
        }
    }

    companion object {
        private const val TAG = "ModulesResponseHandler"

        /** Why an empty module list has nothing: offline, a server error, or another failure. */
        fun stateFor(failure: FailureInfo): ContentState = when {
            failure.isNetworkError -> ContentState.OFFLINE
            failure.isServerError -> ContentState.CONNECTION_ERROR
            else -> ContentState.GENERIC_ERROR
        }
    }
}
