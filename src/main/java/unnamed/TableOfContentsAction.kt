package unnamed

/** What the contents screen asks of its host beyond its view model's events. */
sealed class TableOfContentsAction {
    /** The close button: the host removes the screen. */
    object Close : TableOfContentsAction()
}
