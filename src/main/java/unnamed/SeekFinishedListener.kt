package unnamed

/** The reader HUD's seek bar released at [progress] (0..1 of the bar) of a [pageCount]-page document. */
fun interface SeekFinishedListener {
    fun onChangeFinished(progress: Double, isMoving: Boolean, pageCount: Int)
}
