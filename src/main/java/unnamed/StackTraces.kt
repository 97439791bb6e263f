package unnamed

/** Call-site names for logs. */
object StackTraces {
    /** "Class.method" of the caller of the method that calls this. */
    @JvmStatic
    fun callerName(): String {
        val trace = Throwable().stackTrace
        val frame = trace.getOrNull(2) ?: return "unknown"
        return frame.className.substringAfterLast('.') + "." + frame.methodName
    }
}
