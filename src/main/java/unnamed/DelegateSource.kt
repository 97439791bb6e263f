package unnamed

/**
 * The notifier of the book page's module rows: a tapped document (DocumentsItemAction) opens its
 * own book page through the page. The page has no swipes or scroll titles, so those are only logged.
 */
class DelegateSource(private val page: BookPageContentListener) : ActionNotifier {
    override fun notifyItemAction(itemAction: ItemAction) {
        LogHelper.debug(TAG, "item action $itemAction")
        if (itemAction is DocumentsItemAction) {
            itemAction.documents.firstOrNull()?.let { page.openDocument(it) }
        }
    }

    override fun notifyRowClosed(position: Int) {
        LogHelper.debug(TAG, "row closed $position")
    }

    override fun notifyRowLongPress(position: Int) {
        LogHelper.debug(TAG, "row long press $position")
    }

    override fun notifyRowPress(position: Int) {
        LogHelper.debug(TAG, "row press $position")
    }

    override fun notifySetTitleOnScroll(scrollOffset: Int, title: String, subtitle: String?) {
        LogHelper.debug(TAG, "scroll title $title")
    }

    private companion object {
        const val TAG = "BookPageContentAdapter"
    }
}
