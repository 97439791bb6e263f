package unnamed;

/**
 * Checks on the result a suspended coroutine is resumed with.
 */
public final class ResultChecks {
    private ResultChecks() {}

    /**
     * Rethrows the exception of a failed Result (the value a continuation was resumed with);
     * any other value passes.
     */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
