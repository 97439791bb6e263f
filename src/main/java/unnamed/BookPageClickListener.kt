/*
 * Handles a tap on a book page button. It reads the callback from buttonsView, casts it to
 * ItemViewHolder, casts its bookPageHolder to BookPageViewHolder, and then branches on the mode
 * fixed at construction. Mode 0 opens a preview. Mode 1 and any mode other than 0 to 2 launch an
 * UnlockTask in the unlock view model's scope, and those two paths differ only in the task's
 * integer argument (2 or 3). Mode 2 logs an analytics event and opens the content, but only when
 * the item has episodes. If the callback is any other type, every branch fails at its first cast.
 */
package unnamed

import android.view.View

class BookPageClickListener(
    @JvmField val buttonsView: BookPageButtonsViewRef,
    @JvmField val mode: Int
) : View.OnClickListener {

    /**
     * The view passed in is ignored; all state comes from buttonsView's current callback, read at
     * tap time rather than at construction.
     */
    override fun onClick(v: View?) {
        val callback = buttonsView.callback
        when (mode) {
            0 -> {
                val item = callback as ItemViewHolder
                val viewHolder = item.bookPageHolder as BookPageViewHolder
                val document = viewHolder.document
                val bookPageFragment = viewHolder.bookPageFragment
                // A series opens its own preview and is checked before the episode case; a
                // document that is neither does nothing.
                if (document.isPodcastSeries()) {
                    bookPageFragment.openPreviewDocument(viewHolder.document)
                } else if (viewHolder.document.isPodcastEpisode()) {
                    val bookDoc = viewHolder.document.getCanonicalDocument()
                    // An episode with no canonical document makes the tap a no-op.
                    if (bookDoc != null) {
                        bookPageFragment.openPreviewDocument(bookDoc)
                    }
                }
            }
            1 -> {
                val item = callback as ItemViewHolder
                val viewHolder = item.bookPageHolder as BookPageViewHolder
                val bookPageFragment = viewHolder.bookPageFragment
                val unlockViewModel = bookPageFragment.bookPageUnlockViewModel
                // The page model is built from the fragment's document at tap time, not from the
                // view holder's document.
                val pageModel = bookPageFragment.toPageModel(bookPageFragment.document)
                AppUtils.launch(
                    ViewModelScopes.scopeOf(unlockViewModel),
                    null,
                    null,
                    UnlockTask(unlockViewModel, pageModel, null, 2),
                    3
                )
            }
            2 -> {
                val item = callback as ItemViewHolder
                // With an empty episode list, nothing is tracked and nothing opens, so the tap has
                // no effect.
                if ((item.episodes as EpisodeList).items.isNotEmpty()) {
                    val viewHolder = item.bookPageHolder as BookPageViewHolder
                    val bookPageFragment = viewHolder.bookPageFragment
                    Analytics.track(
                        "BOOK_PAGE_VIEW_EPISODES_TAPPED",
                        AnalyticsParams.forBookPage(
                            bookPageFragment.document,
                            bookPageFragment.pageViewUUID,
                            bookPageFragment.analyticsSource
                        )
                    )
                    // Navigation runs only after the analytics event has been sent with the
                    // fragment's page view UUID and source.
                    bookPageFragment.openContent(bookPageFragment.document)
                }
            }
            else -> {
                val item = callback as ItemViewHolder
                val viewHolder = item.bookPageHolder as BookPageViewHolder
                val bookPageFragment = viewHolder.bookPageFragment
                val unlockViewModel = bookPageFragment.bookPageUnlockViewModel
                // Same steps as mode 1; only the UnlockTask argument is 3 instead of 2.
                val pageModel = bookPageFragment.toPageModel(bookPageFragment.document)
                AppUtils.launch(
                    ViewModelScopes.scopeOf(unlockViewModel),
                    null,
                    null,
                    UnlockTask(unlockViewModel, pageModel, null, 3),
                    3
                )
            }
        }
    }
}

private typealias BookPageButtonsViewRef = com.solvirel.app.ui.BookPageButtonsView
