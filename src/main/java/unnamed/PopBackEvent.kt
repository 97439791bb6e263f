package unnamed

/** Close the panel: its fragment pops the back stack it was pushed on. */
object PopBackEvent : NavEvent
