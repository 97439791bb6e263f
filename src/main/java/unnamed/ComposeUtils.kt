package unnamed

/** Small helpers shared by screens and controllers. */
object ComposeUtils {
    /**
     * "Class.method" of whoever called the method that calls this one (for logs saying where a
     * request came from), or "unknown" when the stack is too short.
     */
    @JvmStatic
    fun getCallerMethodName(): String {
        val stack = Thread.currentThread().stackTrace
        val self = stack.indexOfFirst { it.methodName == "getCallerMethodName" }
        // self + 1 is the method asking; self + 2 its caller.
        val index = self + 2
        if (self < 0 || index >= stack.size) {
            return "unknown"
        }
        val frame = stack[index]
        return frame.className.substringAfterLast('.') + "." + frame.methodName
    }
}
