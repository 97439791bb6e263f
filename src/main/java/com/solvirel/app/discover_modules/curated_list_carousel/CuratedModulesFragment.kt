/*
 * Shows the modules of one curated collection, read from the fragment arguments in onCreate; the
 * menu, view and analytics code all use that collection, so onCreate must run first. The menu
 * hides the inherited search item and adds a collection menu whose share item passes the
 * collection's server and creator ids to the view model. After the view is created, a scrolling
 * title manager is attached to the inherited recycler view. Each module load then logs all
 * documents carried by the loaded modules.
 */
package com.solvirel.app.discover_modules.curated_list_carousel

import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.fragment.app.viewModels

import com.solvirel.api.models.Document
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.app.discover_modules.ModulesFragment
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.SolvirelActionBarActivity

import unnamed.CollectionViewModel as CuratedModulesViewModel
import unnamed.DocumentListUtils
import unnamed.FeedItem
import unnamed.ScrollingTitleManager
import unnamed.ThrottledAnalytics
import unnamed.UserManager

class CuratedModulesFragment : ModulesFragment() {

    private val viewModel: CuratedModulesViewModel by viewModels()

    private lateinit var collection: CollectionLegacy

    private var scrollingTitleManager: ScrollingTitleManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        requireArguments().apply {
            // The argument is required: a missing value or one that is not a CollectionLegacy
            // throws here, so callers must put a CollectionLegacy parcelable under
            // EXTRA_COLLECTION.
            collection = getParcelable<Parcelable>(EXTRA_COLLECTION)!! as CollectionLegacy
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // The safe call leaves menus without a search item unchanged; the collection menu is
        // inflated after the item is hidden.
        menu.findItem(R.id.menu_item_search)?.isVisible = false
        inflater.inflate(R.menu.collection_menu, menu)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.share) {
            // The share click is consumed here; every other item falls through to the base class.
            viewModel.shareCollection(collection.serverId, collection.creatorId)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // watch recyclerview scroll events
        val title = collection.title
        // If the host activity is not a SolvirelActionBarActivity, the manager receives null.
        scrollingTitleManager = ScrollingTitleManager(title, activity as? SolvirelActionBarActivity)
        // The title manager is kept in a field and attached to the recycler view that the base
        // class provides.
        scrollingTitleManager?.attach(recyclerView)
    }

    override fun onModulesLoaded(modules: List<FeedItem>) {
        super.onModulesLoaded(modules)

        // This runs on every load, including reloads, so each one makes its own log call.
        logThrottledDocumentsAnalytics(modules)
    }

    private fun logThrottledDocumentsAnalytics(modules: List<FeedItem>) {
        // Flattens the documents of every module into one list in module order; a module with no
        // documents adds nothing.
        val documents = mutableListOf<Document>()
        modules.forEach {
            val docs = it.document.getDocuments()
            documents.addAll(docs)
        }
        // Logging is gated on DocumentListUtils.hasItems, so a load whose modules carry no
        // documents should make no log call.
        if (DocumentListUtils.hasItems(documents)) {
            // The user id may be null, and the call still goes ahead with it.
            ThrottledAnalytics.log(2, UserManager.getCurrentUserIdOrNull(), DocumentListUtils.toUniqueKeys(documents))
        }
    }

    companion object {
        /**
         * Callers must supply the collection under this key; internal limits its use to this
         * module.
         */
        internal const val EXTRA_COLLECTION = "collection"
    }
}
