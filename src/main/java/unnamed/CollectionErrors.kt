package unnamed

/** The errors thrown when a collection holds what its caller cannot take. */
object CollectionErrors {
    /** A list expected to hold nothing of this kind holds the iterator's next element. */
    @JvmStatic
    fun unexpectedElement(iterator: Iterator<*>): IllegalStateException =
        IllegalStateException("Unexpected element: ${if (iterator.hasNext()) iterator.next() else null}")

    /** No element matches (a search over a collection came up empty). */
    @JvmStatic
    fun throwNoSuchElement(message: String): Nothing = throw NoSuchElementException(message)
}
