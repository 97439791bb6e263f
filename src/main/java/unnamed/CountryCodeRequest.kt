package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine body that asks a CountryCodeProvider for the Google Play country, for Java callers
 * that run it with CoroutineLauncher.runBlocking. The second argument is the continuation slot of a
 * suspend lambda and the third its arity marker; neither is kept.
 */
class CountryCodeRequest(
    private val provider: CountryCodeProvider,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") arity: Int,
) : Function2<CoroutineScope, Continuation<Any?>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Any?>): Any? {
        val lookup: suspend () -> Any? = { provider.getCountryCode() }
        return lookup.startCoroutineUninterceptedOrReturn(continuation)
    }
}
