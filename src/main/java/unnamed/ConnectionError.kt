package unnamed

/**
 * A failure to reach the server, carrying the throwable that caused it.
 */
abstract class ConnectionError {
    abstract val throwable: Throwable
}
