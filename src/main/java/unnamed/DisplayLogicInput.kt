package unnamed

/**
 * The scale value picked for the survey point a range display-logic group looks at; null when
 * the point was not answered.
 */
data class DisplayLogicInput(val value: Long?)
