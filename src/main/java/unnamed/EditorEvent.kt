package unnamed

/**
 * An event sent by a text editor to its listener, such as [EditorValueChanged].
 */
interface EditorEvent
