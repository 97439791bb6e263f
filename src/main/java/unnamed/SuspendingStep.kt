/*
 * Runs one suspending action on a SearchTabViewModel chosen by kind: refreshing or paging the
 * flow, logging the end of a search tab view, loading, or collecting results.
 */
package unnamed

class SuspendingStep(
    @JvmField public val owner: SearchTabViewModel,
    @JvmField public val kind: Int
) : suspend (LaunchScope) -> Unit {

    override suspend fun invoke(scope: LaunchScope) {
        when (kind) {
            // The as? cast makes kinds 0 and 1 do nothing when the flow is not a PagingFlow.
            0 -> (owner.useCaseHolder().useCaseFlow as? PagingFlow)?.refresh()
            1 -> (owner.useCaseHolder().useCaseFlow as? PagingFlow)?.loadNext()
            2 -> {
                UseCaseCalls.execute(owner.caseToLogSearchTabViewEnd, Unit)
                // The started flag is cleared only after the end event is logged.
                owner.searchTabViewStarted = false
            }
            3 -> owner.load()
            4 -> owner.useCaseHolder().collect(ResultStep(owner, null, 0))
            else -> owner.load()
        }
    }
}
