package unnamed

/** Throws the exception for an argument that cannot be used. */
object ErrorHelper {
  @JvmStatic
  fun fail(message: String?): Nothing = throw IllegalArgumentException(message)

  @JvmStatic
  fun throwIllegalArgument(message: String?): Nothing = throw IllegalArgumentException(message)
}
