/*
 * Implements one suspend lambda class with two behaviours selected by variant, written as an
 * explicit state machine. invoke builds a fresh instance carrying the collector and the incoming
 * value and runs its invokeSuspend, where label records how far it got across suspensions. Variant
 * 0 logs an eligibility result and then either emits an empty flow or loads content for the
 * request id and emits all of it. Variant 1 passes an error and the retry id to the provider's
 * recover and emits the result. Before each suspending call the fields are cleared and the
 * collector moves to savedCollector, where a resumed run reads it back.
 */
package unnamed

/**
 * Suspend lambda with two variants: 0 maps an eligibility result to a content flow,
 * 1 recovers from an error through the eligibility provider.
 */
class EligibilityCollector : SuspendLambdaBase, Function3<Any?, Any?, Any?, Any?> {
    /**
     * Holds the collector while the first suspending call is pending. It is read back when label
     * is 1 and nulled before the emit step.
     */
    @JvmField
    var savedCollector: ValueCollector? = null

    /**
     * Resume point: 0 means not started, 1 means after the first suspending call, and 2 means
     * after emitting. Any other value makes invokeSuspend report an illegal state and return null.
     */
    @JvmField
    var label: Int = 0

    /**
     * The receiver passed to invoke, read at the start of invokeSuspend and nulled before each
     * suspending call.
     */
    @JvmField
    var collector: ValueCollector? = null

    /**
     * The element passed to invoke: an EligibilityResult for variant 0, a nullable Throwable for
     * variant 1.
     */
    @JvmField
    var value: Any? = null

    /**
     * Set only by the constructors, which also decide what owner and params hold. It is 0 for the
     * content flow and 1 for recovery.
     */
    @JvmField
    val variant: Int

    @JvmField
    val owner: RepositoryBase

    /**
     * ContentRequestParams for variant 0 and RetryParams for variant 1. The branch matching
     * variant casts it back.
     */
    @JvmField
    val params: Any?

    constructor(provider: EligibilityProvider, retryParams: RetryParams, continuation: CoroutineContinuation?) : super(3, continuation) {
        variant = 1
        owner = provider
        params = retryParams
    }

    constructor(continuation: CoroutineContinuation?, repository: AccountRepository, contentParams: ContentRequestParams) : super(3, continuation) {
        variant = 0
        owner = repository
        params = contentParams
    }

    /**
     * Each call creates a new instance instead of reusing this one, so repeated invocations never
     * share a label or fields.
     */
    override fun invoke(receiver: Any?, element: Any?, continuation: Any?): Any? {
        val collector = receiver as ValueCollector?
        when (variant) {
            0 -> {
                val lambda = EligibilityCollector(
                    continuation as CoroutineContinuation?,
                    owner as AccountRepository,
                    params as ContentRequestParams
                )
                lambda.collector = collector
                lambda.value = element
                return lambda.invokeSuspend(Unit)
            }
            else -> {
                val error = element as Throwable?
                val lambda = EligibilityCollector(
                    owner as EligibilityProvider,
                    params as RetryParams,
                    continuation as CoroutineContinuation?
                )
                lambda.collector = collector
                lambda.value = error
                return lambda.invokeSuspend(Unit)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        when (variant) {
            0 -> {
                val repository = owner as AccountRepository
                var collector = this.collector
                val value = this.value
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val label = this.label
                // At label 1 the loaded flow arrives in outcome on resume and the collector comes
                // from savedCollector. At label 2 emitAll has already finished, and only a failed
                // result is rethrown.
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            ResultChecks.throwOnFailure(outcome)
                            return Unit
                        }
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    collector = savedCollector
                    ResultChecks.throwOnFailure(outcome)
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val eligibility = value as EligibilityResult
                    val logger = repository.logger
                    val tag = repository.tag
                    val message = "eligibility isReadingEnabled=" + eligibility.isReadingEnabled
                    (logger as TaggedLogger).info(tag, message)
                    // When reading is disabled the load is skipped. For example,
                    // isReadingEnabled=false logs eligibility isReadingEnabled=false and goes
                    // straight to emitAll with EmptyDataFlow.
                    if (!eligibility.isReadingEnabled) {
                        outcome = EmptyDataFlow.INSTANCE
                    } else {
                        val contentId = (params as ContentRequestParams).id
                        this.collector = null
                        this.value = null
                        savedCollector = collector
                        this.label = 1
                        outcome = AccountRepository.loadContent(repository, contentId, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                    }
                }
                // Both paths reach this point with a DataFlow in outcome. label becomes 2 before
                // emitAll so that a resume after emitting simply returns Unit.
                val flow = outcome as DataFlow
                this.collector = null
                this.value = null
                savedCollector = null
                this.label = 2
                if (FlowEmitter.emitAll(collector, flow, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            else -> {
                var collector = this.collector
                val error = this.value as Throwable?
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            ResultChecks.throwOnFailure(outcome)
                            return Unit
                        }
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    collector = savedCollector
                    ResultChecks.throwOnFailure(outcome)
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val provider = owner as EligibilityProvider
                    val id = (params as RetryParams).id
                    this.collector = null
                    this.value = null
                    savedCollector = collector
                    this.label = 1
                    // Whatever recover produces, directly or after resuming, is emitted as a
                    // single value. The error handed to it may be null, because value is cast to a
                    // nullable Throwable.
                    outcome = provider.recover(error, id, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                this.collector = null
                this.value = null
                savedCollector = null
                this.label = 2
                if (collector!!.emit(outcome, this) === suspended) {
                    return suspended
                }
                return Unit
            }
        }
    }
}
