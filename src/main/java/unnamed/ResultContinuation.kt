/*
 * Accepts a coroutine result under an empty context: resumeWith stores the result in resultValue
 * and clears completion. Until resumeWith is called, resultValue holds success(null).
 */
package unnamed

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.DefaultConstructorMarker

class ResultContinuation(marker: DefaultConstructorMarker?) : Continuation<Any?>, DefaultConstructorBase(marker) {
    var completion: Continuation<Any?>? = null
    var resultValue: Result<Any?> = Result.success(null)
    var unitResult: Unit? = null

    override val context: CoroutineContext get() = EmptyCoroutineContext

    var contextHolder: SuspendBlock? = null

    override fun resumeWith(result: Result<Any?>) {
        completion = null
        resultValue = result
    }
}
