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

    /**
     * Fails fast when a screen's arguments lack a required key (Bundle getters would quietly give
     * 0 or null): throws IllegalArgumentException naming the first missing key.
     */
    @JvmStatic
    fun validateBundleParams(params: android.os.Bundle?, vararg keys: String) {
        requireNotNull(params) { "missing arguments; required: ${keys.joinToString()}" }
        for (key in keys) {
            require(params.containsKey(key)) { "missing required argument \"$key\"" }
        }
    }
}
