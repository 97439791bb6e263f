package unnamed

/**
 * One step of the app's logic that a screen asks for (post a choice, open a page...), run in a
 * coroutine with a parameter of type P and giving a result of type R.
 */
fun interface SuspendUseCase<in P, out R> {
    suspend fun execute(param: P): R
}
