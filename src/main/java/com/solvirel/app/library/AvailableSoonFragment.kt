/*
 * Shows upcoming documents as a carousel placed above a module feed. It can also return to the
 * library with an AVAILABLE_SOON filter. onCreate writes the endpoint and page title into the
 * fragment's arguments before the base class starts. fetchContent runs AvailableSoonDocumentsTask
 * in the background instead of the base fetch, and that task resumes the base fetch through
 * callSuperFetchContent. onModulesLoaded then puts the carousel at the head of whatever feed the
 * base class loaded.
 */
package com.solvirel.app.library

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.solvirel.api.models.Document
import com.solvirel.app.discover_modules.ModulesFragment
import com.solvirel.app.reader0.docs.R
import unnamed.DiscoverModule
import unnamed.EndpointQuery
import unnamed.FeedItem
import unnamed.AvailableSoonDocumentsTask
import unnamed.BackgroundTasks as TaskRunner
import filters.LibraryFilter

class AvailableSoonFragment : ModulesFragment() {
    /**
     * Must be assigned before onModulesLoaded runs, since it is read there and lateinit access
     * throws otherwise.
     */
    lateinit var throttledDocs: Array<Document>
    /**
     * Primitive copy of the ids passed under "documents", which must be present in the arguments.
     */
    lateinit var documentIds: IntArray

    override fun onCreate(savedInstanceState: Bundle?) {
        val args = requireArguments()
        args.putSerializable(
            "endpoint",
            EndpointQuery.of(
                "content_type",
                "audiobook",
            )
        )
        args.putString("page_title", getString(R.string.library_available_soon_activity_title))

        val ids = args.getIntegerArrayList("documents")!!
        documentIds = ids.toIntArray()
        // Runs last, so the base class sees the endpoint and title already written into the
        // arguments.
        super.onCreate(savedInstanceState)
    }

    override fun fetchContent() {
        TaskRunner.execute(AvailableSoonDocumentsTask(this))
    }

    private fun superFetchContent() {
        super.fetchContent()
    }

    override fun onModulesLoaded(modules: List<FeedItem>) {
        val availableSoonPicks = DiscoverModule()
        availableSoonPicks.setType("client_library_available_soon_carousel")
        availableSoonPicks.setDocuments(throttledDocs)
        // Flags are passed as the strings "false" and "true", not booleans.
        availableSoonPicks.auxData = hashMapOf(
            Pair("show_throttled", "false"),
            Pair("save_icon_confirm_unsave", "true"),
        )

        val prefsMetaDataAvailableSoonPicks =
            FeedItem.findFirstMatch(moduleHandlers, availableSoonPicks)

        // Copies the list so the caller's list is left unchanged. Index 0 puts the carousel first,
        // so three loaded modules become four with the carousel on top.
        val newModules = ArrayList(modules)
        newModules.add(0, prefsMetaDataAvailableSoonPicks)
        super.onModulesLoaded(newModules)
    }

    /**
     * Returns RESULT_OK to the caller and finishes. Filters travel under ARG_APPLY_FILTERS only
     * when the list is non-empty. Nothing happens when the fragment is detached.
     */
    override fun launchLibrary(filters: ArrayList<LibraryFilter>) {
        val activity = activity
        if (activity != null) {
            if (filters.isNotEmpty()) {
                val i = Intent()
                val extras = Bundle()
                extras.putParcelableArrayList("ARG_APPLY_FILTERS", filters)
                i.putExtras(extras)
                activity.setResult(Activity.RESULT_OK, i)
            } else {
                activity.setResult(Activity.RESULT_OK)
            }

            activity.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The content-state button always asks for the AVAILABLE_SOON filter.
        contentStateView.setOnButtonClickListener { launchLibrary(arrayListOf(LibraryFilter.AVAILABLE_SOON)) }
    }

    companion object {

        // Lets the background task continue with the superclass fetchContent()
        @JvmStatic
        fun callSuperFetchContent(fragment: AvailableSoonFragment) {
            fragment.superFetchContent()
        }
    }
}
