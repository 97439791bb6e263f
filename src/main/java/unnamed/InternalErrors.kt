package unnamed

/** Internal errors: a state the code never expects to reach. */
object InternalErrors {
  @JvmStatic
  fun raise(message: String?): Nothing = throw AssertionError(message)

  @JvmStatic
  fun raiseState(message: String?): Nothing = throw IllegalStateException(message)
}
