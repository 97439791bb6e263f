package unnamed

/** Throws the exception for a failed requirement. */
object Exceptions {
  @JvmStatic
  fun throwIllegalArgument(message: String?): Nothing = throw IllegalArgumentException(message)

  @JvmStatic
  fun throwNullPointer(message: String?): Nothing = throw NullPointerException(message)
}
