package unnamed

/**
 * The text answer given to the survey point a text display-logic group looks at (empty when the
 * point was not answered).
 */
data class DisplayProperty(val value: String)
