package unnamed

/**
 * The reader HUD's seek bar being dragged: [percent] of the bar (0..1), the page under the
 * thumb, whether the finger is moving, and the document's page count.
 */
fun interface SeekChangingListener {
    fun onChanging(percent: Double, currentDragSeekPage: Int, isMoving: Boolean, pageCount: Int)
}
