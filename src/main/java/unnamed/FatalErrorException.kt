package unnamed

/**
 * Thrown or recorded for a fatal error logged through LogHelper.fatal. The message starts with
 * "Fatal error: "; the stack trace is trimmed to start at the code that logged the fatal.
 */
class FatalErrorException @JvmOverloads constructor(message: String?, cause: Throwable? = null) :
  RuntimeException(message, cause)
