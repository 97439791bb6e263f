package unnamed

/** Takes the ActionEvents of a screen, usually passing them to the screen's ActionViewModel. */
fun interface ActionEventHandler {
    fun onEvent(event: ActionEvent)
}
