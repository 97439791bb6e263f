package unnamed

/**
 * Failures of hand-written view bindings: a required view that the layout does not have.
 */
object BindingErrors {

    @JvmStatic
    fun missingView(message: String): Nothing = throw NullPointerException(message)

    @JvmStatic
    fun throwMissingView(message: String): Nothing = throw NullPointerException(message)

    /** A required binding part, named [name], is missing. */
    @JvmStatic
    fun raise(name: String): Nothing = throw NullPointerException(name)
}
