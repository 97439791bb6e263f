package unnamed

/**
 * Something a screen hands its ActionViewModel to act on, such as the answer of a screen it
 * started for a result (ActivityResultEvent).
 */
interface ActionEvent
