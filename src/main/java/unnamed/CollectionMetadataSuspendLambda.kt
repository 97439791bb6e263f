/*
 * Runs a save of the captured collection as a resumable state machine driven by [label]. Calling
 * the instance as a function first builds a fresh copy through create, then starts it with
 * invokeSuspend(Unit). Step 0 asks the repository's store to save and moves label to 1 before that
 * call. If the save suspends, the sentinel is returned and a later resume re-enters at step 1,
 * which returns the delivered result or rethrows its failure.
 */
package unnamed

import com.solvirel.dataia.room.model.CollectionWithMetadata

/**
 * Coroutine body that saves [collection] through the repository's store.
 * Both variants do the same work.
 */
class CollectionMetadataSuspendLambda(
    @JvmField val repository: CollectionRepository,
    @JvmField val collection: CollectionWithMetadata,
    completion: CoroutineContinuation,
    @JvmField val variant: Int,
) : SuspendLambdaBase(2, completion), (Any?, Any?) -> Any? {

    /**
     * Resume point: 0 before the save starts and 1 once it has been requested. Any other value
     * falls into the illegalState branch.
     */
    @JvmField
    var label = 0

    /**
     * The incoming value is ignored. Each call yields a new instance with the same variant and
     * label 0, so separate invocations never share progress.
     */
    override fun create(value: Any?, completion: CoroutineContinuation): CoroutineContinuation {
        when (variant) {
            0 -> return CollectionMetadataSuspendLambda(repository, collection, completion, 0)
            else -> return CollectionMetadataSuspendLambda(repository, collection, completion, 1)
        }
    }

    /**
     * scope is only forwarded to create. Unit is the initial result that step 0 checks before
     * saving.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        when (variant) {
            0 -> return (create(scope, completion as CoroutineContinuation) as CollectionMetadataSuspendLambda).invokeSuspend(Unit)
            else -> return (create(scope, completion as CoroutineContinuation) as CollectionMetadataSuspendLambda).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (variant) {
            0 -> {
                // saveCollection returns this sentinel when it cannot finish at once and will
                // resume this continuation later.
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        // The start value is Unit on a normal invoke, but a failed result would be
                        // rethrown here before any save happens.
                        ResultChecks.throwOnFailure(result)
                        val store = repository.store
                        // Set before the call because a suspending save resumes through
                        // invokeSuspend, which must then land in step 1 instead of starting a
                        // second save.
                        label = 1
                        val outcome = (store as CollectionStoreImpl).saveCollection(collection, this)
                        // Either way the value goes back to the caller: the sentinel means still
                        // pending, anything else is the finished save result.
                        if (outcome == suspended) {
                            return suspended
                        }
                        return outcome
                    }
                    1 -> {
                        // On resume, result carries the save outcome, which is rethrown if it is a
                        // failure and returned otherwise.
                        ResultChecks.throwOnFailure(result)
                        return result
                    }
                    else -> {
                        // Reached only if label holds something other than 0 or 1.
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            else -> {
                // Every nonzero variant takes this branch, with the same two-step flow as variant
                // 0.
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val store = repository.store
                        label = 1
                        val outcome = (store as CollectionStoreImpl).saveCollection(collection, this)
                        if (outcome == suspended) {
                            return suspended
                        }
                        return outcome
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        return result
                    }
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
        }
    }
}
