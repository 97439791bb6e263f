package unnamed

/**
 * Runs use cases for the view models, in the caller's coroutine.
 */
object UseCaseRunner {
    suspend fun <P, R> run(useCase: SuspendUseCase<P, R>, param: P): R = useCase.execute(param)
}
