package unnamed

/**
 * A wrapped value of some type; content() gives the wrapped value itself (see StringValue).
 */
abstract class TypedValue {
    abstract fun content(): Any
}
